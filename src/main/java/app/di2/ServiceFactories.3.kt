/*
 * Builds objects for a Koin container. Each function takes the resolving Scope and the call's
 * ParametersHolder and returns one instance. The provide functions are thin entry points that pass
 * both arguments on to a create function, declared either below or elsewhere. The create functions
 * call a constructor, fetching each dependency from the scope by its class through factory.get. No
 * function here reads params, so each object depends only on what the scope can resolve. Every
 * lookup runs when its enclosing function is called, in constructor-argument order, so a type with
 * no definition in the scope makes that call throw.
 */
package app.di2

import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.DeckApi
import app.remote.api.DeckSyncApi
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi

import app.usecase.Logger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.collection.usecase.CollectionCardCheck
import collection.CollectionCardList
import collection.CollectionCardQuery
import collection.CollectionCardRemove
import collection.CollectionCardSearch
import collection.ClockProvider
import collection.PlaybackTracker
import collection.SyncWorker

import search.CardSearchAll
import search.CardSearchCombined
import search.CardSearchFilter
import search.CardSearchLocal
import search.CardSearchQuery
import search.CardSearchRemote
import app.cards.search.NorsaRenUseCase
import app.cards.search.DeckReindexer
import app.cards.search.SearchLeaders

import requests.RequestHandler

import prices.AuthInterceptor
import prices.GetCardPrices
import prices.GetPremiumPrices
import prices.GetPrices
import prices.PriceApiSource
import prices.PriceCache
import prices.PriceQuery
import prices.PriceSync

import history.PriceHistory

import series.CollectionRepository
import series.SerieFetcher
import series.SerieSearch
import series.SerieCache
import series.SerieSync

import scheduling.SyncScheduler
import scheduling.SyncStatusStore
import scheduling.SyncTrigger

import storage.CacheWriter
import storage.PreferenceReader

import sync.SyncQueue

import media.CompositeBundle
import media.HeaderParser
import media.MediaLoader

import decks.DeckCreateUseCase

import app.settings.ConsentObserver
import settings.CookieStore
import app.settings.CurrencyRefresher
import app.settings.GetSelectCountry
import app.settings.GetSettingDataUseCase
import settings.MetricsRecorder
import app.settings.PremiumStatusChecker
import settings.RetryPolicy
import settings.SearchIndex
import settings.SettingsCache
import settings.SettingsDefaults
import settings.SettingsHolder
import settings.SettingsLoader
import settings.SettingsReader
import settings.SettingsRepository
import settings.SettingsStore
import settings.SettingsUpdater
import app.settings.UserFetcher
import app.settings.UserSettingsFetcher

// This file holds a slice of the service factory functions. Besides the ones it declares,
// it calls a handful of factory functions declared elsewhere, listed here by signature:
// fun createSyncScheduler(factory: Scope, params: ParametersHolder): SyncScheduler
// fun createSyncQueue(factory: Scope, params: ParametersHolder): SyncQueue
// fun createSettingsDefaults(factory: Scope, params: ParametersHolder): SettingsDefaults
// fun createCollectionCardQuery(factory: Scope, params: ParametersHolder): CollectionCardQuery
// fun createClockProvider(factory: Scope, params: ParametersHolder): ClockProvider
// fun createSyncWorker(factory: Scope, params: ParametersHolder): SyncWorker
// fun createPreferenceReader(factory: Scope, params: ParametersHolder): PreferenceReader
// fun createPlaybackTracker(factory: Scope, params: ParametersHolder): PlaybackTracker
// fun createCacheWriter(factory: Scope, params: ParametersHolder): CacheWriter
// fun createAuthInterceptor(factory: Scope, params: ParametersHolder): AuthInterceptor
// fun createRetryPolicy(factory: Scope, params: ParametersHolder): RetryPolicy
// fun createImageLoader(factory: Scope, params: ParametersHolder): ConsentObserver
// fun createMediaLoader(factory: Scope, params: ParametersHolder): MediaLoader
// fun createMetricsRecorder(factory: Scope, params: ParametersHolder): MetricsRecorder
// fun createCompositeBundle(factory: Scope, params: ParametersHolder): CompositeBundle
// fun createRequestHandler(factory: Scope, params: ParametersHolder): RequestHandler
// fun createCookieJar(factory: Scope, params: ParametersHolder): CookieStore
// fun createHeaderParser(factory: Scope, params: ParametersHolder): HeaderParser
// fun createPreferenceStore2(factory: Scope, params: ParametersHolder): SyncStatusStore
// fun createSearchIndex3(factory: Scope, params: ParametersHolder): SearchIndex

