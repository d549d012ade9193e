/*
 * Koin bindings: ApiService from its create factory, and Repository served as Editor, built anew
 * per lookup.
 */
package app.di5

import Z1.ApiService
import h8.Editor
import h8.Repository
import di.modules.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule: Module = module() {
    factory { ApiService.create(Mb.a_2.a(this)) } bind ApiService::class
    factoryOf(::Repository) bind Editor::class
}
