/*
 * Runs two use cases against the app's Koin graph: the rating eligibility check, which needs
 * enough old collection items and answers yes only once, and the consent update, which switches
 * Firebase Analytics collection and its analytics-storage consent.
 */
package app.premium

import app.remote.api.CardApi
import app.settings.ConsentUpdateUseCase
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import domain.model.Collection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days

@RunWith(RobolectricTestRunner::class)
class RatingAndConsentTest {
    /**
     * GlobalContext.get() fails unless Koin has been started, so AppGraph is built first; the
     * property then holds the global container.
     */
    private val koin = AppGraph().let { GlobalContext.get() }

    @Test
    fun ratingIsAskedOnceForTenItemsOlderThanTenDays() = runBlocking {
        koin.get<app.remote.api.UserApi>().fetchConfig().first()
        val checker = koin.get<RatingEligibilityChecker>()
        assertFalse(checker(Unit).first())
        // Eleven days back clears the ten-day age named in the test.
        val added = (Clock.System.now() - 11.days).toLocalDateTime(TimeZone.currentSystemDefault())
        // Ten items, all with the same old add date, reach the count that turns the check to true.
        koin.get<CardApi>().saveCollections((1..10).map { Collection(cardId = "OP01-00$it", addDate = added) }).first()
        assertTrue(checker(Unit).first())
        // once asked, never again
        assertFalse(checker(Unit).first())
    }

    @Test
    fun refusedConsentStopsAnalytics() = runBlocking {
        // false refuses consent; the first emission is awaited so that the change has happened
        // before the asserts.
        koin.get<ConsentUpdateUseCase>()(false).first()
        assertFalse(Firebase.analytics.collectionEnabled)
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, Firebase.analytics.consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE])
        // the stand-in lives as long as the process: give the next tests their consent back
        koin.get<ConsentUpdateUseCase>()(true).first()
        assertTrue(Firebase.analytics.collectionEnabled)
    }
}
