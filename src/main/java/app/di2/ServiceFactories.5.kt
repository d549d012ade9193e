/*
 * Defines factory functions that build card, collection, settings, sync and price objects by
 * pulling each constructor argument out of a Koin Scope with get<T>(), in the order the
 * constructor lists them. They come in two shapes: Scope extension functions that call a
 * constructor directly, and provide functions that take the scope as an argument and only forward
 * to one such extension. Nothing is stored here, and each call does its own lookups, so whether
 * two objects share a dependency depends on how the scope defines that type. The ParametersHolder
 * is passed along but never read.
 */
package app.di2

import app.card.detail.CardAdapter
import app.card.detail.CardCache
import app.card.detail.CardDetailDependencies
import app.card.detail.CardImageLoader
import app.card.detail.CardInfoFetcher
import app.card.detail.CardLegalityFetcher
import app.card.detail.CardPriceFetcher
import app.card.detail.CardPrintingFetcher
import app.card.detail.CardRulingFetcher
import app.card.detail.CardStatsFetcher
import app.card.detail.CardTextFormatter
import app.cards.search.CardSearchHistory
import app.cards.search.CountryLeaderUseCase
import app.cards.search.DeckSaveUseCase
import app.cards.search.SearchFilterUseCase
import app.collection.usecase.CollectionDownloader
import app.collection2.CollectionCardRemover
import app.collection2.CollectionCardsCounter
import app.collection2.CollectionCardsLoader
import app.collection2.CollectionCardsStats
import app.collection2.CollectionCardsUpdater
import app.collection2.CollectionCardsUseCase
import app.collection2.CollectionExporter
import app.collection2.CollectionSortedCards
import app.collection2.FavoriteCardUseCase
import app.collection2.FavoriteCardsSync
import app.collection2.FilterSearchCardsUseCase
import app.collection2.SearchCardsUseCase
import app.collection2.SortedCardsByPriceUseCase
import app.usecase.Logger
import app.favorite.FavoriteCardRepository
import app.favorite.FavoriteListRepository
import app.favorite.FavoriteListSyncer
import app.filter.FilterRepository
import app.io.EventRouter
import app.io.ExportService
import app.io.ExportWriter
import app.io.LocaleHandler
import app.io.ThemeStore
import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.DeckSyncApi
import app.remote.api.FavoriteListApi
import app.remote.api.ListSyncApi
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.remote.stats.CardStatsApi
import app.settings.AccountSettings
import app.settings.AppSettingsStore
import app.settings.CurrencyRefresher
import app.settings.DisplaySettings
import app.settings.GetSelectCountry
import app.settings.GetSettingDataUseCase
import app.settings.LanguageSettings
import app.settings.NotificationSettings
import app.settings.PremiumStatusChecker
import app.settings.ProfileSettings
import app.settings.RegionSettings
import app.settings.SettingsCache
import app.settings.SettingsSyncer
import app.settings.ThemeSettings
import app.settings.UserFetcher
import app.settings.UserSettingsFetcher
import app.sort.SortedCardsUseCase
import app.sort.SortedSealedItemsByPriceUseCase
import app.sort.SortedSealedItemsUseCase
import app.sync2.SyncCardRepository
import app.sync2.SyncCardsUseCase
import app.sync2.SyncDeckData
import app.sync2.SyncRetry
import app.sync2.SyncSource
import app.sync2.SyncStateStore
import app.sync2.SyncUserData
import app.sync2.SyncUserDataWorkflow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import prices.GetCardPrices
import prices.GetPrices
import prices.PriceHistoryStore
import prices.PriceSource

// Builds the service objects from the dependency scope.

fun Scope.createCompositeBundle(unusedParams: ParametersHolder): CardDetailDependencies = CardDetailDependencies(
    get<CardInfoFetcher>(),
    get<CardPriceFetcher>(),
    get<CardImageLoader>(),
    get<CardTextFormatter>(),
    get<CardRulingFetcher>(),
    get<CardLegalityFetcher>(),
    get<CardPrintingFetcher>(),
    get<CardCache>(),
    get<CardStatsFetcher>(),
    get<CardAdapter>(),
    get<Logger>()
)

