/*
 * Gathers the Koin definitions for the network clients, preferences, the database-backed
 * repositories and the mappers, and returns them with the Android module. Each definition is a
 * single, so one instance is made on first request and then shared. The repositories take their
 * DAOs from an AppDatabase, and AppPreferences takes an injected value, neither of which this
 * module defines, so another loaded module must provide them.
 */
package core

import app.cards2.AccountRepository
import app.cards2.CardRepository
import app.cards2.CardRepository2
import app.cards2.EpisodeRepository
import app.cards2.LeaderRepository
import app.cards2.MessageRepository
import app.cards2.MovieRepository
import app.cards2.ProfileRepository
import app.cards2.ProgressRepository
import app.cards2.SerieRepository
import app.di.AndroidKoinModule
import app.prefs.AppPreferences
import data.mapper.CardMapper
import data.mapper.CategoryMapper
import data.mapper.CollectionMapper
import data.mapper.DeckMapper
import data.mapper.FavoriteListMapper
import data.mapper.FilterSerieMapper
import data.mapper.PriceMapper
import data.mapper.SealedMapper
import data.mapper.SerieMapper
import data.persistence.AppDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's infrastructure: the context, HTTP, settings, the local repositories and the mappers. */
object CoreModule {
    private val coreModule = module {
        // Installs the timeout plugin so that requests made through this client can set timeouts.
        single { HttpClient(CIO) { install(HttpTimeout) } }
        // The full name keeps the app's wrapper apart from the imported Ktor HttpClient, which
        // get() resolves to the client above.
        single { app.network.HttpClient(get()) }
        single { AppPreferences(get()) }

        // Every get<AppDatabase>() resolves to the same shared database, so the repositories read
        // the same instance.
        single { CardRepository(get<AppDatabase>().categoryDao) }
        single { AccountRepository(get<AppDatabase>().accountDao) }
        single { ProfileRepository(get<AppDatabase>().sessionApi) }
        single { CardRepository2(get<AppDatabase>().syncDao) }
        single { LeaderRepository(get<AppDatabase>().quotaDao) }
        single { EpisodeRepository(get<AppDatabase>().configApi) }
        single { SerieRepository(get<AppDatabase>().configStoreDao) }
        single { MovieRepository(get<AppDatabase>().listDao) }
        single { ProgressRepository(get<AppDatabase>().profileApi) }
        single { MessageRepository(get<AppDatabase>().messageApi) }

        single { CardMapper() }
        // Resolves the CardMapper single below, which SerieMapper uses to turn each serie's DTO
        // cards into Card models.
        single { SerieMapper(get()) }
        single { CategoryMapper(get()) }
        single { CollectionMapper() }
        single { DeckMapper() }
        single { FavoriteListMapper() }
        single { FilterSerieMapper() }
        single { PriceMapper() }
        single { SealedMapper() }
    }

    /**
     * Callers load both lists together; without the first one, the database and context lookups
     * above fail.
     */
    fun getModules(): List<Module> = listOf(AndroidKoinModule.appModule, coreModule)
}
