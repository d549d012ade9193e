/*
 * Immutable snapshot of estimation state: selected tab, full and current card and sealed-item
 * lists, price filter and profile currency.
 */
package app.estimation

import domain.model.FilterPrice
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.TabEnum

data class EstimationData(
    val tabEnum: TabEnum,
    val fullCards: List<Any?>, //all the available list of cards
    val fullSealedItems: List<Any?>,  //all the available list of sealed items
    val cards: List<Any?>,
    val sealedItems: List<Any?>,
    val filterPrice: FilterPrice,
    val profileCurrency: CurrencyEnum
)