/**
 * The CollectionCardsUseCase is looked up in the scope like the APIs. Building this loader
 * therefore first builds or fetches that use case, which createConnectionPool in this file knows
 * how to construct.
 */
fun Scope.createSessionBinder(unusedParams: ParametersHolder): CollectionCardsLoader = CollectionCardsLoader(
    get<CardApi>(),
    get<SettingsApi>(),
    get<CollectionCardsUseCase>(),
    get<Logger>()
)

/**
 * provideDisplaySettings also forwards here, so both routes produce a DisplaySettings from the
 * same SettingsApi and Logger lookups.
 */
fun Scope.createRouteBinder(unusedParams: ParametersHolder): DisplaySettings = DisplaySettings(
    get<SettingsApi>(),
    get<Logger>()
)

/**
 * The declared return type CollectionExporter forces createFileStore to yield one. The parameters
 * are forwarded untouched, as every provide function here does.
 */
fun provideCollectionExporter(scope: Scope, unusedParams: ParametersHolder): CollectionExporter {
    return scope.createFileStore(unusedParams)
}

/**
 * Goes through createBundleLoader below. A call resolves PriceApi, SerieApi and Logger from the
 * scope and returns a CardPriceFetcher built from them.
 */
fun provideCardPriceFetcher(scope: Scope, unusedParams: ParametersHolder): CardPriceFetcher {
    return scope.createBundleLoader(unusedParams)
}

/**
 * Goes through createRetryPolicy2, so the result is NotificationSettings built from SettingsApi
 * and Logger.
 */
fun provideNotificationSettings(scope: Scope, unusedParams: ParametersHolder): NotificationSettings {
    return scope.createRetryPolicy2(unusedParams)
}

/**
 * The constructor is positional and each get<T>() is typed by its explicit type argument. The
 * types must match in order, PriceApi then SerieApi then Logger, or the call does not compile.
 */
fun Scope.createBundleLoader(unusedParams: ParametersHolder): CardPriceFetcher = CardPriceFetcher(
    get<PriceApi>(),
    get<SerieApi>(),
    get<Logger>()
)

/**
 * Combines two remote APIs with FavoriteCardUseCase. If the scope has no definition for any of the
 * four types, Koin throws and no FavoriteCardsSync is built.
 */
fun Scope.createStreamProcessor(unusedParams: ParametersHolder): FavoriteCardsSync = FavoriteCardsSync(
    get<SerieApi>(),
    get<CollectionApi>(),
    get<FavoriteCardUseCase>(),
    get<Logger>()
)

/**
 * This is the same two-lookup pattern, SettingsApi and Logger, as the other settings factories
 * here.
 */
fun Scope.createSyncChannel(unusedParams: ParametersHolder): LanguageSettings = LanguageSettings(
    get<SettingsApi>(),
    get<Logger>()
)

fun provideFavoriteCardRepository(scope: Scope, unusedParams: ParametersHolder): FavoriteCardRepository {
    return scope.createFavoriteCardRepository(unusedParams)
}

fun provideFavoriteListRepository(scope: Scope, unusedParams: ParametersHolder): FavoriteListRepository {
    return scope.createFavoriteListRepository(unusedParams)
}

fun provideCardSearchHistory(scope: Scope, unusedParams: ParametersHolder): CardSearchHistory {
    return scope.createSearchHistory(unusedParams)
}

/**
 * The only lookup is Logger, so this factory depends on no other definition in the scope.
 */
fun Scope.createBaseCodec(unusedParams: ParametersHolder): CardInfoFetcher = CardInfoFetcher(
    get<Logger>()
)

/**
 * GetSelectCountry is the type provideGetSelectCountry obtains through createLogWriter.
 */
