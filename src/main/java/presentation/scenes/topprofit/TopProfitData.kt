package presentation.scenes.topprofit

import domain.model.Card
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.TabEnum

/**
 * The full lists and the lists shown after the price filter, in the profile currency.
 */
data class TopProfitData(
    val tab: TabEnum,
    val cards: List<Card>,
    val sealed: List<Sealed>,
    val filteredCards: List<Card>,
    val filteredSealed: List<Sealed>,
    val filterPrice: FilterPrice,
    val currency: CurrencyEnum,
)
