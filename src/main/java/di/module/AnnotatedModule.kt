/*
 * Declares, as one Koin module, how the app's use cases, presenters and view models are built.
 * Every entry is a factory, so each injection runs its lambda again and yields a new object, and
 * no object defined here is shared between two consumers. Inside a lambda each get() asks Koin for
 * one constructor argument, with its type inferred from that parameter, and the definition it
 * finds may sit in this module or in another loaded with it. Where a class takes a dispatcher,
 * Dispatchers.IO is passed directly instead of being resolved. getModules at the end returns
 * appModules.
 */
package di.module

import app.serie.GetSortedSeriesUseCase
import app.serie.SerieMapper
import app.serie.SerieFilterUseCase
import app.serie.SerieFilterUseCase2
import app.settings.DatabaseSelectUseCase
import jaltefen.JalteFenPresenter
import app.collection.usecase.AddSmartSeriesUseCase
import app.collection.usecase.AddDefaultCollection
import app.collection.usecase.AddSeriesCollections
import app.collection.usecase.GenerateDefaultCollectionFromSealed
import app.collection.usecase.GenerateSerieCollections
import app.collection.viewmodel.CollectionViewModel
import app.collection.usecase.PurgeCollectionCardsUseCase
import app.home.HomePresenter
import app.premium.CheckPremiumIsEnable
import app.premium.RatingEligibilityChecker
import app.premium.RatingEnableFetcher
import app.settings.ConsentObserver
import app.settings.ConsentUpdateUseCase
import app.settings.GetRepositoryMarkedUseCase
import app.settings.GetRepositoryStateUseCase
import app.settings.GetRepositoryStatusUseCase
import app.settings.HomeDataUseCase
import app.settings.LoadCurrencyUseCase
import app.settings.SaveMarketingConsentUseCase
import app.settings.SetDefaultOptionsUseCase
import app.settings.GetSelectCountry
import app.settings.PremiumGate
import app.settings.PremiumStatusChecker
import app.settings.UserFetcher
import app.settings.UserSettingsFetcher
import app.sync.SyncController
import app.sync2.CardsSyncer
import app.sync2.CheckNeedSyncDatabase
import app.sync2.CheckNeedSyncPrices
import app.sync2.CheckNeedSyncUserData
import app.sync2.CheckSyncData
import app.sync2.SyncCardsAndUserData
import app.sync2.SyncUserData
import app.sync2.SyncUserDataWorkflow
import config.CheckForceUpdate
import config.SyncRemoteConfig
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import prices.DownloadPriceIfNeededUseCase
import presentation.settings.SettingsPresenter
import app.category.GetCacheCategoriesUseCase
import app.serie.GetFilteredSeriesUseCase
import app.settings.GetRepositoryFlagUseCase
import app.settings.SaveSessionFlagUseCase
import app.settings.GetRepositoryListUseCase
import app.settings.GetRepositoryByStringUseCase
import app.settings.GetDatabaseWorldUseCase
import presentation.scenes.series.SeriesPresenter
import prices.PriceSourceFetcher
import prices.GetPrices
import app.filter.GetSealedUseCase
import app.filter.CardListUseCase
import presentation.scenes.sealeddetail.SealedDetailPresenter
import app.favorites2.FavoritePriceCalculator
import app.favorites2.LoadFavoriteListByIdUseCase
import favoritelist.RemoveFavoriteListUseCase
import app.favorites.FavoriteListPresenter
import app.settings.GetStatsUseCase
import app.settings.MyStatsPresenter
import app.collection2.SellPriceUseCase
import app.filter.ConvertSellPricesUseCase
import app.collection2.SortedCardsBySellPriceFlow
import prices.SellOrBuyDateSortUseCase
import ralsatix.RalsaTixPresenter
import app.collection2.BuyPriceUseCase
import app.collection2.SortedCardsByPriceFlow
import calrodex.CalroDexPresenter
import app.collection2.CardsAndSealedProfitUseCase
import presentation.scenes.topprofit.TopProfitPresenter
import app.collection2.CollectionCardsUseCase
import app.collection2.FilterCardsUseCase
import app.filter.CardFilterUseCase
import app.collection2.CollectionPriceUseCase
import prices.BuyDateSortUseCase
import app.estimation.EstimationPresenter
import app.collection2.SortedCardsByPriceUseCase
import app.filter.SortedSealedItemsByPriceUseCase
import app.collection2.SortedCollectionPriceUseCase
import ui.collection2.CollectionPresenter as GradedPresenter
import app.collection2.DuplicateCardsUseCase
import presentation.scenes.duplicates.CardsDuplicatesPresenter
import app.collection.usecase.GetCollectionsByTypeUseCase
import presentation.scenes.collection.CollectionPresenter as CollectionTypePresenter
import app.cards.search.DeckListUseCase
import app.cards.search.DeckGenerator
import app.cards.search.DeckReindexer
import app.cards.search.TalteTixListUseCase
import app.cards.search.DeckPriceFlowUseCase
import taltetix.NorsaRenPresenter as TalteTixPresenter
import app.decks.DecksPresenter
import app.card.usecase.UpdateNbCardCheck
import app.collection.usecase.AddDefaultCollectionFromCard
import app.collection.usecase.CollectionCardCheck
import app.collection.usecase.GenerateDefaultCollectionFromCard
import app.collection.usecase.UpdateSerieCardCheck
import app.collection2.FilterSearchCardsUseCase
import app.collection2.NonBlankNamesLoader
import app.collection2.SearchCardsUseCase
import app.collection2.SeriesGroupingLoader
import app.search.SearchPresenter
import app.settings.GetSettingDataUseCase
import domain.usecase.collection.RemoveCardCollectionUseCase
import domain.usecase.collection.RemoveCollectionUseCase
import domain.usecase.serie.GetCacheSerieUseCase
import prices.GetCardPrices
import app.filtersearch.FilterSearchPresenter
import app.favorites2.FavoriteListsLoader
import app.favorites2.SaveFavoriteListUseCase
import app.favorites2.UpdateFavoriteListsOrderUseCase
import app.ui.FavoriteListsPresenter
import app.ui.FavoriteListsViewModel
import app.cards.search.NorsaRenUseCase
import app.norsaren.NorsaRenPresenter as DeckFullPresenter
import app.cards.search.DeckPricesUseCase
import app.cards.search.DeckSaveUseCase2
import app.cards.search.DeckPriceUseCase
import app.deck.detail.DeckDetailPresenter
import app.cards.search.DeckSaveUseCase
import app.collection2.SerieCardsLoader
import deck.create.flow.DeckCreateScenes
import app.cards.search.CountryLeaderUseCase
import app.cards.search.SearchLeaders
import deck.lead.LeaderSearchPresenter
import app.cards.search.DeckCountryUseCase
import app.cards.search.SearchCards
import deckcards.DeckCardsPresenter
import app.settings.CurrencyFetcher
import app.settings.CurrencyRefresher
import app.settings.LanguageFetcher
import app.settings.LoadFilterCountryUseCase
import app.settings.LoadPriceSourceUseCase
import app.settings.LogOutUseCase
import app.settings.UserDeleter
import prices.GetPremiumPrices
import presentation.scenes.settings.SettingsViewModel
import usecase.LogOutAction
import usecase.SetAdminModeEnable
import usecase.SetCardViewModule
import usecase.SetCompleteSetIndicator
import usecase.SetJapanBuyCurrency
import usecase.SetJapanSellCurrency
import usecase.SetMissingCardsVisibility
import app.carddetail.CardDetailPresenter
import app.collection2.CardCacheLoader
import app.collection2.FavoriteCardUseCase
import app.favorites2.FavoriteListSaver
import app.settings.GetLanguageListUseCase
import app.settings.GetRepositoryEntityUseCase
import favorite.UpdateFavoriteListsUseCase
import prices.PriceDownloader
import app.collection.usecase.CollectionUseCase
import app.collection.usecase.NbCollectionCardCheck
import presentation.scenes.addcollection.AddCollectionPresenter
import prices.PriceFetcher
import app.collection3.CollectionPresenter
import serie.CacheSerieUseCase
import app.collection2.CountryFilterUseCase
import app.favorites2.LoadFavoriteListDetailsUseCase
import app.favorites2.SetFavoriteCardUseCase
import app.favorite.FavoriteCardsPresenter
import app.pricing.CardChapterUseCase
import app.pricing.CardDataPipeline
import app.pricing.CardPriceUseCase
import app.pricing.GenerateCtSealedPrices
import app.pricing.GenerateDecks
import app.pricing.GenerateOnePieceCards
import app.pricing.LoadPricesUseCase
import app.pricing.LoadSeriesUseCase
import app.pricing.PriceInfoUseCase
import app.pricing.PriceUpdater
import app.pricing.SeriesPriceLoader
import lorcana.LorcanaApi

