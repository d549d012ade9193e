/*
 * Adapts plain constructor-style builders to Koin's definition shape. Each `...Factory()` function
 * returns a lambda taking a `Scope` and a `ParametersHolder` and hands both to a `create...`
 * function. Each `create...` function asks the scope for every dependency by `KClass` and passes
 * them positionally into the target constructor. Some builders need types that other builders here
 * produce, so resolving one type can set off a chain of nested lookups. For example, `SyncManager`
 * needs `SyncSerieData`, which needs `CollectionSyncUseCase`.
 */
package app.di2

import app.cards.search.CacheManager
import app.cards.search.SearchCards
import app.cards.search.SearchEngine
import app.cards.search.TaskScheduler
import app.collection.usecase.CardCache
import app.collection.usecase.CardSyncUseCase
import app.collection.usecase.CollectionCardCheck
import app.collection.usecase.CollectionSyncUseCase
import app.collection.usecase.CollectionSyncer
import app.collection.usecase.FeedAggregator
import app.collection.usecase.SecureStorage
import app.collection.usecase.SessionController
import app.collection.usecase.UpdateSerieCardCheck
import app.collection2.CollectionLocalSource
import app.collection2.FilterSearchCardsUseCase
import app.collection2.JobRunner
import app.collection2.SessionBinder
import app.collection2.SortedCardsByPriceUseCase
import org.koin.core.parameter.ParametersHolder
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
import app.settings.BillingClient
import app.settings.CardSettingsStore
import app.settings.CurrencyCache
import app.settings.CurrencyFetcher
import app.settings.FileReader
import app.settings.GetStatsUseCase
import app.settings.LanguageStore
import app.settings.LocaleResolver
import app.settings.PremiumStatusChecker
import app.settings.PreferenceStore
import app.settings.SettingsRepository
import app.settings.SettingsStore
import app.settings.UserSettingsFetcher
import app.settings.UserSettingsStore
import app.sync2.SyncDeckData
import app.sync2.SyncManager
import app.sync2.SyncPriceData
import app.sync2.SyncSerieData
import app.sync2.SyncUserData
import org.koin.core.scope.Scope
import favorites.CardSyncOrchestrator
import favorites.FavoriteListRefresher
import favorites.FavoriteListStore
import favorites.FavoriteListSyncUseCase
import favorites.FavoriteListSyncer
import favorites.FavoriteListUpdater
import favorites.FavoriteSyncUseCase
import favorites.FullSyncUseCase
import favorites.PriceSyncUseCase
import platform.BaseCodec
import platform.PermissionChecker
import platform.SettingsReader
import prices.GetCardPrices
import prices.GetPrices
import storage.CardIndex
import storage.StatusMapper
import storage.TokenStore
import storage.UploadQueue
import sealeditems.SealedItemsCache
import sealeditems.SealedItemsSync
import sealeditems.SealedItemsSyncer
import sealeditems.SortedSealedItemsByPriceUseCase
import series.CardProvider
import series.SerieRepository
import series.SerieSyncer
import prices.NetworkClient
import prices.PriceFetcher
import prices.PriceRepository
import app.usecase.Logger

// Definition lambdas that delegate to the matching create functions.

fun tokenStoreFactory(): (Scope, ParametersHolder) -> TokenStore {
    // Koin calls this lambda with the scope doing the resolving and that request's parameters.
    // Forwarding both unchanged means the `TokenStore` gets its dependencies from the same scope
    // that asked for it.
    return { factory, params -> createTokenStore(factory, params) }
}

/**
 * Each lambda captures nothing, so calling the outer function twice yields two equivalent lambdas.
 * Whether one instance is shared or a new one is built per request depends on how the lambda is
 * registered, not on this code.
 */
fun secureStorageFactory(): (Scope, ParametersHolder) -> SecureStorage {
    return { factory, params -> createSecureStorage(factory, params) }
}

fun settingsRepositoryFactory(): (Scope, ParametersHolder) -> SettingsRepository {
    return { factory, params -> createSettingsRepository(factory, params) }
}

