/*
 * Builds one Koin application that holds the given modules, a CollectionCardService singleton and
 * the Android context module, registers its Koin and stores it for KoinBase. Once koinApp is set,
 * later start or loadModule calls return at once and their modules are never loaded.
 */
package app.di

import app.provider.ServiceProvider
import app.service.CollectionCardService
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.koinApplication
import org.koin.dsl.module

internal object KoinStarter {
    var koinApp: KoinApplication? = null

    fun loadModule(module: Module) {
        start(listOf(module))
    }

    fun start(
        koinModules: List<Module>
    ) {
        // Check that koin is not already started
        if (isStarted()) {
            return
        }
        val dynamicModules = module { declareAppModules(koinModules) }
        val koinApp = koinApplication {
            configureKoinApplication(dynamicModules)
        }
        registerKoin(koinApp.koin)
        // koinApp is set only after registering, so isStarted stays false if building fails.
        KoinStarter.koinApp = koinApp
    }

    private fun Module.declareAppModules(koinModules: List<Module>) {
        single { createService() }
        includes(koinModules)
    }

    private fun Scope.createService(): CollectionCardService = ServiceProvider.provideCollectionCardService()

    private fun KoinApplication.configureKoinApplication(
        dynamicModules: Module
    ) = modules(dynamicModules + AndroidKoinModule.appModule)

    fun isStarted() = koinApp != null
}