fun Scope.createRequestHandler(unusedParams: ParametersHolder): CollectionCardRemover = CollectionCardRemover(
    get<GetSelectCountry>(),
    get<Logger>()
)

/**
 * Builds an EventRouter from SerieApi, AccountSettings and Logger.
 */
fun Scope.createEventDispatcher(unusedParams: ParametersHolder): EventRouter = EventRouter(
    get<SerieApi>(),
    get<AccountSettings>(),
    get<Logger>()
)

fun provideSyncCardRepository(scope: Scope, unusedParams: ParametersHolder): SyncCardRepository {
    return scope.createSyncCardRepository(unusedParams)
}

fun provideCurrencyRefresher(scope: Scope, unusedParams: ParametersHolder): CurrencyRefresher {
    return scope.createCurrencyRefresher(unusedParams)
}

/**
 * Uses createLogWriter, which is a separate function from createLogWriter2 further down; that one
 * builds GetSettingDataUseCase instead.
 */
fun provideGetSelectCountry(scope: Scope, unusedParams: ParametersHolder): GetSelectCountry {
    return scope.createLogWriter(unusedParams)
}

/**
 * This makes five lookups in constructor order. A failure in any of them stops the GetPrices
 * construction before it starts.
 */
fun Scope.createTaskScheduler2(unusedParams: ParametersHolder): GetPrices = GetPrices(
    get<PriceApi>(),
    get<FilterRepository>(),
    get<PriceSource>(),
    get<SettingsCache>(),
    get<Logger>()
)

/**
 * Builds a CollectionCardsUpdater on top of CardApi, the collection use case, its stats and the
 * card sorter.
 */
fun Scope.createJobRunner(unusedParams: ParametersHolder): CollectionCardsUpdater = CollectionCardsUpdater(
    get<CardApi>(),
    get<CollectionCardsUseCase>(),
    get<CollectionCardsStats>(),
    get<SortedCardsUseCase>(),
    get<Logger>()
)

/**
 * This is the target of provideNotificationSettings.
 */
fun Scope.createRetryPolicy2(unusedParams: ParametersHolder): NotificationSettings = NotificationSettings(
    get<SettingsApi>(),
    get<Logger>()
)

fun provideThemeStore(scope: Scope, unusedParams: ParametersHolder): ThemeStore {
    return scope.createThemeStore(unusedParams)
}

fun providePriceHistoryStore(scope: Scope, unusedParams: ParametersHolder): PriceHistoryStore {
    return scope.createPriceHistoryStore(unusedParams)
}

fun provideExportService(scope: Scope, unusedParams: ParametersHolder): ExportService {
    return scope.createExportService(unusedParams)
}

/**
 * The legality fetcher is built from PriceApi and Logger only.
 */
fun Scope.createAccountStore(unusedParams: ParametersHolder): CardLegalityFetcher = CardLegalityFetcher(
    get<PriceApi>(),
    get<Logger>()
)

/**
 * The blank line before the closing parenthesis has no effect on the arguments.
 */
fun Scope.createTokenValidator(unusedParams: ParametersHolder): FilterSearchCardsUseCase = FilterSearchCardsUseCase(
    get<CollectionApi>(),
    get<GetSelectCountry>(),
    get<Logger>()

)

/**
 * Builds a ThemeSettings from SettingsApi and Logger, matching the other settings factories.
 */
fun Scope.createCookieJar(unusedParams: ParametersHolder): ThemeSettings = ThemeSettings(
    get<SettingsApi>(),
    get<Logger>()
)

/**
 * DeckSaveUseCase comes from createRemoteGateway on the scope.
 */
fun provideDeckSaveUseCase(scope: Scope, unusedParams: ParametersHolder): DeckSaveUseCase {
    return scope.createRemoteGateway(unusedParams)
}

fun provideSearchFilterUseCase(scope: Scope, unusedParams: ParametersHolder): SearchFilterUseCase {
    return scope.createSearchFilterUseCase(unusedParams)
}

