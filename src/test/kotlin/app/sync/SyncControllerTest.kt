/*
 * Attaches a minimal SyncView to the sync controller and reads the DeckCreateData it settles on,
 * for four starts: signed out, pointed at a host that is not running, a forced update through
 * min_version, and a normal first start that fills the card database and the prices.
 */
package app.sync

import com.google.firebase.auth.FirebaseAuth
import deck.create.flow.DeckCreateData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalHost
import testing.AppGraph
import testing.TestHost
import testing.contentOf
import ui.state.UiState
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SyncControllerTest {
    private val graph = AppGraph()

    /**
     * Signs in or out first, then attaches a view that never asks for a sync and waits for the
     * first content whose showLoading is false.
     */
    private fun splash(signedIn: Boolean = true): DeckCreateData {
        if (signedIn) FirebaseAuth.getInstance().signInAnonymously() else FirebaseAuth.getInstance().signOut()
        val view = object : SyncView {
            override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
            override fun syncRequests() = flowOf(false)
        }
        graph.syncController().attachView(view)
        return contentOf(view) { !(it as DeckCreateData).showLoading } as DeckCreateData
    }

    @Test
    fun signedOutShowsNoConnectionAndOfflineGoesOnWithoutSync() = runBlocking {
        assertEquals(DeckCreateData(showNoConnection = true), splash(signedIn = false))
        // Starting and at once stopping a LocalHost yields the url of a port with no server, so
        // every request fails.
        System.setProperty("app.base.url", LocalHost(File("stubs/host")).start().also { it.stop() }.url)
        try {
            assertEquals(DeckCreateData(showDone = true), splash())
            assertTrue(graph.db.categoryDao.getAllCards().isEmpty())
        } finally {
            // Restored so that later tests reach the running test host again.
            System.setProperty("app.base.url", TestHost.host.url)
        }
    }

    @Test
    fun minVersionAboveTheBuildForcesTheUpdate() {
        val config = File.createTempFile("remoteconfig", ".json").apply { writeText("""{"min_version": "1.1"}""") }
        System.setProperty("firebase.remoteconfig.file", config.path)
        assertEquals(DeckCreateData(showForceUpdate = true), splash())
    }

    @Test
    fun firstStartDownloadsTheCatalogueAndPrices() = runBlocking {
        assertEquals(DeckCreateData(showDone = true), splash())
        // Both the card table and the price store must be filled after the first sync.
        assertTrue(graph.db.categoryDao.getAllCards().isNotEmpty())
        assertTrue(graph.prices.getAllPrices().first().isNotEmpty())
    }
}
