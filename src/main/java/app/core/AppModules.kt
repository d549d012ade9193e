/*
 * Starts the dependency container: an app module binds the caller's visibility source, the
 * database and settings, then three further module lists are loaded. Inside the same start block
 * it registers a push token listener and runs the initializer.
 */
package app.core

import app.di4.AppModules
import core.CoreModule
import data.persistence.AppDatabase
import database.AppDatabaseFactory
import di.module.getModules
import initializer.Initializer
import initializer.InitializerConfig
import initializer.createInitializerInput
import app.usecase.Logger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module
import push.PushMessaging
import settings.AppSettings
import settings.createPreferences

fun startKoin(appVisibilityObserver: AppVisibility) {
    val appModule = module {
        // Returns the instance passed in, so every injection of AppVisibility shares the caller's
        // observer.
        single<AppVisibility> { appVisibilityObserver }
        // Koin singles are created lazily, so the database is built on first injection.
        single<AppDatabase> { AppDatabaseFactory.instance.create() }
        single<AppSettings> { createPreferences() }
    }

    startKoin {
        modules(appModule)
        modules(CoreModule.getModules())
        modules(AppModules.getModules())
        modules(getModules())

        // Runs after all module lists above are registered.
        initializeServices(this)
    }
}

private fun initializeServices(koinApplication: KoinApplication) {
    PushMessaging.setListener(object : PushMessaging.Listener {
        override fun onNewToken(token: String) {
            // Only logs that a token arrived; the token value is not written.
            Logger.log { "[FirebaseToken] token received" }
        }
    })
    Initializer.initialize(InitializerConfig(createInitializerInput()))
}