fun providePremiumStatusChecker(scope: Scope, unusedParams: ParametersHolder): PremiumStatusChecker {
    return scope.createPremiumStatusChecker(unusedParams)
}

/**
 * The stats API comes from the remote.stats package rather than remote.api.
 */
fun Scope.createSettingsReader(unusedParams: ParametersHolder): CardStatsFetcher = CardStatsFetcher(
    get<CardStatsApi>(),
    get<Logger>()
)

/**
 * This takes both price-sort use cases, one for cards and one for sealed items, alongside the
 * collection use case.
 */
fun Scope.createMetricsCollector(unusedParams: ParametersHolder): CollectionSortedCards = CollectionSortedCards(
    get<CardApi>(),
    get<CollectionCardsUseCase>(),
    get<SortedCardsByPriceUseCase>(),
    get<SortedSealedItemsByPriceUseCase>(),
    get<Logger>()
)

/**
 * The GetSettingDataUseCase built here is what createSearchIndex3 requests for ProfileSettings.
 */
fun Scope.createLogWriter2(unusedParams: ParametersHolder): GetSettingDataUseCase = GetSettingDataUseCase(
    get<SettingsApi>(),
    get<FilterRepository>(),
    get<Logger>()
)

/**
 * Like createBaseCodec, this needs nothing but Logger.
 */
fun Scope.createHeaderParser(unusedParams: ParametersHolder): CardCache = CardCache(
    get<Logger>()
)

/**
 * CollectionCardsUseCase is requested by createSessionBinder, createJobRunner and
 * createMetricsCollector. How often this runs depends on how the scope registers it.
 */
fun Scope.createConnectionPool(unusedParams: ParametersHolder): CollectionCardsUseCase = CollectionCardsUseCase(
    get<CollectionApi>(),
    get<ListSyncApi>(),
    get<Logger>()
)

fun Scope.createCallFactory(unusedParams: ParametersHolder): RegionSettings = RegionSettings(
    get<SettingsApi>(),
    get<Logger>()
)

/**
 * As an example, provideRegionSettings(scope, p) calls scope.createCallFactory(p), which returns
 * RegionSettings(scope.get<SettingsApi>(), scope.get<Logger>()).
 */
fun provideRegionSettings(scope: Scope, unusedParams: ParametersHolder): RegionSettings {
    return scope.createCallFactory(unusedParams)
}

/**
 * SortedSealedItemsByPriceUseCase is also a lookup in createMetricsCollector.
 */
fun provideSortedSealedItemsByPriceUseCase(scope: Scope, unusedParams: ParametersHolder): SortedSealedItemsByPriceUseCase {
    return scope.createSortedSealedItemsByPrice(unusedParams)
}

fun provideSortedSealedItemsUseCase(scope: Scope, unusedParams: ParametersHolder): SortedSealedItemsUseCase {
    return scope.createSortedSealedItems(unusedParams)
}

/**
 * The SyncStateStore looked up here is the type createPreferenceStore2 builds.
 */
fun Scope.createImageLoader2(unusedParams: ParametersHolder): SyncCardsUseCase = SyncCardsUseCase(
    get<UserSettingsFetcher>(),
    get<SyncSource>(),
    get<SyncStateStore>(),
    get<SyncRetry>(),
    get<Logger>()
)

/**
 * provideSearchCardsUseCase forwards here. PremiumStatusChecker is resolved from the scope, and
 * providePremiumStatusChecker reaches it through createPremiumStatusChecker.
 */
fun Scope.createCacheManager2(unusedParams: ParametersHolder): SearchCardsUseCase = SearchCardsUseCase(
    get<CollectionApi>(),
    get<GetCardPrices>(),
    get<FilterRepository>(),
    get<PremiumStatusChecker>(),
    get<Logger>()
)

/**
 * Builds an AppSettingsStore from SerieApi and Logger.
 */
fun Scope.createFileReader(unusedParams: ParametersHolder): AppSettingsStore = AppSettingsStore(
    get<SerieApi>(),
    get<Logger>()
)

