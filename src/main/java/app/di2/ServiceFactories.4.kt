/*
 * Builds the app's services for a Koin scope. Each Scope extension constructs one type from
 * dependencies it resolves with get. Each provide function forwards its scope and the same
 * parameter holder to one of those extensions and returns the result. Dependencies are resolved
 * when a factory runs, not when this file loads, so the order of declarations here has no effect.
 * Every requested type must still be resolvable from the scope at call time, and some, such as
 * GetSelectCountry and SortedCardsByPriceUseCase, are themselves built by factories in this file.
 */
package app.di2

import app.cards.search.AccountRepository
import app.cards.search.CacheManager
import app.cards.search.CountryLeaderUseCase
import app.cards.search.SearchUseCase
import app.cards.search.TaskScheduler
import app.collection.usecase.NbCollectionCardCheck
import app.collection2.AuthMiddleware
import app.collection2.CollectionCardsUseCase
import app.collection2.DuplicateCardsUseCase
import app.collection2.FavoriteCardUseCase
import app.collection2.FileStore
import app.collection2.MetricsCollector
import app.collection2.RouteResolver
import app.collection2.SortedCardsByPriceUseCase
import app.collection2.StreamProcessor
import app.collection2.SyncCoordinator
import app.collection2.TokenProvider
import app.collection2.UrlResolver
import app.collection2.UserService
import app.usecase.Logger
import app.price.AccountStore
import app.price.DraftStore
import app.price.ImageCache
import app.price.MediaLoader
import app.price.NotificationSender
import app.price.PermissionChecker
import prices.GetCardPrices
import prices.GetPrices
import app.pricing.NetworkClient
import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.DeckApi
import app.remote.api.DeckSyncApi
import app.remote.api.FavoriteListApi
import app.remote.api.ListSyncApi
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.sealed.PriceSyncCheck
import app.sealed.PriceSyncUseCase
import app.sealed.SealedPriceChecker
import app.sealed.SortedSealedItemsByPriceUseCase
import app.session.SessionCache
import app.settings.AnalyticsConfig
import app.settings.EventBus
import app.settings.GetGroupUseCase
import app.settings.GetSelectCountry
import app.settings.GetSettingDataUseCase
import app.settings.GetStatsUseCase
import app.settings.LanguageFetcher
import app.settings.LogOutUseCase
import app.settings.LoginUseCase
import app.settings.MetricsRecorder
import app.settings.PreferenceStore
import app.settings.PremiumGate
import app.settings.ProfileSource
import app.settings.SettingsFetcher
import app.settings.SubscriptionUseCase
import app.settings.SyncChannel
import app.settings.UserDeleter
import app.settings.UserFetcher
import app.sync.DeviceRegistry
import app.sync.SyncRepository
import app.sync.SyncStore
import app.sync2.SyncUserData
import app.tasks.DataLoader
import app.tasks.EventDispatcher
import app.tasks.ExportService
import app.tasks.LocaleHandler
import app.tasks.TaskRunner
import app.tasks.Throttler
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factories for the stores, repositories, use cases and adapters that the app wires together, and the
 * adapters that hand each creation to the registry.
 */
fun Scope.sessionStore(parameters: ParametersHolder): PremiumGate =
    PremiumGate(get<SettingsApi>(), get<SessionCache>(), get<Logger>())

/**
 * Forwards the scope and parameter holder unchanged to the scope's syncRepository factory and
 * returns whatever it builds.
 */
fun provideSyncRepository(scope: Scope, parameters: ParametersHolder): SyncRepository = scope.syncRepository(parameters)

/**
 * Same forwarding pattern, here to the eventDispatcher extension.
 */
fun provideEventDispatcher(scope: Scope, parameters: ParametersHolder): EventDispatcher = scope.eventDispatcher(parameters)

/**
 * Forwards to syncChannel with the caller's parameters.
 */
fun provideSyncChannel(scope: Scope, parameters: ParametersHolder): SyncChannel = scope.syncChannel(parameters)

/**
 * Resolves DeckSyncApi and then Logger from this scope; if either has no definition, Koin's get
 * throws instead of passing null.
 */
fun Scope.accountRepository(parameters: ParametersHolder): AccountRepository =
    AccountRepository(get<DeckSyncApi>(), get<Logger>())

/**
 * Dependencies are resolved in constructor order, SettingsApi first and then Logger.
 */
fun Scope.userService(parameters: ParametersHolder): UserService =
    UserService(get<SettingsApi>(), get<Logger>())

/**
 * Takes the same two dependencies as UserService, and each call resolves them again from the
 * scope.
 */