fun preferenceStoreFactory(): (Scope, ParametersHolder) -> PreferenceStore {
    return { factory, params -> createPreferenceStore(factory, params) }
}

/**
 * The declared return type is `SortedCardsByPriceUseCase`, built by `createHttpRouter`, so this
 * lambda supplies that use case whatever the function's own name says.
 */
fun httpRouterFactory(): (Scope, ParametersHolder) -> SortedCardsByPriceUseCase {
    return { factory, params -> createHttpRouter(factory, params) }
}

/**
 * Delegates to `createFullSyncUseCase` below. That builder needs a `FavoriteListStore`, which
 * `favoriteListStoreFactory` can supply, so both definitions must be reachable from the same
 * scope.
 */
fun fullSyncFactory(): (Scope, ParametersHolder) -> FullSyncUseCase {
    return { factory, params -> createFullSyncUseCase(factory, params) }
}

fun jobRunnerFactory(): (Scope, ParametersHolder) -> JobRunner {
    return { factory, params -> createJobRunner(factory, params) }
}

fun cacheManagerFactory(): (Scope, ParametersHolder) -> CacheManager {
    return { factory, params -> createCacheManager(factory, params) }
}

fun localeResolverFactory(): (Scope, ParametersHolder) -> LocaleResolver {
    return { factory, params -> createLocaleResolver(factory, params) }
}

fun searchEngineFactory(): (Scope, ParametersHolder) -> SearchEngine {
    return { factory, params -> createSearchEngine(factory, params) }
}

fun priceFetcherFactory(): (Scope, ParametersHolder) -> PriceFetcher {
    return { factory, params -> createPriceFetcher(factory, params) }
}

/**
 * `CollectionSyncUseCase` is built here and is also a constructor argument of `SyncSerieData`.
 * Changing what this produces therefore affects serie syncing too.
 */
fun collectionSyncFactory(): (Scope, ParametersHolder) -> CollectionSyncUseCase {
    return { factory, params -> createCollectionSyncUseCase(factory, params) }
}

fun feedAggregatorFactory(): (Scope, ParametersHolder) -> FeedAggregator {
    return { factory, params -> createFeedAggregator(factory, params) }
}

fun uploadQueueFactory(): (Scope, ParametersHolder) -> UploadQueue {
    return { factory, params -> createUploadQueue(factory, params) }
}

fun currencyCacheFactory(): (Scope, ParametersHolder) -> CurrencyCache {
    return { factory, params -> createCurrencyCache(factory, params) }
}

/**
 * Produces a `FilterSearchCardsUseCase` by way of `createTokenValidator`. The lambda's type, not
 * its name, decides what it can be registered for.
 */
fun tokenValidatorFactory(): (Scope, ParametersHolder) -> FilterSearchCardsUseCase {
    return { factory, params -> createTokenValidator(factory, params) }
}

/**
 * Produces `SearchCards` through `createAccountLinker`. The mapping from function name to result
 * type is not one to one here.
 */
fun searchCardsFactory(): (Scope, ParametersHolder) -> SearchCards {
    return { factory, params -> createAccountLinker(factory, params) }
}

fun collectionSyncerFactory(): (Scope, ParametersHolder) -> CollectionSyncer {
    return { factory, params -> createCollectionSyncer(factory, params) }
}

/**
 * The builder behind this lambda resolves `GetPrices`, `CurrencyFetcher` and `Logger`. A
 * `CurrencyFetcher` definition, such as one using `createCurrencyFetcher`, must therefore be
 * available.
 */
fun priceSyncFactory(): (Scope, ParametersHolder) -> PriceSyncUseCase {
    return { factory, params -> createPriceSyncUseCase(factory, params) }
}

/**
 * Yields a `GetStatsUseCase` built by `createSearchIndex2`.
 */
fun searchIndexFactory(): (Scope, ParametersHolder) -> GetStatsUseCase {
    return { factory, params -> createSearchIndex2(factory, params) }
}