/** The use cases and presenters that the screens inject. */
class AnnotatedModule {
    /**
     * Built when an AnnotatedModule is constructed, so two instances give two separate Module
     * objects with the same definitions. Definition order does not matter, because Koin resolves
     * get() only when an object is requested; an entry may depend on one listed below it.
     */
    val module: Module = module {
        // If no loaded module defines the type a get() asks for, Koin fails when this object is
        // requested, not when the module is loaded.
        factory { UserFetcher(get(), get()) }
        factory { UserSettingsFetcher(get(), get()) }
        factory { ConsentObserver(get(), get()) }
        factory { SyncRemoteConfig(get(), get()) }
        factory { CheckForceUpdate(get(), get()) }
        // PremiumGate and PremiumStatusChecker both ask for this class, and because it is a
        // factory, each of them receives its own CheckPremiumIsEnable.
        factory { CheckPremiumIsEnable(get(), get()) }
        // get<CheckPremiumIsEnable>() names its type explicitly, so Koin uses that definition even
        // if the parameter is declared as a supertype. The other two arguments are inferred from
        // their parameters.
        factory { PremiumGate(get(), get<CheckPremiumIsEnable>(), get()) }
        factory { PremiumStatusChecker(get(), get<CheckPremiumIsEnable>(), get()) }
        factory { CheckNeedSyncDatabase(get(), get(), get()) }
        factory { CheckNeedSyncPrices(get(), get(), get()) }
        factory { CheckNeedSyncUserData(get(), get()) }
        factory { CheckSyncData(get(), get(), get(), get(), get()) }
        factory { DownloadPriceIfNeededUseCase(get(), get(), get()) }
        factory { PurgeCollectionCardsUseCase(get(), get(), get(), get(), get(), get(), get()) }
        factory { CardsSyncer(get(), get(), get(), get(), get(), get()) }
        factory { SyncUserData(get(), get(), get(), get(), get(), get()) }
        factory { SyncCardsAndUserData(get(), get(), get(), get()) }
        factory { SyncUserDataWorkflow(get(), get(), get(), get(), get()) }
        factory { RatingEnableFetcher(get(), get()) }
        factory { RatingEligibilityChecker(get(), get(), get(), get()) }
        factory { GetSelectCountry(get(), get()) }
        // Dispatchers.IO is a plain value here, not a Koin lookup, so changing where
        // SyncController runs means editing this line. Every dispatcher in the module is supplied
        // this way, always as the last argument.
        factory { SyncController(get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { HomePresenter(get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // sign-in: the post-login setup
        factory { SetDefaultOptionsUseCase(get(), get()) }
        factory { GetRepositoryStatusUseCase(get(), get()) }
        factory { GetRepositoryStateUseCase(get(), get()) }
        factory { GetRepositoryMarkedUseCase(get(), get()) }
        factory { LoadCurrencyUseCase(get(), get()) }
        factory { SaveMarketingConsentUseCase(get(), get()) }
        factory { ConsentUpdateUseCase(get(), get()) }
        factory { HomeDataUseCase(get(), get(), get(), get(), get(), get()) }
        // This is presentation.settings.SettingsPresenter. The settings view model registered
        // further down is a separate class with its own dependencies and definition.
        factory { SettingsPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // series
        factory { GetCacheCategoriesUseCase(get(), get()) }
        factory { GetDatabaseWorldUseCase(get(), get()) }
        factory { GetFilteredSeriesUseCase(get(), get(), get()) }
        factory { GetRepositoryFlagUseCase(get(), get()) }
        factory { SaveSessionFlagUseCase(get(), get()) }
        factory { GetRepositoryListUseCase(get(), get()) }
        factory { GetRepositoryByStringUseCase(get(), get()) }
        factory { SeriesPresenter(get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { FilterCardsUseCase(get(), get()) }
        factory { CardFilterUseCase(get()) }
        factory { AddSmartSeriesUseCase(get(), get(), get(), get(), get()) }
        // Takes only Koin-resolved arguments and no dispatcher. The number of get() calls must
        // match the constructor, which the compiler checks.
        factory { CollectionViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // SerieFilterUseCase and SerieFilterUseCase2 are different classes, so each has its own
        // definition, and a constructor asking for one never receives the other.
        factory { SerieFilterUseCase(get(), get()) }
        factory { GenerateDefaultCollectionFromSealed(get()) }
        factory { AddDefaultCollection(get(), get(), get()) }
        factory { AddSeriesCollections(get(), get(), get(), get(), get()) }
        factory { GenerateSerieCollections(get(), get(), get(), get()) }
        factory { GetSortedSeriesUseCase(get(), get(), get()) }
        factory { SerieMapper(get(), get()) }
        // Resolved by its own class, independently of SerieFilterUseCase above; the two share no
        // instance.
        factory { SerieFilterUseCase2(get(), get()) }
        factory { DatabaseSelectUseCase(get(), get()) }
        factory { JalteFenPresenter(get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // my stats and the collection screens
        factory { SellPriceUseCase(get(), get()) }
        factory { ConvertSellPricesUseCase(get(), get()) }
        factory { SortedCardsBySellPriceFlow(get(), get(), get(), get(), get()) }
        factory { SellOrBuyDateSortUseCase(get(), get(), get()) }
        factory { RalsaTixPresenter(get(), get(), get(), Dispatchers.IO) }
        factory { BuyPriceUseCase(get(), get()) }
        factory { SortedCardsByPriceFlow(get(), get(), get(), get(), get()) }
        factory { CalroDexPresenter(get(), get(), get(), Dispatchers.IO) }
        factory { CardsAndSealedProfitUseCase(get(), get(), get(), get()) }
        factory { TopProfitPresenter(get(), get(), get(), get(), Dispatchers.IO) }
        factory { PriceSourceFetcher(get(), get()) }
        factory { GetPrices(get(), get(), get(), get(), get()) }
        factory { GetStatsUseCase(get(), get(), get(), get(), get(), get(), get(), get()) }
        // Takes one resolved argument and the dispatcher. The type that parameter declares decides
        // which definition Koin uses for it.
        factory { MyStatsPresenter(get(), Dispatchers.IO) }
        factory { CollectionCardsUseCase(get(), get(), get()) }
        factory { CollectionPriceUseCase(get(), get(), get(), get()) }
        factory { BuyDateSortUseCase(get(), get(), get()) }
        factory { EstimationPresenter(get(), get(), get(), get(), Dispatchers.IO) }
        factory { SortedCardsByPriceUseCase(get(), get()) }
        factory { SortedSealedItemsByPriceUseCase(get(), get()) }
        factory { SortedCollectionPriceUseCase(get(), get(), get(), get(), get()) }
        // GradedPresenter is the import alias of ui.collection2.CollectionPresenter. Koin keys
        // definitions by class, so it sits beside the two other CollectionPresenter classes
        // without clashing.
        factory { GradedPresenter(get(), get(), get(), get(), Dispatchers.IO) }
        factory { DuplicateCardsUseCase(get(), get(), get(), get(), get()) }
        factory { CardsDuplicatesPresenter(get(), get(), get(), get(), Dispatchers.IO) }
        factory { GetCollectionsByTypeUseCase(get(), get(), get()) }
        // CollectionTypePresenter aliases presentation.scenes.collection.CollectionPresenter. A
        // screen receives this definition only if it asks for that exact class, whatever name it
        // imports it under.
        factory { CollectionTypePresenter(get(), get(), get(), get(), Dispatchers.IO) }
        // decks
        factory { DeckListUseCase(get(), get()) }
        factory { DeckGenerator(get(), get()) }
        factory { DeckReindexer(get(), get()) }
        factory { TalteTixListUseCase(get(), get(), get()) }
        factory { DecksPresenter(get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // DeckSaveUseCase and DeckSaveUseCase2 are separate classes with separate definitions;
        // asking for one never yields the other.
        factory { DeckSaveUseCase(get(), get()) }
        factory { SerieCardsLoader(get(), get()) }
        // DeckCreateFlow gets this presenter through koinInject, binds it to its DeckCreateView,
        // and calls onCleared when it leaves composition. Each injection builds a fresh
        // DeckCreateScenes, so two screens never share one.
        factory { DeckCreateScenes(get(), get(), Dispatchers.IO) }
        factory { CountryLeaderUseCase(get(), get(), get()) }
        factory { SearchLeaders(get(), get(), get()) }
        // DeckLeadScreen injects this presenter and binds it to its DeckLeadView. Another screen
        // injecting it gets a separate presenter, so leader searches share no state through this
        // definition.
        factory { LeaderSearchPresenter(get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { DeckCountryUseCase(get(), get(), get()) }
        factory { SearchCards(get(), get(), get()) }
        factory { DeckCardsPresenter(get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { DeckPriceFlowUseCase(get(), get(), get(), get(), get(), get()) }
        // TalteTixPresenter is the alias of taltetix.NorsaRenPresenter.
        // app.norsaren.NorsaRenPresenter is registered separately as DeckFullPresenter, and Koin
        // treats them as two different classes.
        factory { TalteTixPresenter(get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // search
        factory { GetCardPrices(get(), get()) }
        factory { GetSettingDataUseCase(get(), get(), get()) }
        factory { SearchCardsUseCase(get(), get(), get(), get(), get()) }
        factory { FilterSearchCardsUseCase(get(), get(), get()) }
        factory { UpdateNbCardCheck(get(), get(), get()) }
        factory { CollectionCardCheck(get(), get(), get()) }
        factory { GenerateDefaultCollectionFromCard(get()) }
        factory { AddDefaultCollectionFromCard(get(), get(), get()) }
        factory { UpdateSerieCardCheck(get(), get(), get()) }
        factory { RemoveCollectionUseCase(get(), get(), get()) }
        factory { RemoveCardCollectionUseCase(get(), get(), get()) }
        factory { GetCacheSerieUseCase(get(), get(), get()) }
        factory { SeriesGroupingLoader(get(), get()) }
        factory { NonBlankNamesLoader(get(), get()) }
        factory { SearchPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // Takes a single resolved argument besides the dispatcher, like MyStatsPresenter.
        factory { FilterSearchPresenter(get(), Dispatchers.IO) }
        // favourite lists
        factory { FavoriteListsLoader(get(), get(), get(), get(), get()) }
        factory { SaveFavoriteListUseCase(get(), get()) }
        factory { UpdateFavoriteListsOrderUseCase(get(), get()) }
        factory { FavoriteListsPresenter(get(), get(), get(), get(), get(), Dispatchers.IO) }
        // Takes one resolved argument and no dispatcher. Being a factory, every request for it
        // yields a new view model, independent of FavoriteListsPresenter above.
        factory { FavoriteListsViewModel(get()) }
        factory { NorsaRenUseCase(get()) }
        // The alias for app.norsaren.NorsaRenPresenter; requests for taltetix.NorsaRenPresenter
        // resolve to the other definition instead.
        factory { DeckFullPresenter(get(), Dispatchers.IO) }
        factory { DeckPricesUseCase(get(), get(), get(), get(), get()) }
        // The second deck-saving class, distinct from DeckSaveUseCase in the decks section; each
        // resolves only to its own definition.
        factory { DeckSaveUseCase2(get(), get()) }
        factory { DeckPriceUseCase(get(), get(), get()) }
        factory { DeckDetailPresenter(get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { FavoritePriceCalculator(get(), get(), get()) }
        factory { LoadFavoriteListByIdUseCase(get(), get()) }
        factory { RemoveFavoriteListUseCase(get(), get()) }
        factory { FavoriteListPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // settings and paywall
        factory { SetAdminModeEnable(get(), get()) }
        factory { SetCardViewModule(get(), get()) }
        factory { SetMissingCardsVisibility(get(), get()) }
        factory { SetCompleteSetIndicator(get(), get()) }
        factory { SetJapanBuyCurrency(get(), get()) }
        factory { SetJapanSellCurrency(get(), get()) }
        factory { GetPremiumPrices(get(), get()) }
        factory { LoadPriceSourceUseCase(get(), get()) }
        factory { LoadFilterCountryUseCase(get(), get()) }
        factory { LanguageFetcher(get(), get()) }
        factory { CurrencyFetcher(get(), get()) }
        factory { CurrencyRefresher(get(), get()) }
        factory { UserDeleter(get(), get()) }
        // Defined here so that LogOutUseCase on the next line can ask for it by type.
        factory { LogOutAction(get(), get()) }
        // Asks for LogOutAction by explicit type, so the use case always receives a fresh
        // LogOutAction of its own, built from the definition just above.
        factory { LogOutUseCase(get(), get<LogOutAction>(), get()) }
        // Like the other definitions that take a dispatcher, SettingsViewModel receives
        // Dispatchers.IO as its last argument rather than through Koin.
        factory { SettingsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // card detail, collection entry editor, sealed detail, card swipe
        factory { FavoriteCardUseCase(get(), get(), get()) }
        factory { CardCacheLoader(get(), get(), get(), get()) }
        factory { FavoriteListSaver(get(), get()) }
        factory { GetLanguageListUseCase(get(), get()) }
        factory { GetRepositoryEntityUseCase(get(), get()) }
        factory { PriceFetcher(get(), get(), get(), get(), get()) }
        factory { PriceDownloader(get(), get()) }
        factory { GetSealedUseCase(get(), get(), get(), get()) }
        factory { CardListUseCase(get(), get()) }
        factory { SealedDetailPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { UpdateFavoriteListsUseCase(get(), get()) }
        // Every argument before the dispatcher is a separate lookup. If two parameters share a
        // type, each receives its own instance from that factory.
        factory { CardDetailPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { CountryFilterUseCase(get(), get()) }
        factory { LoadFavoriteListDetailsUseCase(get(), get(), get(), get(), get(), get()) }
        factory { SetFavoriteCardUseCase(get(), get()) }
        factory { FavoriteCardsPresenter(get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        factory { CollectionUseCase(get(), get(), get(), get(), get(), get(), get()) }
        factory { NbCollectionCardCheck(get(), get(), get(), get()) }
        factory { AddCollectionPresenter(get(), get(), get(), Dispatchers.IO) }
        factory { CacheSerieUseCase(get(), get()) }
        // This unaliased CollectionPresenter is app.collection3's. The other two
        // CollectionPresenter classes are registered above under their aliases.
        factory { CollectionPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // data tools: Generator
        factory { LorcanaApi(get()) }
        // The data-tool entries are factories like the rest, so each injection builds new
        // instances, LorcanaApi included.
        factory { GenerateOnePieceCards(get()) }
        factory { LoadSeriesUseCase(get(), get(), get()) }
        factory { SeriesPriceLoader(get(), get(), get()) }
        factory { PriceInfoUseCase(get(), get(), get()) }
        factory { PriceUpdater(get(), get(), get()) }
        factory { CardPriceUseCase(get(), get()) }
        factory { GenerateCtSealedPrices(get(), get(), get(), get()) }
        factory { GenerateDecks(get()) }
        factory { CardChapterUseCase(get(), get()) }
        factory { LoadPricesUseCase(get(), get(), get()) }
        // All arguments are resolved by type. Any two parameters of the same type get separate
        // objects, since no definition in this module is shared.
        factory { CardDataPipeline(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}

/**
 * Returns appModules rather than the module built above. AnnotatedModule().module takes effect
 * only where it is loaded into Koin, which this function does not do itself.
 */
fun getModules() = appModules