fun Scope.profileSource(parameters: ParametersHolder): ProfileSource =
    ProfileSource(get<SettingsApi>(), get<Logger>())

/**
 * Forwards to streamProcessor.
 */
fun provideStreamProcessor(scope: Scope, parameters: ParametersHolder): StreamProcessor = scope.streamProcessor(parameters)

/**
 * Forwards to sealedPriceChecker.
 */
fun provideSealedPriceChecker(scope: Scope, parameters: ParametersHolder): SealedPriceChecker = scope.sealedPriceChecker(parameters)

/**
 * Forwards to dataLoader.
 */
fun provideDataLoader(scope: Scope, parameters: ParametersHolder): DataLoader = scope.dataLoader(parameters)

/**
 * Needs a TaskScheduler, which the scheduler factory below builds from CollectionApi, so resolving
 * a CacheManager can in turn require CollectionApi.
 */
fun Scope.cacheManager(parameters: ParametersHolder): CacheManager =
    CacheManager(get<DeckSyncApi>(), get<TaskScheduler>(), get<Logger>())

/**
 * Built from CollectionApi and Logger; provideTokenProvider forwards here.
 */
fun Scope.tokenProvider(parameters: ParametersHolder): TokenProvider =
    TokenProvider(get<CollectionApi>(), get<Logger>())

/**
 * LocaleHandler depends only on SerieApi besides the Logger.
 */
fun Scope.localeHandler(parameters: ParametersHolder): LocaleHandler =
    LocaleHandler(get<SerieApi>(), get<Logger>())

/**
 * NetworkClient gets its SettingsApi from this scope, not from the parameter holder.
 */
fun Scope.networkClient(parameters: ParametersHolder): NetworkClient =
    NetworkClient(get<SettingsApi>(), get<Logger>())

/**
 * Needs CollectionCardsUseCase and both sorted-by-price use cases; httpRouter in this file
 * constructs SortedCardsByPriceUseCase, and all five types must resolve before the constructor
 * runs.
 */
fun Scope.syncCoordinator(parameters: ParametersHolder): SyncCoordinator =
    SyncCoordinator(get<CardApi>(), get<CollectionCardsUseCase>(), get<SortedCardsByPriceUseCase>(), get<SortedSealedItemsByPriceUseCase>(), get<Logger>())

/**
 * busService returns an EventBus, and provideEventBus forwards to it.
 */
fun Scope.busService(parameters: ParametersHolder): EventBus =
    EventBus(get<SettingsApi>(), get<Logger>())

/**
 * Forwards to the imageCache extension defined below.
 */
fun provideImageCache(scope: Scope, parameters: ParametersHolder): ImageCache = scope.imageCache(parameters)

/**
 * Forwards to syncStore.
 */
fun provideSyncStore(scope: Scope, parameters: ParametersHolder): SyncStore = scope.syncStore(parameters)

/**
 * Forwards to syncUserData.
 */
fun provideSyncUserData(scope: Scope, parameters: ParametersHolder): SyncUserData = scope.syncUserData(parameters)

/**
 * The TaskScheduler constructed here is the one cacheManager above asks for.
 */
fun Scope.scheduler(parameters: ParametersHolder): TaskScheduler =
    TaskScheduler(get<CollectionApi>(), get<Logger>())

/**
 * Depends on GetSelectCountry, which logWriter constructs from SettingsApi, so building a
 * FileStore can also require SettingsApi.
 */
fun Scope.fileStore(parameters: ParametersHolder): FileStore =
    FileStore(get<GetSelectCountry>(), get<Logger>())

/**
 * fetcher builds the LanguageFetcher that provideLanguageFetcher returns.
 */
fun Scope.fetcher(parameters: ParametersHolder): LanguageFetcher =
    LanguageFetcher(get<SettingsApi>(), get<Logger>())

/**
 * Forwards to priceSyncUseCase.
 */
fun providePriceSyncUseCase(scope: Scope, parameters: ParametersHolder): PriceSyncUseCase = scope.priceSyncUseCase(parameters)

/**
 * Forwards to subscriptionUseCase.
 */
fun provideSubscriptionUseCase(scope: Scope, parameters: ParametersHolder): SubscriptionUseCase = scope.subscriptionUseCase(parameters)

/**
 * Forwards to userDeleter.
 */
fun provideUserDeleter(scope: Scope, parameters: ParametersHolder): UserDeleter = scope.userDeleter(parameters)

/**
 * dbGateway returns a CountryLeaderUseCase that combines CollectionApi with the GetSelectCountry
 * dependency.
 */
fun Scope.dbGateway(parameters: ParametersHolder): CountryLeaderUseCase =
    CountryLeaderUseCase(get<CollectionApi>(), get<GetSelectCountry>(), get<Logger>())

