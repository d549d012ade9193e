/*
 * Declares one Koin module of singletons: two market clients and one implementation for each
 * remote API contract. getModules returns it for startup. Each get() is resolved by its inferred
 * type from the loaded definitions, so the argument counts must match the constructors.
 */
package app.di4

import app.collection.CardCollectionRepository
import app.collection.CardSyncService
import app.collection.CollectionSyncRepository
import app.collection.DeckRepositoryImpl
import app.collection.FavoriteListRepository
import app.collection.PriceRepository
import app.collection.RemoteConfigRepository
import app.collection.SealedInteractor
import app.collection.SerieRepositoryImpl
import app.collection.SubscriptionSettingsRepository
import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.DeckApi
import app.remote.api.DeckSyncApi
import app.remote.api.FavoriteListApi
import app.remote.api.ListSyncApi
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.remote.api.UserApi
import app.remote.service.CardMarketApi
import app.remote.service.CardTraderApi
import org.koin.core.module.Module
import org.koin.dsl.module

/** The repositories, each bound to the contract that the use cases call. */
object AppModules {
    /**
     * Each single is created on its first request and reused after that. single<X> registers the
     * instance under X only, so callers must ask for the contract, not the implementing class.
     */
    private val repositoryModule = module {
        // These two are registered under their own class, for other definitions to get.
        single { CardMarketApi(get()) }
        single { CardTraderApi(get()) }
        single<SettingsApi> { SubscriptionSettingsRepository(get(), get()) }
        single<UserApi> { RemoteConfigRepository() }
        single<PriceApi> { PriceRepository(get(), get(), get(), get(), get(), get()) }
        single<CollectionApi> { CardCollectionRepository(get(), get(), get(), get(), get()) }
        single<CardApi> { CollectionSyncRepository(get(), get(), get()) }
        single<FavoriteListApi> { FavoriteListRepository(get(), get(), get(), get()) }
        single<ListSyncApi> { SealedInteractor(get(), get(), get(), get(), get()) }
        single<SerieApi> { SerieRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
        single<DeckApi> { CardSyncService(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single<DeckSyncApi> { DeckRepositoryImpl(get(), get(), get(), get(), get()) }
    }

    fun getModules(): List<Module> = listOf(repositoryModule)
}