// -- Solo factories --

internal fun provideRetryPolicy(factory: Scope, params: ParametersHolder): RetryPolicy {
    // Passes the scope and params through unchanged, so createRetryPolicy resolves against the
    // same context as the caller.
    return createRetryPolicy(factory, params)
}

/**
 * Delegates to createPriceQuery below, so a RequestHandler, a PriceHistory and a Logger must all
 * be resolvable when this runs.
 */
internal fun providePriceQuery(factory: Scope, params: ParametersHolder): PriceQuery {
    return createPriceQuery(factory, params)
}

internal fun provideRequestHandler(factory: Scope, params: ParametersHolder): RequestHandler {
    return createRequestHandler(factory, params)
}

internal fun provideMediaLoader(factory: Scope, params: ParametersHolder): MediaLoader {
    return createMediaLoader(factory, params)
}

internal fun provideHeaderParser(factory: Scope, params: ParametersHolder): HeaderParser {
    return createHeaderParser(factory, params)
}

internal fun provideAuthInterceptor(factory: Scope, params: ParametersHolder): AuthInterceptor {
    return createAuthInterceptor(factory, params)
}

/**
 * Returns the result of createImageLoader, whose declared return type is ConsentObserver; the two
 * are paired by type, not by name.
 */
internal fun provideConsentObserver(
    factory: Scope,
    params: ParametersHolder,
): ConsentObserver = createImageLoader(factory, params)

/**
 * Goes through createPriceSync below, which needs PriceApi, SyncTrigger and Logger from the scope.
 */
internal fun providePriceSync(factory: Scope, params: ParametersHolder): PriceSync {
    return createPriceSync(factory, params)
}

/**
 * Uses createSerieCache below, which needs only SerieApi and Logger.
 */
internal fun provideSerieCache(factory: Scope, params: ParametersHolder): SerieCache {
    return createSerieCache(factory, params)
}

internal fun provideSyncQueue(factory: Scope, params: ParametersHolder): SyncQueue {
    return createSyncQueue(factory, params)
}

internal fun provideSyncWorker(factory: Scope, params: ParametersHolder): SyncWorker {
    return createSyncWorker(factory, params)
}

/**
 * Any request for SearchIndex that comes through here is built by createSearchIndex3, which is
 * declared with SearchIndex as its return type.
 */
internal fun provideSearchIndex(factory: Scope, params: ParametersHolder): SearchIndex {
    return createSearchIndex3(factory, params)
}

/**
 * CookieStore is produced by createCookieJar, whose declared return type is CookieStore.
 */
internal fun provideCookieStore(factory: Scope, params: ParametersHolder): CookieStore {
    return createCookieJar(factory, params)
}

internal fun provideCacheWriter(factory: Scope, params: ParametersHolder): CacheWriter {
    return createCacheWriter(factory, params)
}

internal fun provideClockProvider(factory: Scope, params: ParametersHolder): ClockProvider {
    return createClockProvider(factory, params)
}

internal fun provideSyncScheduler(factory: Scope, params: ParametersHolder): SyncScheduler {
    return createSyncScheduler(factory, params)
}

/**
 * SyncStatusStore is produced by createPreferenceStore2, which declares SyncStatusStore as its
 * return type.
 */
internal fun provideSyncStatusStore(factory: Scope, params: ParametersHolder): SyncStatusStore {
    return createPreferenceStore2(factory, params)
}

internal fun provideCompositeBundle(factory: Scope, params: ParametersHolder): CompositeBundle {
    return createCompositeBundle(factory, params)
}

internal fun provideMetricsRecorder(factory: Scope, params: ParametersHolder): MetricsRecorder {
    return createMetricsRecorder(factory, params)
}

