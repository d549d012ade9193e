/*
 * Builds services for Koin. Each function that takes a Scope and a ParametersHolder pulls its
 * constructor dependencies out of that scope by type and returns a new instance. Most of these
 * builders call factory.get once per dependency and then the constructor. The made-numbered
 * functions instead pass both arguments unchanged to another builder, so they act as aliases.
 * Every lookup passes no qualifier and no parameters, so it resolves the default definition for
 * that type. Whether that definition gives a shared or a fresh object depends on how the type is
 * registered in the module from createRootScope.
 */
package app.di2

import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.ListSyncApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.remote.api.UserApi
import app.remote.api.DeckSyncApi
import app.usecase.Logger
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module
import app.context.ContextHolder
import app.collection.usecase.CardCheckScheduler
import app.collection.usecase.CardCheckRepository
import app.collection.usecase.CollectionCardCheck
import app.collection.usecase.UpdateSerieCardCheck
import app.collection.usecase.SerieCardSync
import app.collection.usecase.CardCollectionSync
import app.collection.usecase.SerieCardCollectionCheck
import app.collection.usecase.CollectionCardFinder
import app.collection.usecase.CollectionCardsLoader
import app.collection.usecase.CollectionCardUpdater
import app.collection.usecase.CollectionCardChecker
import app.collection.usecase.CardCountCheck
import app.collection.usecase.CollectionCardFilter
import app.collection.usecase.CollectionSyncUseCase
import app.collection.usecase.NbCollectionCardCheck
import app.collection2.CollectionCardsUseCase
import app.collection2.RouteResolver
import app.collection2.UserService
import app.collection2.AuthMiddleware
import app.cards.search.DeckSaveUseCase
import app.cards.search.NorsaRenUseCase
import app.cards.search.SearchCards
import app.cards.search.SearchLeaders
import app.cards.search.DeckReindexer
import app.cards.search.DeckDetailsUseCase
import app.cards.search.AccountRepository
import prices.GetPrices
import prices.PriceRepository
import prices.PriceFetcher
import app.user.TokenStore
import app.user.PreferenceReader
import app.user.StatusMapper
import app.user.CacheWriter
import app.user.UploadQueue
import app.lists.SettingsCache
import app.lists.NotificationBridge
import app.series.MessageRouter
import app.series.PlaybackState
import app.sync.SyncTaskRunner
import app.sync.RemoteImageLoader
import app.settings.RetryPolicy
import app.settings.SettingsSync
import app.settings.CurrencyFetcher
import app.settings.PremiumGate
import app.settings.UserPreferences
import app.settings.NotificationHub
import app.settings.SettingsStore
import app.settings.SettingsReader
import app.settings.ProfileSource
import app.settings.LocaleResolver
import app.settings.UserDeleter
import app.settings.ConsentObserver
import app.settings.UserSettingsFetcher
import app.settings.GetSelectCountry
import app.settings.GetSettingDataUseCase
import app.consent.ConsentCheck
import app.notification.NotificationSender

// Each function builds a service from the dependencies of the scope it is given.
fun createSessionController(factory: Scope, params: ParametersHolder): CardCheckScheduler {
    // The two null arguments are the qualifier and the injection parameters. With no qualifier,
    // Koin picks the unqualified definition for the type, and if none is registered the lookup
    // throws instead of returning null.
    val cardCheckRepository = factory.get<CardCheckRepository>(null, null)
    val updateSerieCardCheck = factory.get<CollectionCardCheck>(null, null)
    // Logger is resolved last, while the constructor arguments are evaluated left to right. The
    // arguments are positional, so their order must match the CardCheckScheduler constructor.
    return CardCheckScheduler(cardCheckRepository, updateSerieCardCheck, factory.get<Logger>(null, null))
}

/**
 * Same shape as createPreferenceReader, createStatusMapper and createCacheWriter: a UserApi and a
 * Logger from the scope, handed to the constructor in that order.
 */
fun createTokenStore(factory: Scope, params: ParametersHolder): TokenStore {
    val userApi = factory.get<UserApi>(null, null)
    return TokenStore(userApi, factory.get<Logger>(null, null))
}

/**
 * The KClass overload of get, with the same null qualifier and parameters as the reified form used
 * elsewhere, so it resolves the same Logger definition.
 */
fun createSettingsCache(factory: Scope, params: ParametersHolder): SettingsCache = SettingsCache(factory.get(Logger::class, null, null))

