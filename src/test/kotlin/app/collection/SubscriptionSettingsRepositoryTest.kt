/*
 * Tests SubscriptionSettingsRepository's connection and subscription checks. The repository is
 * built once per test instance, after the global context and game have been set. The connection
 * test points the base URL at a local host that has already been stopped. The subscription test
 * adds an entitlement to the shared Purchases instance. Each test restores the global value it
 * changed in a finally block, so no later test inherits it.
 */
package app.collection

import app.core.GameType
import app.prefs.AppPreferences
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Store
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalHost
import settings.createPreferences
import testing.TestHost
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SubscriptionSettingsRepositoryTest {
    /**
     * The global context and tcg are set before the repository is built. Reading TestHost.host
     * initializes that object before the repository exists.
     */
    private val repository = run {
        app.core.context = RuntimeEnvironment.getApplication()
        app.core.tcg = GameType.ONE_PIECE
        TestHost.host
        SubscriptionSettingsRepository(HttpClient(CIO) { install(HttpTimeout) }, AppPreferences(createPreferences()))
    }

    @Test
    fun deviceIsConnectedOnlyWhileTheHostAnswers() = runBlocking {
        assertTrue(repository.checkDeviceConnection().first())
        // A LocalHost that is started and stopped straight away gives a URL where nothing answers.
        // With app.base.url pointing there, the connection check must report false.
        val down = LocalHost(File("stubs/host")).start().also { it.stop() }
        System.setProperty("app.base.url", down.url)
        try {
            assertFalse(repository.checkDeviceConnection().first())
        } finally {
            // The finally block puts back the test host's URL, so a failed assertion does not
            // leave the property pointing at the dead host.
            System.setProperty("app.base.url", TestHost.host.url)
        }
    }

    @Test
    fun subscriptionIsActiveOnlyWithAnEntitlement() = runBlocking {
        // No entitlement is active yet, so the subscription reads as inactive.
        assertFalse(repository.checkSubscriptionActive().first())
        Purchases.sharedInstance.activeEntitlements = mapOf("premium" to EntitlementInfo("premium", "premium_year", Store.PLAY_STORE, null))
        try {
            assertTrue(repository.checkSubscriptionActive().first())
        } finally {
            // The entitlement map is cleared in a finally block because Purchases.sharedInstance
            // outlives this test.
            Purchases.sharedInstance.activeEntitlements = emptyMap()
        }
    }
}
