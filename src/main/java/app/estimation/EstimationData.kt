/*
 * Immutable snapshot of estimation state: selected tab, full and current card and sealed-item
 * lists, price filter and profile currency.
 */
package app.estimation

import domain.model.Card
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.TabEnum

data class EstimationData(
    val tabEnum: TabEnum,
    val fullCards: List<Card>, //all the available list of cards
    val fullSealedItems: List<Sealed>,  //all the available list of sealed items
    val cards: List<Card>,
    val sealedItems: List<Sealed>,
    val filterPrice: FilterPrice,
    val profileCurrency: CurrencyEnum
)
