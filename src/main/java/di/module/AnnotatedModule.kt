package di.module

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
    val module: Module = module {
        factory { UserFetcher(get(), get()) }
        factory { UserSettingsFetcher(get(), get()) }
        factory { ConsentObserver(get(), get()) }
        factory { SyncRemoteConfig(get(), get()) }
        factory { CheckForceUpdate(get(), get()) }
        factory { CheckPremiumIsEnable(get(), get()) }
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
        factory { SettingsPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
        // data tools: Generator (issue 16)
        factory { LorcanaApi(get()) }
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
        factory { CardDataPipeline(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}

fun getModules() = appModules