fun favoriteListStoreFactory(): (Scope, ParametersHolder) -> FavoriteListStore {
    return { factory, params -> createFavoriteListStore(factory, params) }
}

/**
 * `NetworkClient` from this lambda is one of the five dependencies `createPriceRepository`
 * resolves. Removing its registration makes `PriceRepository` resolution fail.
 */
fun networkClientFactory(): (Scope, ParametersHolder) -> NetworkClient {
    return { factory, params -> createNetworkClient(factory, params) }
}

fun baseCodecFactory(): (Scope, ParametersHolder) -> BaseCodec {
    return { factory, params -> createBaseCodec(factory, params) }
}

fun billingClientFactory(): (Scope, ParametersHolder) -> BillingClient {
    return { factory, params -> createBillingClient(factory, params) }
}

fun serieRepositoryFactory(): (Scope, ParametersHolder) -> SerieRepository {
    return { factory, params -> createSerieRepository(factory, params) }
}

fun fileReaderFactory(): (Scope, ParametersHolder) -> FileReader {
    return { factory, params -> createFileReader(factory, params) }
}

fun settingsReaderFactory(): (Scope, ParametersHolder) -> SettingsReader {
    return { factory, params -> createSettingsReader(factory, params) }
}

fun sessionBinderFactory(): (Scope, ParametersHolder) -> SessionBinder {
    return { factory, params -> createSessionBinder(factory, params) }
}

fun statusMapperFactory(): (Scope, ParametersHolder) -> StatusMapper {
    return { factory, params -> createStatusMapper(factory, params) }
}

fun taskSchedulerFactory(): (Scope, ParametersHolder) -> TaskScheduler {
    return { factory, params -> createTaskScheduler(factory, params) }
}

fun permissionCheckerFactory(): (Scope, ParametersHolder) -> PermissionChecker {
    return { factory, params -> createPermissionChecker(factory, params) }
}

fun sessionControllerFactory(): (Scope, ParametersHolder) -> SessionController {
    return { factory, params -> createSessionController(factory, params) }
}

fun collectionCardCheckFactory(): (Scope, ParametersHolder) -> CollectionCardCheck {
    return { factory, params -> createCollectionCardCheck(factory, params) }
}

/**
 * The five `get` calls run left to right before the constructor is invoked. If any type has no
 * definition, Koin throws and no `FullSyncUseCase` is created. The arguments are positional, so
 * their order must match the constructor's parameter order.
 */
fun createFullSyncUseCase(factory: Scope, params: ParametersHolder): FullSyncUseCase {
    return FullSyncUseCase(factory.get(FavoriteListApi::class), factory.get(FavoriteListStore::class), factory.get(CardIndex::class), factory.get(PremiumStatusChecker::class), factory.get(Logger::class))
}

/**
 * Resolves seven dependencies, six of them API interfaces plus `Logger`. The largest fan-out among
 * the builders shown, so it needs the most registrations in place.
 */
fun createCollectionSyncUseCase(factory: Scope, params: ParametersHolder): CollectionSyncUseCase {
    return CollectionSyncUseCase(factory.get(CollectionApi::class), factory.get(ListSyncApi::class), factory.get(CardApi::class), factory.get(SerieApi::class), factory.get(PriceApi::class), factory.get(DeckSyncApi::class), factory.get(Logger::class))
}

/**
 * `SyncUserData` takes five API types and a `Logger`. `FavoriteListApi` is resolved last, just
 * before `Logger`.
 */
fun createSyncUserData(factory: Scope, params: ParametersHolder): SyncUserData {
    return SyncUserData(factory.get(SettingsApi::class), factory.get(CardApi::class), factory.get(DeckSyncApi::class), factory.get(SerieApi::class), factory.get(FavoriteListApi::class), factory.get(Logger::class))
}

/**
 * The smallest sync builder, needing only `DeckApi`, `UserApi` and `Logger`.
 */
fun createSyncDeckData(factory: Scope, params: ParametersHolder): SyncDeckData {
    return SyncDeckData(factory.get(DeckApi::class), factory.get(UserApi::class), factory.get(Logger::class))
}

