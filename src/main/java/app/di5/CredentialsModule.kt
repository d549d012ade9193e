/*
 * Builds a module returning the given Credentials, plus appModule's bindings.
 */
package app.di5

import h8.Credentials
import di.modules.Module
import org.koin.dsl.module

fun credentialsModule(credentials: Credentials): Module = module() {
    factory<Credentials> {credentials}
    includes(appModule)
}
