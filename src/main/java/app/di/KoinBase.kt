/*
 * Hands components the Koin held by KoinStarter, failing with IllegalArgumentException until it
 * has started.
 */
package app.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal abstract class KoinBase : KoinComponent {
    override fun getKoin(): Koin {
        require(KoinStarter.koinApp != null) { "Make sure you invoked #initialize method" }
        return KoinStarter.koinApp!!.koin
    }
}
