package testing

import android.os.Looper
import app.cards2.*
import app.collection.*
import app.collection.usecase.PurgeCollectionCardsUseCase
import app.core.GameType
import app.premium.*
import app.prefs.AppPreferences
import app.remote.service.CardMarketApi
import app.remote.service.CardTraderApi
import app.settings.*
import app.sync.SyncController
import app.sync2.*
import app.usecase.Logger
import app.viewmodel.UiView
import config.CheckForceUpdate
import config.SyncRemoteConfig
import data.mapper.*
import database.AppDatabaseFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prices.DownloadPriceIfNeededUseCase
import settings.createPreferences
import ui.state.UiState

/** The app's classes as the Koin modules build them, on a fresh database and the local host. */
class AppGraph {
    val db = run {
        app.core.context = RuntimeEnvironment.getApplication()
        app.core.tcg = GameType.ONE_PIECE
        app.core.appVersionName = "1.0"
        TestHost.host
        System.setProperty("firebase.remoteconfig.file", "stubs/host/remoteconfig.json")
        AppDatabaseFactory.instance.create()
    }
    private val log = object : Logger {}
    private val http = HttpClient(CIO) { install(HttpTimeout) }
    val settings = SubscriptionSettingsRepository(http, AppPreferences(createPreferences()))
    private val remote = RemoteConfigRepository()
    private val cardSeries = AccountRepository(db.accountDao)
    private val cards = CardCollectionRepository(CardRepository(db.categoryDao), CardRepository2(db.syncDao), CardMapper(), cardSeries, CollectionMapper())
    val collections = CollectionSyncRepository(CardRepository2(db.syncDao), CollectionMapper(), settings)
    private val sealed = SealedInteractor(ProgressRepository(db.profileApi), cardSeries, SealedMapper(), cards, collections)
    private val favorites = FavoriteListRepository(EpisodeRepository(db.configApi), cards, settings, FavoriteListMapper())
    private val series = SerieRepositoryImpl(MessageRepository(db.messageApi), cardSeries, SerieRepository(db.configStoreDao),
        SerieMapper(CardMapper()), FilterSerieMapper(), cards, sealed, favorites)
    private val decks = DeckRepositoryImpl(LeaderRepository(db.quotaDao), cards, settings, DeckMapper(), http)
    private val catalogue = CardSyncService(ProfileRepository(db.sessionApi), MessageRepository(db.messageApi), CardRepository(db.categoryDao),
        cardSeries, ProgressRepository(db.profileApi), CategoryMapper(SerieMapper(CardMapper())), series,
        AppPreferences(createPreferences()), app.network.HttpClient(http))
    val prices = PriceRepository(PriceMapper(), MovieRepository(db.listDao), CardMarketApi(http), CardTraderApi(http), http, AppPreferences(createPreferences()))

    private val online = UserSettingsFetcher(settings, log)
    private val signedIn = UserFetcher(settings, log)
    private val premiumEnabled = CheckPremiumIsEnable(remote, log)
    private val syncUserData = SyncUserData(settings, collections, decks, series, favorites, log)
    private val syncData = SyncCardsAndUserData(online, CardsSyncer(catalogue, series, settings, remote,
        PurgeCollectionCardsUseCase(cards, sealed, collections, series, prices, decks, log), log), syncUserData, log)

    fun syncController() = SyncController(signedIn, syncData,
        CheckSyncData(online, CheckNeedSyncDatabase(catalogue, remote, log), CheckNeedSyncUserData(settings, log), CheckNeedSyncPrices(prices, remote, log), log),
        SyncRemoteConfig(remote, log), CheckForceUpdate(remote, log), PremiumGate(settings, premiumEnabled, log),
        DownloadPriceIfNeededUseCase(prices, remote, log), online, ConsentObserver(settings, log), Dispatchers.IO)

    fun homePresenter() = app.home.HomePresenter(RatingEnableFetcher(remote, log), premiumEnabled, PremiumStatusChecker(settings, premiumEnabled, log),
        RatingEligibilityChecker(settings, collections, remote, log), GetSelectCountry(settings, log), syncData, Dispatchers.IO)

    fun syncUserDataWorkflow() = SyncUserDataWorkflow(online, signedIn, CheckNeedSyncUserData(settings, log), syncUserData, log)
}

/** The first content shown by the view that [until] accepts (the main looper runs the renders). */
fun contentOf(view: UiView, until: (Any?) -> Boolean = { true }): Any? {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        when (val state = view.state.value) {
            is UiState.Content -> if (until(state.data)) return state.data else Thread.sleep(25)
            is UiState.Error -> fail(state.message)
            else -> Thread.sleep(25)
        }
    }
    error("no content")
}
