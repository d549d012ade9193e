/*
 * Exercises Settings and the screens it affects: Home, Paywall, My stats, Series and Serie.
 * startAtHome readies remote config, an anonymous sign-in, Purchases and the Facebook SDK, then
 * builds the host and keeps its controller in nav. Tests use nav to pop the back stack and read
 * the current route, and openSettings adds a click on the Home settings tile. Each test presets
 * preferences or entitlements, then changes settings through the UI or SettingsViewModel. It reads
 * the outcome from AppPreferences, graph.settings, the screens, the clipboard, started intents or
 * Firebase. The After hook empties active entitlements, so a subscriber made paid in one test is
 * unpaid in the next.
 */
package presentation.scenes.settings

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import app.core.callbackManagerLocal
import com.facebook.CallbackManager
import com.facebook.internal.FacebookInitProvider
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.nav.MainScreenContent
import app.nav.MyStatsContent
import app.nav.NavScreen
import app.nav.NavigateSettingsContent
import app.nav.PurchasesAwareContent
import app.nav.SerieRoute
import app.nav.SeriesRoute
import app.nav.composableDefault
import app.prefs.AppPreferences
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Store
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.database.database
import dev.gitlive.firebase.database.get
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.remoteconfig.remoteConfig
import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppGraph
import testing.SampleCollection
import testing.contentOf
import app.carddetail.catalogue

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Built as a field initializer ahead of prefs, so the Koin global context exists when prefs is
     * resolved. graph.settings is the reader many assertions use.
     */
    private val graph = AppGraph()
    private val prefs: AppPreferences = GlobalContext.get().get()
    /**
     * Assigned during the first composition. It is read only after startAtHome has waited for
     * Home, so it is set by then.
     */
    private lateinit var nav: NavHostController

    /** Home, Settings, Paywall and a sign-in stop, registered as MainNavHost registers them. */
    private fun startAtHome() {
        runBlocking { Firebase.remoteConfig.fetchAndActivate() } // as the splash screen does
        FirebaseAuth.getInstance().signInAnonymously()
        if (!Purchases.isConfigured) Purchases.configure("key") // as the sign-in setup does
        // the Facebook SDK starts from its provider in the manifest, which Robolectric doesn't create
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // Storing the composition's controller in the field lets test code outside the
            // composition navigate and inspect destinations.
            nav = rememberNavController()
            CompositionLocalProvider(callbackManagerLocal provides CallbackManager.Factory.create()) {
                BaseTheme {
                    NavHost(nav, startDestination = NavScreen.Home.route) {
                        composableDefault(NavScreen.Home.route) { MainScreenContent(nav).Content(this) }
                        composableDefault(NavScreen.Settings.route) { NavigateSettingsContent(nav).Content(this) }
                        composableDefault(NavScreen.Paywall.route) { PurchasesAwareContent(nav).Content(this) }
                        composableDefault(NavScreen.MyStats.route) { MyStatsContent(nav).Content(this) }
                        // Login draws nothing, but gives sign-out a destination to land on.
                        composableDefault(NavScreen.Login.route) {}
                        composableDefault<NavScreen.Series> { SeriesRoute(nav).Content(this, it) }
                        composableDefault<NavScreen.Serie> { SerieRoute(nav).Content(this, it) }
                    }
                }
            }
        }
        // Home settings is the tile openSettings clicks next, so its appearance means Home has
        // drawn.
        waitFor("Home settings")
    }

    /**
     * Before each check, the main Looper is idled. The wait lasts up to 20 seconds for a node
     * whose whole text equals the given text.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openSettings() {
        startAtHome()
        compose.onNodeWithText("Home settings").performClick()
        waitFor("GENERAL TITLE")
    }

    @After
    fun unpaid() {
        // Guarded because sharedInstance can only be used after configure, and a test may fail
        // before reaching it. An empty map means unpaid.
        if (Purchases.isConfigured) Purchases.sharedInstance.activeEntitlements = emptyMap()
    }

    @Test
    fun settingsFromHomeShowTheSavedSettingsToAnUnpaidUser() {
        // Saved before Settings is built, so the row's first value comes from the store and not
        // from a pick on screen.
        prefs.setProfileCurrency(CurrencyEnum.CHF)
        openSettings()
        compose.onNodeWithText("PROFILE CURRENCY").assertTextContains(CurrencyEnum.CHF.longValue)
        listOf("GLOBAL LABEL", "FRENCH LABEL", "JAPAN LABEL", "COLLECTOR USAGE", "PLAYER TITLE", "Account action")
            .forEach { compose.onNodeWithText(it).assertExists() }
        // unpaid: no price source buttons
        compose.onNodeWithContentDescription("TCGPLAYER").assertDoesNotExist()
    }

    @Test
    fun aCurrencyChosenInSettingsIsSavedAndTheStatsShowTheirTotalsConverted() = runBlocking {
        SampleCollection.save() // 34 € bought
        openSettings()
        val profileCurrency = compose.onNodeWithText("PROFILE CURRENCY")
        // Nothing in this test sets a currency, and the row starts on euro.
        profileCurrency.assertTextContains(CurrencyEnum.EUR.longValue)
        // the row opens the picker of currencies, and a currency picked is saved and shown
        profileCurrency.performScrollTo().performClick()
        waitFor(CurrencyEnum.USD.longValue)
        compose.onNodeWithText(CurrencyEnum.USD.longValue).performClick()
        // The pick reaches AppPreferences asynchronously. The test polls, idling the main Looper,
        // until the stored currency is USD.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); prefs.getProfileCurrency() == CurrencyEnum.USD }
        // The flow reader of graph.settings must give the same value as AppPreferences.
        assertEquals(CurrencyEnum.USD, graph.settings.getProfileCurrency().first())
        // assertTextContains throws while the row still shows euro; runCatching turns each failure
        // into a retry until the row redraws.
        compose.waitUntil(10_000) { runCatching { profileCurrency.assertTextContains(CurrencyEnum.USD.longValue) }.isSuccess }

        // Popping Settings returns to Home; it runs on the UI thread because it changes navigation
        // state.
        compose.runOnUiThread { nav.popBackStack() }
        waitFor("Home my stats")
        compose.onNodeWithText("Home my stats").performClick()
        // 34 × 1.1339 = 38.5526, shown to two decimals with the dollar sign after the amount.
        waitFor("Buy: 38.55 $") // 34 € at 1.1339 $ a euro
    }

    @Test
    fun eachSettingIsSavedAndReadBackByItsReader() = runBlocking {
        FirebaseAuth.getInstance().signInAnonymously()
        // The view model is taken from Koin and bound to an anonymous SettingsState, with no UI at
        // all.
        val viewModel: SettingsViewModel = GlobalContext.get().get()
        val state = object : SettingsState() {}
        viewModel.bindView(state)
        // The state's content is read once before any change is made.
        contentOf(state)
        // each change restarts the view model's setting flows on the new settings: the next change
        // waits for that, as a user's next tap does
        fun settle(check: (SettingData) -> Boolean) = (contentOf(state) { check(it as SettingData) } as SettingData).also { Thread.sleep(300) }

        // The changes run one at a time in this order. Each is confirmed on its own SettingData
        // field by settle before the next one is made.
        state.adminModeState().update(true)
        settle { it.isAdminModeEnable }
        state.trackingState().update(false)
        settle { !it.isTrackingEnable }
        // Card view and player mode take setValue instead of update, yet reach the same content as
        // the other toggles.
        state.cardViewModuleState().setValue(false)
        settle { !it.isCardViewModule }
        state.playerModeState().setValue(true)
        settle { it.isPlayerMode }
        state.missingCardsState().update(true)
        settle { it.isVisibilityMissingCards }
        state.completeSetState().update(true)
        settle { it.isCompleteSetIndicator }
        state.priceInListState().update(false)
        settle { !it.isPriceInList }
        state.priceSourceState().update(PriceSourceEnum.TCGPLAYER)
        settle { it.priceSourceEnum == PriceSourceEnum.TCGPLAYER }
        // The country goes through the state's country filter view model, not through a flow of
        // its own.
        state.countryFilterViewModel().selectCountry(FilterCountryEnum.JAPAN)
        settle { it.selectCountryEnum == FilterCountryEnum.JAPAN }
        // Currencies and the world language are emitted as their value codes with tryEmit, which
        // does not suspend. settle then checks the enum each code maps back to; for example,
        // CurrencyEnum.CHF.value comes back as profileCurrencyEnum CHF.
        state.profileCurrency.tryEmit(CurrencyEnum.CHF.value)
        settle { it.profileCurrencyEnum == CurrencyEnum.CHF }
        state.worldLanguage.tryEmit(LanguageEnum.FR.value)
        settle { it.worldLanguageEnum == LanguageEnum.FR }
        state.worldBuyCurrency.tryEmit(CurrencyEnum.SGD.value)
        settle { it.worldBuyCurrencyEnum == CurrencyEnum.SGD }
        state.worldSellCurrency.tryEmit(CurrencyEnum.POUND.value)
        settle { it.worldSellCurrencyEnum == CurrencyEnum.POUND }
        state.japanBuyCurrency.tryEmit(CurrencyEnum.AUD.value)
        settle { it.japanBuyCurrencyEnum == CurrencyEnum.AUD }
        state.japanSellCurrency.tryEmit(CurrencyEnum.CAD.value)
        settle { it.japanSellCurrencyEnum == CurrencyEnum.CAD }
        // The view model is cleared before the other screens' readers are queried.
        viewModel.onCleared()

        // what the readers of the other screens get
        val api = graph.settings
        // admin mode is saved but stays off outside a debug build
        assertFalse(api.getAdminModeEnable().first())
        assertFalse(api.getTrackingEnable().first())
        assertFalse(api.getProfileCardViewModule().first())
        // Read as true, though no account setting is changed in this test.
        assertTrue(api.getAccountStatus().first())
        assertTrue(api.getVisibilityMissingCards().first())
        assertTrue(api.getCompleteSetIndicator().first())
        assertFalse(api.getPriceInList().first())
        assertEquals(PriceSourceEnum.TCGPLAYER, api.getPriceSource().first())
        assertEquals(FilterCountryEnum.JAPAN, api.getSelectCountry().first())
        assertEquals(CurrencyEnum.CHF, api.getProfileCurrency().first())
        // World language, world buy currency and Japan buy currency are checked on AppPreferences
        // directly; the rest through the flows of graph.settings.
        assertEquals(LanguageEnum.FR, prefs.getWorldLanguage())
        assertEquals(CurrencyEnum.SGD, prefs.getWorldBuyCurrency())
        assertEquals(CurrencyEnum.POUND, api.getWorldSellCurrency().first())
        assertEquals(CurrencyEnum.AUD, prefs.getJapanBuyCurrency())
        assertEquals(CurrencyEnum.CAD, api.getJapanSellCurrency().first())
    }

    /**
     * Home's cards tile (a subscriber's Home shows one tile per country), then the serie OP01,
     * whose Luffy is priced 12.50 on Cardmarket and 14.20 on TCGplayer.
     */
    private fun openSerieFromHome(tile: String = "Home cards") {
        // Pops back to Home without removing Home itself (inclusive false), from whatever screen
        // the test is on.
        compose.runOnUiThread { nav.popBackStack(NavScreen.Home.route, false) }
        waitFor(tile)
        compose.onNodeWithText(tile).performClick()
        waitFor("OP01")
        compose.onNodeWithText("OP01").performClick()
        // Luffy being listed means the serie's cards have loaded.
        waitFor("Monkey D. Luffy")
    }

    @Test
    fun aSubscriberSwitchesThePriceSourceWithItsButtonsAndTheSerieShowsThatSourcesPrice() = runBlocking {
        catalogue() // with the sample prices
        // Cardmarket is stored first, so the switch below goes from it to TCGPLAYER.
        prefs.setPriceSource(PriceSourceEnum.CARDMARKET)
        // Configure must come before sharedInstance is used on the next line.
        if (!Purchases.isConfigured) Purchases.configure("key")
        // paid, set by the test alone
        Purchases.sharedInstance.activeEntitlements = mapOf("premium" to EntitlementInfo("premium", "premium_year", Store.PLAY_STORE, null))
        openSettings()
        openSerieFromHome("Home global")
        waitFor("12.50 €")
        compose.runOnUiThread { nav.popBackStack(NavScreen.Home.route, false) }
        waitFor("Home settings")
        compose.onNodeWithText("Home settings").performClick()
        waitFor("GENERAL TITLE")
        // These buttons are absent for an unpaid user, as the first test checks; this one is found
        // by its TCGPLAYER description.
        compose.onNodeWithContentDescription("TCGPLAYER").performScrollTo().performClick()
        // The choice is saved asynchronously, so the serie is reopened only once the store holds
        // TCGPLAYER.
        compose.waitUntil(10_000) { prefs.getPriceSource() == PriceSourceEnum.TCGPLAYER }
        openSerieFromHome("Home global")
        waitFor("14.20 €")
        // Only the new source's price is shown: 14.20 in place of 12.50, still in euro.
        compose.onNodeWithText("12.50 €").assertDoesNotExist()
    }

    @Test
    fun aCurrencyChangedInSettingsConvertsThePricesOfASerie() = runBlocking {
        catalogue() // with the sample prices
        openSettings()
        compose.onNodeWithText("PROFILE CURRENCY").performScrollTo().performClick()
        waitFor(CurrencyEnum.USD.longValue)
        compose.onNodeWithText(CurrencyEnum.USD.longValue).performClick()
        compose.waitUntil(10_000) { prefs.getProfileCurrency() == CurrencyEnum.USD }
        // This user is unpaid, so the default Home cards tile is used.
        openSerieFromHome()
        // 12.50 × 1.1339 = 14.17375, shown as 14.17.
        waitFor("14.17 $") // Luffy's 12.50 € at 1.1339 $ a euro
    }

    @Test
    fun aLinkOpensItsPageAndALongPressCopiesTheUserId() {
        openSettings()
        compose.onNodeWithText("ONE PIECE LINK").performScrollTo().performClick()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric records a started activity instead of opening it, and nextStartedActivity
        // hands back that intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, intent.action)
        // Only the start of the URI is checked.
        assertTrue(intent.data.toString().startsWith("http"))
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The user id is shown as its own text, and a long press on it copies it.
        compose.onNodeWithText(uid).performScrollTo().performTouchInput { longClick() }
        // Idling the main Looper lets the copy reach the clipboard before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(uid, clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun logOutSignsOutAndGoesBackToSignIn() {
        openSettings()
        assertTrue(FirebaseAuth.getInstance().currentUser != null)
        compose.onNodeWithText("Account action").performScrollTo().performClick()
        // Polls, idling the Looper each time, until the controller's current route is Login.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); nav.currentDestination?.route == NavScreen.Login.route }
        assertNull(FirebaseAuth.getInstance().currentUser)
        // No entry lies behind Login, so back cannot return to Settings after sign-out.
        assertNull(nav.previousBackStackEntry)
    }

    @Test
    fun deleteAccountRemovesTheUsersCloudData() = runBlocking {
        openSettings()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Data is written first under the user's path in both the Realtime Database and Firestore,
        // so the deletion has something to remove. Both writes are awaited inside runBlocking.
        Firebase.database.reference("user/$uid/collections").setValue(mapOf("c1" to "us/OP01-003"))
        Firebase.firestore.document("user/$uid").set(mapOf("name" to "me"))
        // a user's confirmation in the sheet
        compose.onNodeWithText("Sheet action").performScrollTo().performClick()
        // YES is the sheet's confirmation; nothing is deleted before it.
        waitFor("YES")
        compose.onNodeWithText("YES").performClick()
        // The wait ends once no user is signed in; both stores are then read back.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); FirebaseAuth.getInstance().currentUser == null }
        // The whole user node is checked, not only its collections.
        assertFalse(Firebase.database.reference("user/$uid").get().exists)
        assertFalse(Firebase.firestore.document("user/$uid").get().exists)
    }

    @Test
    fun thePaywallAnswersUnpaidAndPremiumStaysGated() = runBlocking {
        // Only Home is needed, since the paywall opens from its premium button.
        startAtHome()
        compose.onNodeWithText("HOME PREMIUM BUTTON").performClick()
        // Both offers are listed with their price and currency.
        waitFor("1 month - 2.99 EUR")
        compose.onNodeWithText("1 year - 19.99 EUR").assertExists()
        // Choosing the monthly offer ends in the message awaited below, and the subscription stays
        // inactive.
        compose.onNodeWithText("1 month - 2.99 EUR").performClick()
        waitFor("Purchases are not available on this device")
        assertFalse(graph.settings.checkSubscriptionActive().first())
        compose.onNodeWithText("Close").performClick()
        waitFor("HOME PREMIUM BUTTON")
        // Close returns to Home, which remains the current route.
        assertEquals(NavScreen.Home.route, nav.currentDestination?.route)
    }
}