internal fun providePlaybackTracker(factory: Scope, params: ParametersHolder): PlaybackTracker {
    return createPlaybackTracker(factory, params)
}

internal fun providePreferenceReader(factory: Scope, params: ParametersHolder): PreferenceReader {
    return createPreferenceReader(factory, params)
}

/**
 * This expression-bodied form behaves the same as the block-bodied forwarders above.
 */
internal fun provideCollectionCardQuery(
    factory: Scope,
    params: ParametersHolder,
): CollectionCardQuery = createCollectionCardQuery(factory, params)

/**
 * Delegates to createGetCardPrices below, so the result wraps whatever GetPrices the scope
 * resolves.
 */
internal fun provideGetCardPrices(factory: Scope, params: ParametersHolder): GetCardPrices {
    return createGetCardPrices(factory, params)
}

internal fun provideSettingsReader(factory: Scope, params: ParametersHolder): SettingsReader {
    return createSettingsReader(factory, params)
}

/**
 * The updater is built by createUserSettingsUpdater below, from a SettingsApi and a Logger.
 */
internal fun provideSettingsUpdater(factory: Scope, params: ParametersHolder): SettingsUpdater {
    return createUserSettingsUpdater(factory, params)
}

internal fun provideSettingsDefaults(
    factory: Scope,
    params: ParametersHolder,
): SettingsDefaults = createSettingsDefaults(factory, params)

/**
 * Forwards to createDeckCreateUseCase below, which needs DeckApi to be registered.
 */
internal fun provideDeckCreateUseCase(
    factory: Scope,
    params: ParametersHolder,
): DeckCreateUseCase = createDeckCreateUseCase(factory, params)

/**
 * Forwards to createGetPremiumPrices below, which builds the object from SettingsApi rather than
 * PriceApi.
 */
internal fun provideGetPremiumPrices(
    factory: Scope,
    params: ParametersHolder,
): GetPremiumPrices = createGetPremiumPrices(factory, params)

// -- Builder/utility factories --

internal fun createCardSearchRemote(factory: Scope, params: ParametersHolder): CardSearchRemote {
    // Each argument is looked up by class at call time, in the order written, and params is
    // ignored. Two calls can differ only if the scope's definitions hand back different instances.
    return CardSearchRemote(
        factory.get(GetPrices::class),
        factory.get(SettingsLoader::class),
        factory.get(Logger::class),
    )
}

/**
 * Needs the collection API plus GetSelectCountry; createSearchLeaders below asks for the same
 * three types in the same order.
 */
internal fun createCardSearchLocal(factory: Scope, params: ParametersHolder): CardSearchLocal {
    return CardSearchLocal(
        factory.get(CollectionApi::class),
        factory.get(GetSelectCountry::class),
        factory.get(Logger::class),
    )
}

/**
 * The collection search, check and list builders each ask for CardApi, CollectionRepository and
 * Logger, in that order.
 */
internal fun createCollectionCardSearch(
    factory: Scope,
    params: ParametersHolder,
): CollectionCardSearch = CollectionCardSearch(
    factory.get(CardApi::class), factory.get(CollectionRepository::class), factory.get(Logger::class),
)

internal fun createCollectionCardCheck(
    factory: Scope,
    params: ParametersHolder,
): CollectionCardCheck = CollectionCardCheck(
    factory.get(CardApi::class), factory.get(CollectionRepository::class), factory.get(Logger::class),
)

internal fun createCollectionCardList(factory: Scope, params: ParametersHolder): CollectionCardList {
    return CollectionCardList(
        factory.get(CardApi::class),
        factory.get(CollectionRepository::class),
        factory.get(Logger::class),
    )
}

/**
 * This builder does not use the API directly. It needs a CollectionCardQuery and a
 * CollectionCardCheck, and each of those resolves its own dependencies before Logger is fetched.
 */
internal fun createCollectionCardRemove(
    factory: Scope,
    params: ParametersHolder,
): CollectionCardRemove = CollectionCardRemove(
    factory.get(CollectionCardQuery::class),
    factory.get(CollectionCardCheck::class),
    factory.get(Logger::class),
)