/**
 * streamReader returns a FavoriteCardUseCase and needs two APIs, CollectionApi and then
 * FavoriteListApi.
 */
fun Scope.streamReader(parameters: ParametersHolder): FavoriteCardUseCase =
    FavoriteCardUseCase(get<CollectionApi>(), get<FavoriteListApi>(), get<Logger>())

/**
 * PreferenceStore is built from SettingsApi and Logger.
 */
fun Scope.preferenceStore(parameters: ParametersHolder): PreferenceStore =
    PreferenceStore(get<SettingsApi>(), get<Logger>())

/**
 * Forwards to accountStore.
 */
fun provideAccountStore(scope: Scope, parameters: ParametersHolder): AccountStore = scope.accountStore(parameters)

/**
 * Routes to fetcher, the extension that constructs LanguageFetcher.
 */
fun provideLanguageFetcher(scope: Scope, parameters: ParametersHolder): LanguageFetcher = scope.fetcher(parameters)

/**
 * Routes to playbackController, which constructs the DuplicateCardsUseCase.
 */
fun provideDuplicateCardsUseCase(scope: Scope, parameters: ParametersHolder): DuplicateCardsUseCase = scope.playbackController(parameters)

/**
 * Built from PriceApi, SerieApi and Logger, in that order.
 */
fun Scope.mediaLoader(parameters: ParametersHolder): MediaLoader =
    MediaLoader(get<PriceApi>(), get<SerieApi>(), get<Logger>())

/**
 * Takes the same five dependencies as SyncCoordinator, in the same order.
 */
fun Scope.playbackController(parameters: ParametersHolder): DuplicateCardsUseCase =
    DuplicateCardsUseCase(get<CardApi>(), get<CollectionCardsUseCase>(), get<SortedCardsByPriceUseCase>(), get<SortedSealedItemsByPriceUseCase>(), get<Logger>())

/**
 * searchIndex2 returns a GetStatsUseCase, which takes eight dependencies, the widest constructor
 * in this file; if any one of them cannot be resolved, no instance is built.
 */
fun Scope.searchIndex2(parameters: ParametersHolder): GetStatsUseCase =
    GetStatsUseCase(get<SettingsApi>(), get<SerieApi>(), get<CardApi>(), get<SessionCache>(), get<GetGroupUseCase>(), get<GetSelectCountry>(), get<GetCardPrices>(), get<Logger>())

/**
 * Forwards to busService.
 */
fun provideEventBus(scope: Scope, parameters: ParametersHolder): EventBus = scope.busService(parameters)

/**
 * Forwards to urlResolver.
 */
fun provideUrlResolver(scope: Scope, parameters: ParametersHolder): UrlResolver = scope.urlResolver(parameters)

/**
 * Forwards to tokenProvider above.
 */
fun provideTokenProvider(scope: Scope, parameters: ParametersHolder): TokenProvider = scope.tokenProvider(parameters)

/**
 * Uses the same three dependencies as MediaLoader, DraftStore and PermissionChecker.
 */
fun Scope.imageCache(parameters: ParametersHolder): ImageCache =
    ImageCache(get<PriceApi>(), get<SerieApi>(), get<Logger>())

/**
 * RouteResolver takes GetPrices, while GetStatsUseCase takes GetCardPrices; the two types are
 * separate.
 */
fun Scope.routeResolver(parameters: ParametersHolder): RouteResolver =
    RouteResolver(get<CardApi>(), get<CollectionCardsUseCase>(), get<GetPrices>(), get<Logger>())

/**
 * logWriter returns GetSelectCountry, which fileStore, dbGateway and searchIndex2 all resolve.
 */
fun Scope.logWriter(parameters: ParametersHolder): GetSelectCountry =
    GetSelectCountry(get<SettingsApi>(), get<Logger>())

/**
 * Forwards to deviceRegistry.
 */
fun provideDeviceRegistry(scope: Scope, parameters: ParametersHolder): DeviceRegistry = scope.deviceRegistry(parameters)

/**
 * Takes a Koin Module rather than a scope and returns Unit, so its only effect is what
 * moduleDefinitions does to that module.
 */
fun provideModuleDefinitions(module: Module): Unit = module.moduleDefinitions()

/**
 * Routes to streamReader.
 */
fun provideFavoriteCardUseCase(scope: Scope, parameters: ParametersHolder): FavoriteCardUseCase = scope.streamReader(parameters)

/**
 * Adds ListSyncApi to the price and series APIs.
 */
fun Scope.notificationSender(parameters: ParametersHolder): NotificationSender =
    NotificationSender(get<PriceApi>(), get<SerieApi>(), get<ListSyncApi>(), get<Logger>())

