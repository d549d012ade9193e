package testing

import android.os.Looper
import app.collection.PriceRepository
import app.home.HomePresenter
import app.remote.api.DeckApi
import app.remote.api.PriceApi
import app.remote.api.SettingsApi
import app.sync.SyncController
import app.sync2.SyncUserDataWorkflow
import app.viewmodel.UiView
import data.persistence.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import ui.state.UiState

/** The app's classes from its Koin modules, pointed at the local host and the sample remote config. */
class AppGraph {
    init {
        TestHost.host
        System.setProperty("firebase.remoteconfig.file", "stubs/host/remoteconfig.json")
    }
    private val koin = GlobalContext.get()
    val db: AppDatabase = koin.get()
    val settings: SettingsApi = koin.get()
    val prices = koin.get<PriceApi>() as PriceRepository

    fun syncController(): SyncController = koin.get()

    fun homePresenter(): HomePresenter = koin.get()

    fun syncUserDataWorkflow(): SyncUserDataWorkflow = koin.get()
}

/** The sample "world" catalogue downloaded from the local host into Room, as the startup sync does. */
suspend fun saveWorldCatalogue() {
    val catalogue = GlobalContext.get().get<DeckApi>()
    catalogue.fetchCategories("world").flatMapLatest { catalogue.saveCategories("world", it) }.first()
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