/**
 * Forwards the caller's scope and parameters untouched, so the result is whatever
 * createDeckDetailsUseCase builds.
 */
fun made33(factory: Scope, params: ParametersHolder): DeckDetailsUseCase = createDeckDetailsUseCase(factory, params)

fun made34(factory: Scope, params: ParametersHolder): UserPreferences = createUserPreferences(factory, params)

fun made35(factory: Scope, params: ParametersHolder): SearchLeaders = createSearchLeaders(factory, params)

/**
 * Needs only a Logger. The CardCheckRepository it returns is also what createSessionController and
 * createDownloadManager ask the scope for, if this builder is the one registered for that type.
 */
fun createClockProvider(factory: Scope, params: ParametersHolder): CardCheckRepository {
    val logger = factory.get<Logger>(null, null)
    return CardCheckRepository(logger)
}

/**
 * Also reached through made56, which forwards to it unchanged.
 */
fun createMessageRouter(factory: Scope, params: ParametersHolder): MessageRouter {
    val serieApi = factory.get<SerieApi>(null, null)
    return MessageRouter(serieApi, factory.get<Logger>(null, null))
}

fun createNotificationBridge(factory: Scope, params: ParametersHolder): NotificationBridge {
    val listSyncApi = factory.get<ListSyncApi>(null, null)
    return NotificationBridge(listSyncApi, factory.get<Logger>(null, null))
}

/**
 * Like the other made-numbered functions, this adds no logic of its own; the type it returns is
 * fixed by the delegate's return type, here createConsentCheck's.
 */
fun made36(factory: Scope, params: ParametersHolder): ConsentCheck = createConsentCheck(factory, params)

/**
 * Returns PremiumGate by forwarding to createSessionStore. The declared return type requires that
 * builder's result to be a PremiumGate.
 */
fun made37(factory: Scope, params: ParametersHolder): PremiumGate = createSessionStore(factory, params)

fun made38(factory: Scope, params: ParametersHolder): NotificationHub = createNotificationHub(factory, params)

/**
 * Resolves five API clients and a GetSettingDataUseCase, in that order, before the Logger. If any
 * one is missing, construction stops at that lookup and no SerieCardSync is made.
 */
fun createSyncWorker(factory: Scope, params: ParametersHolder): SerieCardSync {
    val settingsApi = factory.get<SettingsApi>(null, null)
    val cardApi = factory.get<CardApi>(null, null)
    val collectionApi = factory.get<CollectionApi>(null, null)
    val listSyncApi = factory.get<ListSyncApi>(null, null)
    val serieApi = factory.get<SerieApi>(null, null)
    val getSettingDataUseCase = factory.get<GetSettingDataUseCase>(null, null)
    // Seven positional arguments. The order settings, card, collection, list sync, serie, setting
    // data, logger must match the SerieCardSync constructor.
    return SerieCardSync(settingsApi, cardApi, collectionApi, listSyncApi, serieApi, getSettingDataUseCase, factory.get<Logger>(null, null))
}

fun createPreferenceReader(factory: Scope, params: ParametersHolder): PreferenceReader {
    val userApi = factory.get<UserApi>(null, null)
    return PreferenceReader(userApi, factory.get<Logger>(null, null))
}

/**
 * Returns a SearchCards built from the collection API and a GetSelectCountry, both taken from the
 * scope.
 */
fun createAccountLinker(factory: Scope, params: ParametersHolder): SearchCards {
    val collectionApi = factory.get<CollectionApi>(null, null)
    val getSelectCountry = factory.get<GetSelectCountry>(null, null)
    return SearchCards(collectionApi, getSelectCountry, factory.get<Logger>(null, null))
}

fun made39(factory: Scope, params: ParametersHolder): UserSettingsFetcher = createUserSettingsFetcher(factory, params)

fun made40(factory: Scope, params: ParametersHolder): AccountRepository = createAccountRepository(factory, params)

fun made41(factory: Scope, params: ParametersHolder): CurrencyFetcher = createCurrencyFetcher(factory, params)

/**
 * The CollectionCardFilter is resolved through the scope too, so its own dependencies are built
 * before CardCollectionSync.
 */
fun createFeedAggregator(factory: Scope, params: ParametersHolder): CardCollectionSync {
    val cardApi = factory.get<CardApi>(null, null)
    val serieApi = factory.get<SerieApi>(null, null)
    val settingsApi = factory.get<SettingsApi>(null, null)
    val collectionCardFilter = factory.get<CollectionCardFilter>(null, null)
    return CardCollectionSync(cardApi, serieApi, settingsApi, collectionCardFilter, factory.get<Logger>(null, null))
}