/**
 * The fifth argument is a fully built `CollectionSyncUseCase`, so this builder nests one level.
 * Worked count: if that use case is built fresh via `createCollectionSyncUseCase`, one
 * `SyncSerieData` costs the 6 lookups here plus 7 nested ones, 13 `get` calls in total.
 */
fun createSyncSerieData(factory: Scope, params: ParametersHolder): SyncSerieData {
    return SyncSerieData(factory.get(DeckApi::class), factory.get(SerieApi::class), factory.get(SettingsApi::class), factory.get(UserApi::class), factory.get(CollectionSyncUseCase::class), factory.get(Logger::class))
}

/**
 * Resolves `UserSettingsFetcher` alongside the price and user APIs. A definition for it must exist
 * even though no builder shown here creates it.
 */
fun createSyncPriceData(factory: Scope, params: ParametersHolder): SyncPriceData {
    return SyncPriceData(factory.get(PriceApi::class), factory.get(UserSettingsFetcher::class), factory.get(UserApi::class), factory.get(Logger::class))
}

/**
 * Top of the deepest chain shown here: `SyncManager` to `SyncSerieData` to `CollectionSyncUseCase`
 * to its seven dependencies. A missing definition anywhere down that chain surfaces as a failure
 * when `SyncManager` is requested.
 */
fun createSyncManager(factory: Scope, params: ParametersHolder): SyncManager {
    return SyncManager(factory.get(UserSettingsFetcher::class), factory.get(SyncSerieData::class), factory.get(SyncUserData::class), factory.get(Logger::class))
}

/**
 * Like most builders below, this takes one API plus `Logger`, so only those two definitions must
 * be present.
 */
fun createSerieRepository(factory: Scope, params: ParametersHolder): SerieRepository {
    return SerieRepository(factory.get(SerieApi::class), factory.get(Logger::class))
}