/**
 * Combines CollectionApi and SerieApi into one repository, which the collection builders above
 * request by type.
 */
internal fun createCollectionRepository(
    factory: Scope,
    params: ParametersHolder,
): CollectionRepository = CollectionRepository(
    factory.get(CollectionApi::class), factory.get(SerieApi::class), factory.get(Logger::class),
)

/**
 * Wraps PriceApi with only a Logger beside it; no cache or history is involved.
 */
internal fun createPriceApiSource(factory: Scope, params: ParametersHolder): PriceApiSource {
    return PriceApiSource(factory.get(PriceApi::class), factory.get(Logger::class))
}

/**
 * Like most settings builders from here to createSettingsReader, this one takes exactly
 * SettingsApi and Logger.
 */
internal fun createUserSettingsFetcher(
    factory: Scope,
    params: ParametersHolder,
): UserSettingsFetcher = UserSettingsFetcher(
    factory.get(SettingsApi::class), factory.get(Logger::class),
)

internal fun createSettingsCache(factory: Scope, params: ParametersHolder): SettingsCache {
    return SettingsCache(factory.get(SettingsApi::class), factory.get(Logger::class))
}

internal fun createUserFetcher(factory: Scope, params: ParametersHolder): UserFetcher {
    return UserFetcher(factory.get(SettingsApi::class), factory.get(Logger::class))
}

internal fun createSettingsStore(factory: Scope, params: ParametersHolder): SettingsStore {
    return SettingsStore(factory.get(SettingsApi::class), factory.get(Logger::class))
}

internal fun createSettingsRepository(
    factory: Scope,
    params: ParametersHolder,
): SettingsRepository = SettingsRepository(
    factory.get(SettingsApi::class), factory.get(Logger::class),
)