fun createStatusMapper(factory: Scope, params: ParametersHolder): StatusMapper {
    val userApi = factory.get<UserApi>(null, null)
    return StatusMapper(userApi, factory.get<Logger>(null, null))
}

fun createRemoteGateway(factory: Scope, params: ParametersHolder): DeckSaveUseCase {
    val deckSyncApi = factory.get<DeckSyncApi>(null, null)
    return DeckSaveUseCase(deckSyncApi, factory.get<Logger>(null, null))
}

/**
 * GetSettingDataUseCase is looked up inline in the constructor call rather than held in a local.
 * It is still resolved before the Logger, because arguments are evaluated left to right.
 */
fun createPlaybackTracker(factory: Scope, params: ParametersHolder): SerieCardCollectionCheck {
    val cardApi = factory.get<CardApi>(null, null)
    val serieApi = factory.get<SerieApi>(null, null)
    val settingsApi = factory.get<SettingsApi>(null, null)
    return SerieCardCollectionCheck(cardApi, serieApi, settingsApi, factory.get(GetSettingDataUseCase::class, null, null), factory.get<Logger>(null, null))
}

fun createCacheWriter(factory: Scope, params: ParametersHolder): CacheWriter {
    val userApi = factory.get<UserApi>(null, null)
    return CacheWriter(userApi, factory.get<Logger>(null, null))
}

// The definitions themselves are registered by made109.
fun createRootScope() = module(createdAtStart = false) {
    // Registration happens inside the module lambda. With createdAtStart = false, single
    // definitions in this module are built on first request unless a definition opts in itself.
    made109(this)
}

/**
 * Produces the same module as createRootScope. Each call builds a new Module object, so calling it
 * twice registers the definitions twice if both results are loaded.
 */
fun ContextHolder.createScopeForContext() = createRootScope()

/**
 * The CollectionCardsUseCase dependency is resolved before the loader exists. made54 reuses this
 * builder, so both give identically wired loaders.
 */
fun createSearchIndex(factory: Scope, params: ParametersHolder): CollectionCardsLoader {
    val cardApi = factory.get<CardApi>(null, null)
    val collectionCardsUseCase = factory.get<CollectionCardsUseCase>(null, null)
    return CollectionCardsLoader(cardApi, collectionCardsUseCase, factory.get<Logger>(null, null))
}

fun createLocaleResolver(factory: Scope, params: ParametersHolder): LocaleResolver {
    val settingsApi = factory.get<SettingsApi>(null, null)
    return LocaleResolver(settingsApi, factory.get<Logger>(null, null))
}

/**
 * Combines two API clients with a CardCheckRepository taken from the scope, which may in turn be
 * built by createClockProvider.
 */
fun createDownloadManager(factory: Scope, params: ParametersHolder): CollectionCardFinder {
    val cardApi = factory.get<CardApi>(null, null)
    val settingsApi = factory.get<SettingsApi>(null, null)
    val cardCheckRepository = factory.get<CardCheckRepository>(null, null)
    return CollectionCardFinder(cardApi, settingsApi, cardCheckRepository, factory.get<Logger>(null, null))
}

fun createRetryPolicy(factory: Scope, params: ParametersHolder): RetryPolicy {
    val settingsApi = factory.get<SettingsApi>(null, null)
    return RetryPolicy(settingsApi, factory.get<Logger>(null, null))
}

/**
 * PlaybackState comes from the scope like the API clients. It sits third in the
 * NbCollectionCardCheck constructor, between the settings API and the Logger.
 */
fun createSubscriptionHandler(factory: Scope, params: ParametersHolder): NbCollectionCardCheck {
    val cardApi = factory.get<CardApi>(null, null)
    val settingsApi = factory.get<SettingsApi>(null, null)
    val playbackState = factory.get<PlaybackState>(null, null)
    return NbCollectionCardCheck(cardApi, settingsApi, playbackState, factory.get<Logger>(null, null))
}

fun made48(factory: Scope, params: ParametersHolder): SettingsStore = createSettingsStore(factory, params)

fun made49(factory: Scope, params: ParametersHolder): RouteResolver = createRouteResolver(factory, params)

fun made50(factory: Scope, params: ParametersHolder): AuthMiddleware = createAuthMiddleware(factory, params)