fun createUserSettingsStore(factory: Scope, params: ParametersHolder): UserSettingsStore {
    return UserSettingsStore(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Needs `GetPrices`, which no builder shown here constructs, and `CurrencyFetcher`, which
 * `createCurrencyFetcher` does. Both must resolve in the calling scope.
 */
fun createPriceSyncUseCase(factory: Scope, params: ParametersHolder): PriceSyncUseCase {
    return PriceSyncUseCase(factory.get(GetPrices::class), factory.get(CurrencyFetcher::class), factory.get(Logger::class))
}

fun createSettingsStore(factory: Scope, params: ParametersHolder): SettingsStore {
    return SettingsStore(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Refresher, updater, syncer, store and sync use case for favorite lists are each built from
 * `FavoriteListApi` and `Logger`. They resolve the same `FavoriteListApi` definition.
 */
fun createFavoriteListRefresher(factory: Scope, params: ParametersHolder): FavoriteListRefresher {
    return FavoriteListRefresher(factory.get(FavoriteListApi::class), factory.get(Logger::class))
}

fun createCardSettingsStore(factory: Scope, params: ParametersHolder): CardSettingsStore {
    return CardSettingsStore(factory.get(SettingsApi::class), factory.get(Logger::class))
}

fun createFavoriteListUpdater(factory: Scope, params: ParametersHolder): FavoriteListUpdater {
    return FavoriteListUpdater(factory.get(FavoriteListApi::class), factory.get(Logger::class))
}

fun createSerieSyncer(factory: Scope, params: ParametersHolder): SerieSyncer {
    return SerieSyncer(factory.get(SerieApi::class), factory.get(Logger::class))
}

/**
 * Depends on two types built in this file, `NetworkClient` and `CurrencyFetcher`, plus `PriceApi`,
 * `CardIndex` and `Logger`. Building it triggers those builders first if Koin has no instance
 * cached.
 */
fun createPriceRepository(factory: Scope, params: ParametersHolder): PriceRepository {
    return PriceRepository(factory.get(PriceApi::class), factory.get(CardIndex::class), factory.get(NetworkClient::class), factory.get(CurrencyFetcher::class), factory.get(Logger::class))
}

fun createFavoriteListSyncer(factory: Scope, params: ParametersHolder): FavoriteListSyncer {
    return FavoriteListSyncer(factory.get(FavoriteListApi::class), factory.get(Logger::class))
}

fun createLanguageStore(factory: Scope, params: ParametersHolder): LanguageStore {
    return LanguageStore(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * `CurrencyFetcher` is itself a dependency of both `PriceSyncUseCase` and `PriceRepository`, so a
 * change to its construction reaches both.
 */
fun createCurrencyFetcher(factory: Scope, params: ParametersHolder): CurrencyFetcher {
    return CurrencyFetcher(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Needs a `CardProvider` besides `CardApi`. That provider must be registered elsewhere in the
 * module graph for this to resolve.
 */
fun createCardSyncUseCase(factory: Scope, params: ParametersHolder): CardSyncUseCase {
    return CardSyncUseCase(factory.get(CardApi::class), factory.get(CardProvider::class), factory.get(Logger::class))
}

/**
 * The same `FavoriteListStore` type is also requested by `createFullSyncUseCase`.
 */
fun createFavoriteListStore(factory: Scope, params: ParametersHolder): FavoriteListStore {
    return FavoriteListStore(factory.get(FavoriteListApi::class), factory.get(Logger::class))
}

fun createCurrencyCache(factory: Scope, params: ParametersHolder): CurrencyCache {
    return CurrencyCache(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * The only builder here with a single dependency. A `CardCache` needs just `Logger`.
 */
fun createCardCache(factory: Scope, params: ParametersHolder): CardCache {
    return CardCache(factory.get(Logger::class))
}

fun createFavoriteSyncUseCase(factory: Scope, params: ParametersHolder): FavoriteSyncUseCase {
    return FavoriteSyncUseCase(factory.get(FavoriteListApi::class), factory.get(Logger::class))
}

fun createSealedItemsSyncer(factory: Scope, params: ParametersHolder): SealedItemsSyncer {
    return SealedItemsSyncer(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * `CardApi` is resolved before `SettingsApi`, matching the constructor's positional order.
 */
fun createUpdateSerieCardCheck(factory: Scope, params: ParametersHolder): UpdateSerieCardCheck {
    return UpdateSerieCardCheck(factory.get(CardApi::class), factory.get(SettingsApi::class), factory.get(Logger::class))
}

fun createFavoriteListSyncUseCase(factory: Scope, params: ParametersHolder): FavoriteListSyncUseCase {
    return FavoriteListSyncUseCase(factory.get(FavoriteListApi::class), factory.get(Logger::class))
}

/**
 * Built from `SettingsApi` rather than a price API. The sorting use case gets only what that API
 * and `Logger` provide.
 */
fun createSortedSealedItemsByPriceUseCase(factory: Scope, params: ParametersHolder): SortedSealedItemsByPriceUseCase {
    return SortedSealedItemsByPriceUseCase(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Six dependencies, including `GetCardPrices` and `CollectionLocalSource` from other packages. All
 * must resolve before the orchestrator is constructed.
 */
fun createCardSyncOrchestrator(factory: Scope, params: ParametersHolder): CardSyncOrchestrator {
    return CardSyncOrchestrator(factory.get(FavoriteListApi::class), factory.get(CardIndex::class), factory.get(PremiumStatusChecker::class), factory.get(GetCardPrices::class), factory.get(CollectionLocalSource::class), factory.get(Logger::class))
}

/**
 * Takes `SealedItemsCache` as a ready instance alongside `SerieApi` and `ListSyncApi`. A cache
 * definition must be registered for this builder to succeed.
 */
fun createSealedItemsSync(factory: Scope, params: ParametersHolder): SealedItemsSync {
    return SealedItemsSync(factory.get(SerieApi::class), factory.get(ListSyncApi::class), factory.get(SealedItemsCache::class), factory.get(Logger::class))
}
