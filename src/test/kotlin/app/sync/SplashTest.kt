/*
 * Launches MainActivity with a Remote Config file whose minimum version is above the build, then
 * checks that the splash asks for a forced update, logs its route, and opens the store page when
 * Update is clicked.
 */
package app.sync

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.MainActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.LocalSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Written when the test instance is made, so the file exists before the rules run.
     */
    private val config = File.createTempFile("remoteconfig", ".json").apply { writeText("""{"min_version": "1.1"}""") }
    private val app = createAndroidComposeRule<MainActivity>()

    /**
     * The outer rule applies first, so the local settings pointing at this config file are in
     * place before the compose rule launches the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LocalSettings(config.path)).around(app)

    @Test
    fun forcedUpdateAsksForTheStore() {
        app.waitUntil(10_000) { app.onAllNodes(androidx.compose.ui.test.hasText("Update")).fetchSemanticsNodes().isNotEmpty() }
        app.onNodeWithText("Please update the app").assertExists()
        // each shown route is logged as an analytics event
        assertTrue(Firebase.analytics.events.any { it.first == "Splash" })
        app.onNodeWithText("Update").performClick()
        // Robolectric records started activities instead of launching them, so the next one's data
        // holds the app's store page.
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.example.optcg",
            shadowOf(app.activity.application).nextStartedActivity.dataString
        )
    }
}