internal fun createSettingsHolder(factory: Scope, params: ParametersHolder): SettingsHolder {
    return SettingsHolder(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Unlike its neighbours, this builder also needs a CacheWriter. createCacheWriter, declared
 * elsewhere, is listed among the functions this file calls.
 */
internal fun createPremiumStatusChecker(
    factory: Scope,
    params: ParametersHolder,
): PremiumStatusChecker = PremiumStatusChecker(
    factory.get(SettingsApi::class), factory.get(CacheWriter::class), factory.get(Logger::class),
)

internal fun createCurrencyRefresher(factory: Scope, params: ParametersHolder): CurrencyRefresher {
    return CurrencyRefresher(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Returns SettingsUpdater even though the function name says user settings updater;
 * provideSettingsUpdater above reaches it through this name.
 */
internal fun createUserSettingsUpdater(
    factory: Scope,
    params: ParametersHolder,
): SettingsUpdater = SettingsUpdater(
    factory.get(SettingsApi::class), factory.get(Logger::class),
)

internal fun createSettingsReader(factory: Scope, params: ParametersHolder): SettingsReader {
    return SettingsReader(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Takes the deck API and Logger. provideDeckCreateUseCase above is the forwarder for it.
 */
internal fun createDeckCreateUseCase(factory: Scope, params: ParametersHolder): DeckCreateUseCase {
    return DeckCreateUseCase(factory.get(DeckApi::class), factory.get(Logger::class))
}

/**
 * Takes only a Logger, so building it never touches an API.
 */
internal fun createNorsaRenUseCase(factory: Scope, params: ParametersHolder): NorsaRenUseCase {
    return NorsaRenUseCase(factory.get(Logger::class))
}

internal fun createSearchLeaders(factory: Scope, params: ParametersHolder): SearchLeaders {
    return SearchLeaders(factory.get(CollectionApi::class), factory.get(GetSelectCountry::class), factory.get(Logger::class))
}

/**
 * The reindexer and CardSearchQuery both depend on DeckSyncApi rather than DeckApi.
 */
internal fun createDeckReindexer(factory: Scope, params: ParametersHolder): DeckReindexer {
    return DeckReindexer(factory.get(DeckSyncApi::class), factory.get(Logger::class))
}

internal fun createCardSearchQuery(factory: Scope, params: ParametersHolder): CardSearchQuery {
    return CardSearchQuery(factory.get(DeckSyncApi::class), factory.get(Logger::class))
}

/**
 * Resolving this object pulls in other built objects as well. For example, PremiumStatusChecker
 * needs SettingsApi, CacheWriter and Logger, and GetCardPrices needs GetPrices and Logger, so all
 * of them must resolve before construction.
 */
internal fun createCardSearchCombined(
    factory: Scope,
    params: ParametersHolder,
): CardSearchCombined = CardSearchCombined(
    factory.get(DeckSyncApi::class),
    factory.get(CacheWriter::class),
    factory.get(PremiumStatusChecker::class),
    factory.get(GetCardPrices::class),
    factory.get(Logger::class),
)

/**
 * Uses the same CacheWriter, PremiumStatusChecker and GetCardPrices as the combined search. It
 * starts from CardSearchFilter instead of DeckSyncApi and adds CollectionApi.
 */
internal fun createCardSearchAll(factory: Scope, params: ParametersHolder): CardSearchAll {
    return CardSearchAll(
        factory.get(CardSearchFilter::class),
        factory.get(CacheWriter::class),
        factory.get(PremiumStatusChecker::class),
        factory.get(GetCardPrices::class),
        factory.get(CollectionApi::class),
        factory.get(Logger::class),
    )
}

/**
 * Although named provide, this builds PriceCache directly instead of delegating, using the same
 * three dependency types as createPriceQuery below.
 */
internal fun providePriceCache(factory: Scope, params: ParametersHolder): PriceCache {
    return PriceCache(factory.get(RequestHandler::class), factory.get(PriceHistory::class), factory.get(Logger::class))
}

/**
 * The provider-side entry point is providePriceQuery above, which forwards here.
 */
internal fun createPriceQuery(factory: Scope, params: ParametersHolder): PriceQuery {
    return PriceQuery(factory.get(RequestHandler::class), factory.get(PriceHistory::class), factory.get(Logger::class))
}

/**
 * SyncTrigger comes from the scope; SyncScheduler and SyncStatusStore, the other scheduling types,
 * are not used.
 */
internal fun createPriceSync(factory: Scope, params: ParametersHolder): PriceSync {
    return PriceSync(factory.get(PriceApi::class), factory.get(SyncTrigger::class), factory.get(Logger::class))
}

/**
 * Reached through provideSerieCache above, so any Scope passed there resolves SerieApi here.
 */
internal fun createSerieCache(factory: Scope, params: ParametersHolder): SerieCache {
    return SerieCache(factory.get(SerieApi::class), factory.get(Logger::class))
}

/**
 * Also needs GetSettingDataUseCase; none of the other serie builders here depend on it.
 */
internal fun createSerieSync(factory: Scope, params: ParametersHolder): SerieSync {
    return SerieSync(factory.get(SerieApi::class), factory.get(GetSettingDataUseCase::class), factory.get(Logger::class))
}

/**
 * Built from the settings API, not the price API, so it resolves even in a scope that lacks
 * PriceApi.
 */
internal fun createGetPremiumPrices(factory: Scope, params: ParametersHolder): GetPremiumPrices {
    return GetPremiumPrices(factory.get(SettingsApi::class), factory.get(Logger::class))
}

/**
 * Wraps GetPrices, the same type that createCardSearchRemote above asks for directly.
 */
internal fun createGetCardPrices(factory: Scope, params: ParametersHolder): GetCardPrices {
    return GetCardPrices(factory.get(GetPrices::class), factory.get(Logger::class))
}

/**
 * Same dependency pair as createSerieCache, both resolved from the scope on each call.
 */
internal fun createSerieSearch(factory: Scope, params: ParametersHolder): SerieSearch {
    return SerieSearch(factory.get(SerieApi::class), factory.get(Logger::class))
}

/**
 * SettingsRepository is resolved from the scope; createSettingsRepository above is one builder for
 * that type, and it in turn needs SettingsApi.
 */
internal fun createSerieFetcher(factory: Scope, params: ParametersHolder): SerieFetcher {
    return SerieFetcher(
        factory.get(SerieApi::class),
        factory.get(SettingsRepository::class),
        factory.get(Logger::class),
    )
}
