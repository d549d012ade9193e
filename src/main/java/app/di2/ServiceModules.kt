/*
 * Registers nine mapper singletons in Koin. Seven mappers take no dependencies. ProgressInfoMapper
 * is built from the ListMapper and MovieMapper singletons, and ProgressMapper from
 * ProgressInfoMapper, so requesting ProgressMapper resolves that whole chain. Koin creates these
 * definitions lazily by type, so the order of the single blocks does not matter.
 */
package app.di2

import app.components.ServiceComponent
import data.mapper.CollectionMapper
import data.mapper.DeckMapper
import data.mapper.FavoriteListMapper
import data.mapper.FilterSerieMapper
import data.mapper.ListMapper
import data.mapper.MovieMapper
import data.mapper.PriceMapper
import data.mapper.ProgressInfoMapper
import data.mapper.ProgressMapper
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val serviceModule: Module
    get() = module {
        single {
            createCollectionMapper(this)
        }
        single {
            createFavoriteListMapper(this)
        }
        single {
            createDeckMapper(this)
        }
        single {
            createListMapper(this)
        }
        single {
            createProgressMapper(this)
        }
        single {
            createProgressInfoMapper(this)
        }
        single {
            createMovieMapper(this)
        }
        single {
            createPriceMapper(this)
        }
        single {
            createFilterSerieMapper(this)
        }
    }

private fun createListMapper(scope: Scope) = ListMapper()

/**
 * Receives the same ProgressInfoMapper instance that Koin gives every other requester, because
 * that mapper is declared with single.
 */
private fun createProgressMapper(scope: Scope) =
    ProgressMapper(scope.get<ProgressInfoMapper>())

private fun createCollectionMapper(scope: Scope) =
    CollectionMapper()

private fun createDeckMapper(scope: Scope) = DeckMapper()

private fun createFavoriteListMapper(scope: Scope) =
    FavoriteListMapper()

private fun createFilterSerieMapper(scope: Scope) =
    FilterSerieMapper()

private fun createPriceMapper(scope: Scope) = PriceMapper()

private fun createMovieMapper(scope: Scope) = MovieMapper()

private fun createProgressInfoMapper(scope: Scope) =
    ProgressInfoMapper(scope.get<ListMapper>(), scope.get<MovieMapper>())

/**
 * Returns serviceModule, which its getter rebuilds as a new Module on each call.
 */
fun ServiceComponent.defaultModuleFor() = serviceModule
