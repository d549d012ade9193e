/*
 * Checks the profit list, then its sell-date and price sorts, on three sold cards. The test saves
 * the sold list through SampleCollection and reads the cards in profit order from
 * CardsAndSealedProfitUseCase. It then feeds those same cards, with the country filter built from
 * them, into SellOrBuyDateSortUseCase once for each sort order. The profit call must run first,
 * because its output is the sorts' input.
 */
package presentation.scenes.topprofit

import app.carddetail.catalogue
import app.collection2.CardsAndSealedProfitUseCase
import app.collection2.CountryFilterUseCase
import domain.model.Collection
import domain.model.FilterPrice
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterSortPriceEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import prices.SellOrBuyDateSortUseCase
import testing.SampleCollection
import testing.SampleCollection.day

/** Luffy 10 -> 12 €, Zoro 5 € -> 7.50 $ (6.61 €), Nami 2 -> 2 €, sold on 3, 1 and 2 February. */
@RunWith(RobolectricTestRunner::class)
class ProfitAndSortRulesTest {
    /**
     * Every entry has a sell price and a sell date. Zoro's sell price is in USD, so his profit
     * depends on the currency conversion. The sell dates run in a different order from the day()
     * order, so date sorts can't pass by following insertion order.
     */
    private val sold = listOf(
        Collection("us/OP01-003", day(1), buyPrice = 10.0, sellPrice = 12.0, sellPriceCurrency = CurrencyEnum.EUR, sellDate = LocalDate(2024, 2, 3)),
        Collection("us/OP01-025", day(2), buyPrice = 5.0, sellPrice = 7.5, sellPriceCurrency = CurrencyEnum.USD, sellDate = LocalDate(2024, 2, 1)),
        Collection("us/OP01-016", day(3), buyPrice = 2.0, sellPrice = 2.0, sellPriceCurrency = CurrencyEnum.EUR, sellDate = LocalDate(2024, 2, 2)),
    )

    private fun names(cards: List<domain.model.Card>) = cards.map { it.name }

    @Test
    fun profitIsSellMinusBuyInTheProfileCurrencyAndSortsBySellDateAndPrice() = runBlocking {
        catalogue()
        SampleCollection.save(sold)
        val koin = GlobalContext.get()
        // Zoro's 7.50 $ is 6.61 €: 1.61 of profit, below Luffy's 2 and above Nami's 0
        val (cards, _) = koin.get<CardsAndSealedProfitUseCase>()(Unit).first()
        assertEquals(listOf("Monkey D. Luffy", "Roronoa Zoro", "Nami"), names(cards))

        val filter = koin.get<CountryFilterUseCase>()(cards).first()
        // sellDateFlag = true makes the sort use sell dates, and emptyList() passes no sealed
        // items. .first().first takes the card list out of the first value the use case emits.
        suspend fun sorted(sort: FilterSortPriceEnum) = names(koin.get<SellOrBuyDateSortUseCase>()(
            SellOrBuyDateSortUseCase.SellOrBuyDateSortParams(cards, emptyList(), FilterPrice(sort, filter), sellDateFlag = true)).first().first)
        // Ascending sell dates are 1, 2 and 3 February, which gives Zoro, Nami, Luffy. DATE_DESC
        // below is the same list reversed.
        assertEquals(listOf("Roronoa Zoro", "Nami", "Monkey D. Luffy"), sorted(FilterSortPriceEnum.DATE_ASC))
        assertEquals(listOf("Monkey D. Luffy", "Nami", "Roronoa Zoro"), sorted(FilterSortPriceEnum.DATE_DESC))
        // For price order, only the mirror relation between the two directions is checked, not a
        // fixed list.
        assertEquals(sorted(FilterSortPriceEnum.PRICE_ASC).reversed(), sorted(FilterSortPriceEnum.PRICE_DESC))
    }
}