/**
 * Forwards to createSocketManager below.
 */
fun provideSyncUserDataWorkflow(scope: Scope, unusedParams: ParametersHolder): SyncUserDataWorkflow {
    return scope.createSocketManager(unusedParams)
}

fun provideDisplaySettings(scope: Scope, unusedParams: ParametersHolder): DisplaySettings {
    return scope.createRouteBinder(unusedParams)
}

fun provideCollectionDownloader(scope: Scope, unusedParams: ParametersHolder): CollectionDownloader {
    return scope.createDownloadManager(unusedParams)
}

/**
 * SyncStateStore is requested by both createImageLoader2 and createSocketManager.
 */
fun Scope.createPreferenceStore2(unusedParams: ParametersHolder): SyncStateStore = SyncStateStore(
    get<SettingsApi>(),
    get<Logger>()
)

/**
 * Builds a CollectionCardsCounter from CollectionApi and Logger.
 */
fun Scope.createUrlResolver(unusedParams: ParametersHolder): CollectionCardsCounter = CollectionCardsCounter(
    get<CollectionApi>(),
    get<Logger>()
)

/**
 * This makes the most lookups of any factory here: five remote APIs plus Logger, all of which must
 * be defined for the call to succeed.
 */
fun Scope.createNotificationHub(unusedParams: ParametersHolder): SettingsSyncer = SettingsSyncer(
    get<SettingsApi>(),
    get<CardApi>(),
    get<SerieApi>(),
    get<DeckSyncApi>(),
    get<FavoriteListApi>(),
    get<Logger>()
)

/**
 * Builds the workflow from two user fetchers, the sync state store and SyncUserData, resolved in
 * that order.
 */
fun Scope.createSocketManager(unusedParams: ParametersHolder): SyncUserDataWorkflow = SyncUserDataWorkflow(
    get<UserSettingsFetcher>(),
    get<UserFetcher>(),
    get<SyncStateStore>(),
    get<SyncUserData>(),
    get<Logger>()
)

/**
 * Builds a FavoriteListSyncer from FavoriteListApi and Logger.
 */
fun Scope.createDeviceRegistry(unusedParams: ParametersHolder): FavoriteListSyncer = FavoriteListSyncer(
    get<FavoriteListApi>(),
    get<Logger>()
)

/**
 * Builds ProfileSettings from the GetSettingDataUseCase that createLogWriter2 can produce, not
 * from SettingsApi directly.
 */
fun Scope.createSearchIndex3(unusedParams: ParametersHolder): ProfileSettings = ProfileSettings(
    get<GetSettingDataUseCase>(),
    get<Logger>()
)

fun provideExportWriter(scope: Scope, unusedParams: ParametersHolder): ExportWriter {
    return scope.createExportWriter(unusedParams)
}

fun provideLocaleHandler(scope: Scope, unusedParams: ParametersHolder): LocaleHandler {
    return scope.createLocaleHandler(unusedParams)
}

/**
 * CardAdapter comes from createDraftStore on the scope.
 */
fun provideCardAdapter(scope: Scope, unusedParams: ParametersHolder): CardAdapter {
    return scope.createDraftStore(unusedParams)
}

/**
 * CountryLeaderUseCase comes from createDatabaseGateway.
 */
fun provideCountryLeaderUseCase(scope: Scope, unusedParams: ParametersHolder): CountryLeaderUseCase {
    return scope.createDatabaseGateway(unusedParams)
}

/**
 * Returns whatever createCacheManager2 builds on each call.
 */
fun provideSearchCardsUseCase(scope: Scope, unusedParams: ParametersHolder): SearchCardsUseCase {
    return scope.createCacheManager2(unusedParams)
}

/**
 * Forwards to createSyncDeckData with the same scope.
 */
fun provideSyncDeckData(scope: Scope, unusedParams: ParametersHolder): SyncDeckData {
    return scope.createSyncDeckData(unusedParams)
}
