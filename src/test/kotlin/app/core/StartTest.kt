/*
 * Checks what application startup leaves behind under Robolectric: the game type, the version
 * name, a registered Koin SettingsApi and a push-token log. It also checks the store and
 * subscription pages opened as browser intents.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationSetsTheGameStartsKoinAndListensForThePushToken() {
        assertEquals(GameType.ONE_PIECE, tcg)
        assertEquals("1.0", GameState.appVersionName)
        assertTrue(GlobalContext.get().getOrNull<app.remote.api.SettingsApi>() != null)
        // Idling the main looper runs the tasks posted during startup. Only then does the token
        // log line appear.
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("[FirebaseToken] token received") })
    }

    @Test
    fun storeAndSubscriptionPagesOpenInTheBrowser() {
        // The shadow application records started activities. nextStartedActivity returns them in
        // start order, so each open call must be checked before the next one.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        GameState.openStorePage()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.optcg", app.nextStartedActivity.dataString)
        openSubscriptionPage("premium")
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium&package=com.example.optcg", app.nextStartedActivity.dataString)
    }
}