/**
 * Forwards to throttler.
 */
fun provideThrottler(scope: Scope, parameters: ParametersHolder): Throttler = scope.throttler(parameters)

/**
 * This is the only factory here that resolves DeckApi, which is a separate type from DeckSyncApi.
 */
fun Scope.authMiddleware(parameters: ParametersHolder): AuthMiddleware =
    AuthMiddleware(get<DeckApi>(), get<Logger>())

/**
 * SettingsFetcher is built from SettingsApi and Logger.
 */
fun Scope.settingsFetcher(parameters: ParametersHolder): SettingsFetcher =
    SettingsFetcher(get<SettingsApi>(), get<Logger>())

/**
 * Forwards to loginUseCase.
 */
fun provideLoginUseCase(scope: Scope, parameters: ParametersHolder): LoginUseCase = scope.loginUseCase(parameters)

/**
 * Forwards to getSettingDataUseCase.
 */
fun provideGetSettingDataUseCase(scope: Scope, parameters: ParametersHolder): GetSettingDataUseCase = scope.getSettingDataUseCase(parameters)

/**
 * Forwards to syncCoordinator above.
 */
fun provideSyncCoordinator(scope: Scope, parameters: ParametersHolder): SyncCoordinator = scope.syncCoordinator(parameters)

/**
 * PermissionChecker is built from PriceApi, SerieApi and Logger.
 */
fun Scope.permissionChecker(parameters: ParametersHolder): PermissionChecker =
    PermissionChecker(get<PriceApi>(), get<SerieApi>(), get<Logger>())

/**
 * httpRouter returns the SortedCardsByPriceUseCase that syncCoordinator and playbackController
 * resolve.
 */
fun Scope.httpRouter(parameters: ParametersHolder): SortedCardsByPriceUseCase =
    SortedCardsByPriceUseCase(get<SettingsApi>(), get<Logger>())

/**
 * MetricsRecorder is built from SettingsApi and Logger.
 */
fun Scope.metricsRecorder(parameters: ParametersHolder): MetricsRecorder =
    MetricsRecorder(get<SettingsApi>(), get<Logger>())

/**
 * Routes to analyticsTracker, which builds the LogOutUseCase.
 */
fun provideLogOutUseCase(scope: Scope, parameters: ParametersHolder): LogOutUseCase = scope.analyticsTracker(parameters)

/**
 * Forwards to metricsCollector.
 */
fun provideMetricsCollector(scope: Scope, parameters: ParametersHolder): MetricsCollector = scope.metricsCollector(parameters)

/**
 * DraftStore is built from PriceApi, SerieApi and Logger.
 */
fun Scope.draftStore(parameters: ParametersHolder): DraftStore =
    DraftStore(get<PriceApi>(), get<SerieApi>(), get<Logger>())

/**
 * ExportService pairs SerieApi with CollectionApi.
 */
fun Scope.exportService(parameters: ParametersHolder): ExportService =
    ExportService(get<SerieApi>(), get<CollectionApi>(), get<Logger>())

/**
 * LogOutUseCase also needs an AnalyticsConfig, resolved between SettingsApi and Logger.
 */
fun Scope.analyticsTracker(parameters: ParametersHolder): LogOutUseCase =
    LogOutUseCase(get<SettingsApi>(), get<AnalyticsConfig>(), get<Logger>())

/**
 * Forwards to nbCollectionCardCheck.
 */
fun provideNbCollectionCardCheck(scope: Scope, parameters: ParametersHolder): NbCollectionCardCheck = scope.nbCollectionCardCheck(parameters)

/**
 * Forwards to searchUseCase.
 */
fun provideSearchUseCase(scope: Scope, parameters: ParametersHolder): SearchUseCase = scope.searchUseCase(parameters)

/**
 * Forwards to priceSyncCheck.
 */
fun providePriceSyncCheck(scope: Scope, parameters: ParametersHolder): PriceSyncCheck = scope.priceSyncCheck(parameters)

/**
 * Forwards to collectionCardsUseCase, whose result syncCoordinator, playbackController and
 * routeResolver depend on.
 */
fun provideCollectionCardsUseCase(scope: Scope, parameters: ParametersHolder): CollectionCardsUseCase = scope.collectionCardsUseCase(parameters)

/**
 * Forwards to taskRunner.
 */
fun provideTaskRunner(scope: Scope, parameters: ParametersHolder): TaskRunner = scope.taskRunner(parameters)

/**
 * Forwards to userFetcher.
 */
fun provideUserFetcher(scope: Scope, parameters: ParametersHolder): UserFetcher = scope.userFetcher(parameters)
