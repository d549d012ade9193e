/*
 * Binds the home presenter to a fresh state holder after Remote Config is fetched and activated,
 * then compares the holder's content with one expected HomeData: no update needed, premium
 * offered, the user not subscribed, no rating prompt for an empty collection, and the GLOBAL
 * country filter.
 */
package app.home

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.contentOf

@RunWith(RobolectricTestRunner::class)
class HomePresenterTest {
    @Test
    fun homeShowsPremiumOfferToAnUnpaidUserAndNoRatingWithAnEmptyCollection() {
        val view = HomeStateHolder()
        val graph = AppGraph()
        runBlocking { Firebase.remoteConfig.fetchAndActivate() } // as the splash screen does
        graph.homePresenter().bindView(view)
        assertEquals(HomeData(needUpdate = false, premiumIsEnable = true, userIsSubscribe = false, showRatingPrompt = false,
            selectCountry = FilterCountryEnum.GLOBAL), contentOf(view))
    }
}
