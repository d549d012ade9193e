/*
 * Keeps one process-wide Koin container. start builds a new KoinApplication under a lock,
 * registers it, runs the caller's declaration and then creates eager instances. get and
 * koinApplicationOrNull read the registered Koin afterwards.
 */
package app.di3

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.dsl.KoinAppDeclaration

object KoinHolder : KoinHolderApi {
    private var koinApplication: Koin? = null
    private var applicationBuilder: KoinApplication? = null

    override val koinApplicationOrNull: Koin? get() = koinApplication

    override fun start(appDeclaration: KoinAppDeclaration): KoinApplication = synchronized(this) {
        KoinApplication.init().also { koinApplication ->
            register(koinApplication)
            // Registration happens before the declaration runs, so a second start throws before
            // any modules are loaded.
            appDeclaration(koinApplication)
            koinApplication.createEagerInstances()
        }
    }

    fun register(koinApplication: KoinApplication) {
        // Only the first registered application is kept, and each later call throws.
        if (this.koinApplication != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        } else {
            applicationBuilder = koinApplication
            this.koinApplication = koinApplication.koin
        }
    }

    override fun get(): Koin = koinApplication ?: error("KoinApplication has not been started")

}