/**
 * Returns a UserDeleter that depends only on the settings API and the Logger.
 */
fun createImageLoader(factory: Scope, params: ParametersHolder): UserDeleter {
    val settingsApi = factory.get<SettingsApi>(null, null)
    return UserDeleter(settingsApi, factory.get<Logger>(null, null))
}

/**
 * The order here (card, settings, serie) differs from createFeedAggregator (card, serie,
 * settings). Each call must follow its own constructor's parameter order.
 */
fun createSecureStorage(factory: Scope, params: ParametersHolder): CollectionSyncUseCase {
    val cardApi = factory.get<CardApi>(null, null)
    val settingsApi = factory.get<SettingsApi>(null, null)
    val serieApi = factory.get<SerieApi>(null, null)
    return CollectionSyncUseCase(cardApi, settingsApi, serieApi, factory.get<Logger>(null, null))
}

fun createBatchScheduler(factory: Scope, params: ParametersHolder): ConsentObserver {
    val settingsApi = factory.get<SettingsApi>(null, null)
    return ConsentObserver(settingsApi, factory.get<Logger>(null, null))
}

/**
 * Returns GetPrices by forwarding to createTaskScheduler2, whose result must therefore be a
 * GetPrices.
 */
fun made51(factory: Scope, params: ParametersHolder): GetPrices = createTaskScheduler2(factory, params)

fun made52(factory: Scope, params: ParametersHolder): NotificationSender = createNotificationSender(factory, params)

fun made53(factory: Scope, params: ParametersHolder): PriceFetcher = createPriceFetcher(factory, params)

/**
 * Same result as calling createSearchIndex directly with these arguments.
 */
fun made54(factory: Scope, params: ParametersHolder): CollectionCardsLoader = createSearchIndex(factory, params)

fun made55(factory: Scope, params: ParametersHolder): SettingsReader = createSettingsReader(factory, params)

/**
 * Same result as calling createMessageRouter directly: a MessageRouter over the serie API and a
 * Logger.
 */
fun made56(factory: Scope, params: ParametersHolder): MessageRouter = createMessageRouter(factory, params)

fun made57(factory: Scope, params: ParametersHolder): CollectionCardChecker = createCollectionCardChecker(factory, params)

fun made58(factory: Scope, params: ParametersHolder): UpdateSerieCardCheck = createUpdateSerieCardCheck(factory, params)

fun made59(factory: Scope, params: ParametersHolder): NorsaRenUseCase = createNorsaRenUseCase(factory, params)

fun made60(factory: Scope, params: ParametersHolder): ProfileSource = createProfileSource(factory, params)

fun made61(factory: Scope, params: ParametersHolder): CardCountCheck = createCardCountCheck(factory, params)

/**
 * The made42 to made47 aliases follow the same forwarding pattern as made48 onward, just declared
 * after them.
 */
fun made42(factory: Scope, params: ParametersHolder): UserService = createUserService(factory, params)

fun made43(factory: Scope, params: ParametersHolder): DeckReindexer = createDeckReindexer(factory, params)

fun made44(factory: Scope, params: ParametersHolder): SettingsSync = createSettingsSync(factory, params)

fun made45(factory: Scope, params: ParametersHolder): RemoteImageLoader = createImageLoader2(factory, params)

fun made46(factory: Scope, params: ParametersHolder): SyncTaskRunner = createSyncTaskRunner(factory, params)

fun made47(factory: Scope, params: ParametersHolder): CollectionCardUpdater = createCollectionCardUpdater(factory, params)

/**
 * Returns a PriceRepository built only from the settings API and a Logger.
 */
fun createAuthInterceptor(factory: Scope, params: ParametersHolder): PriceRepository {
    val settingsApi = factory.get<SettingsApi>(null, null)
    return PriceRepository(settingsApi, factory.get<Logger>(null, null))
}

/**
 * Resolves three API clients, in the order settings, card, user, before the Logger.
 */
fun createUploadQueue(factory: Scope, params: ParametersHolder): UploadQueue {
    val settingsApi = factory.get<SettingsApi>(null, null)
    val cardApi = factory.get<CardApi>(null, null)
    val userApi = factory.get<UserApi>(null, null)
    // Four positional arguments whose order must match the UploadQueue constructor. Two of them
    // share the same lookup form, so a swap would only fail to compile if their types differ.
    return UploadQueue(settingsApi, cardApi, userApi, factory.get<Logger>(null, null))
}
