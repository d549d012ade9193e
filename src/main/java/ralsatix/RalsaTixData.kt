/*
 * Holds a tab, full and shown card and sealed-item lists, and the filter price the body renders
 * from.
 */
package ralsatix

import domain.model.Card
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.TabEnum

data class RalsaTixData(
    val tabEnum: TabEnum,
    val fullCards: List<Card>,
    val fullSealedItems: List<Sealed>,
    val cards: List<Card>,
    val sealedItems: List<Sealed>,
    val filterPrice: FilterPrice,
)
