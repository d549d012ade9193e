/*
 * Defines a Koin module with one single definition, an AppPreferences built from the SettingsStore
 * the container resolves; CoreComponent exposes it through defaultModuleFor.
 */
package app.di2

import app.components.CoreComponent
import app.prefs.AppPreferences
import app.storage.SettingsStore
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val coreModule: Module
    get() = module {
        single { createCoreService(this) }
    }

private fun createCoreService(scope: Scope) = AppPreferences(scope.get<SettingsStore>())

fun CoreComponent.defaultModuleFor() = coreModule
