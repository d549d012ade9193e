/*
 * Exposes the Android Context as a Koin singleton; applicationContext must be assigned before the
 * Context is first resolved.
 */
package app.di

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal object AndroidKoinModule {

    lateinit var applicationContext: Context

    val appModule = module { declareContextModule() }


    private fun Module.declareContextModule() =
        single<Context> { provideContext() }


    private fun Scope.provideContext() = applicationContext

}
