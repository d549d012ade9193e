package app.settings

import app.remote.api.SettingsApi
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Store
import domain.model.Collection
import domain.model.Stats
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.SampleCollection
import testing.SampleCollection.day

/** GetStatsUseCase's rules, on the sample catalogue and collections saved through the app's repository. */
@RunWith(RobolectricTestRunner::class)
class GetStatsUseCaseTest {
    private val graph = AppGraph()
    private val koin = GlobalContext.get()

    private fun stats(collection: List<Collection>): Stats = runBlocking {
        SampleCollection.save(collection)
        koin.get<GetStatsUseCase>()(false).first()
    }

    @Test
    fun anEmptyCollectionHasNothingCompleteAndZeroTotals() {
        val stats = stats(emptyList())
        assertEquals(listOf(0, 0, 0, 0, 0), listOf(stats.percentageComplete, stats.totalCards, stats.totalUniqueCards, stats.nbGraded, stats.nbDuplicates))
        assertEquals(listOf("0 €", "0 €", "0 €", 0), listOf(stats.totalBuy, stats.totalSell, stats.totalProfit, stats.percentageProfit))
    }

    @Test
    fun profitIsSellMinusBuyInTheProfileCurrency() {
        runBlocking { graph.settings.setProfileCurrency(CurrencyEnum.USD).first() }
        // bought 100 € (113.39 $ at the converter's rate), sold 150 $
        val stats = stats(listOf(Collection("us/OP01-025", day(1), buyPrice = 100.0, buyPriceCurrency = CurrencyEnum.EUR,
            sellPrice = 150.0, sellPriceCurrency = CurrencyEnum.USD)))
        assertEquals(listOf("150 $", "36.61 $", 32), listOf(stats.totalSell, stats.totalProfit, stats.percentageProfit))
        // a sold card counts in no completion
        assertEquals(0, stats.totalCards)
    }

    @Test
    fun aKeptItemsOverriddenDollarPriceCountsInEurosInASubscribersEstimate() {
        runCatching { Purchases.sharedInstance }.getOrElse { Purchases.configure("test") }
        Purchases.sharedInstance.activeEntitlements = mapOf("premium" to EntitlementInfo("premium", "premium_year", Store.PLAY_STORE, null))
        try {
            // kept, priced by hand at 100 $: 88.13 € at the converter's rate, not 113.39
            val stats = stats(listOf(Collection("us/OP01-025", day(1), overridePrice = 100.0, overridePriceCurrency = CurrencyEnum.USD)))
            assertEquals("88.13 €", stats.priceData?.estimatedPrice)
        } finally {
            Purchases.sharedInstance.activeEntitlements = emptyMap()
        }
    }

    @Test
    fun duplicatesAreCopiesOfOneVariantAboveTheFirstAndCompletionCountsEachCardOnceInTheUnpaidGlobalFilter() {
        runBlocking { koin.get<SettingsApi>().setSelectCountry(FilterCountryEnum.ALL).first() }
        val stats = stats(listOf(
            Collection("us/OP01-016", day(1)), Collection("us/OP01-016", day(2)), Collection("us/OP01-016", day(3)),
            Collection("us/OP01-003", day(4)), Collection("us/OP01-003", day(5), language = LanguageEnum.FR),
            Collection("fr/OP01-025", day(6))))
        // three Nami of one variant: one duplicate; two Luffy in two languages: none
        assertEquals(1, stats.nbDuplicates)
        // the country filter is premium: an unpaid user's stays global whatever is chosen, so the french card
        // counts nowhere; 6 world cards to collect, 2 distinct owned
        assertEquals(listOf(5, 2, 33, 0), listOf(stats.totalCards, stats.totalUniqueCards, stats.percentageComplete, stats.totalFrench))
        // the world completion counts each card once too: 2 of 6, not 5 copies
        assertEquals(listOf(2, 33), listOf(stats.totalWorld, stats.percentageCompleteWorld))
    }
}
