package ralsatix

import domain.model.FilterPrice
import domain.model.enumclass.TabEnum

/**
 * Holds the full lists alongside the lists shown for each tab, plus the active price filter.
 */
data class RalsaTixData(
    val tabEnum: TabEnum,
    val fullCards: List<CardModel>,
    val fullSealedItems: List<SealedItemModel>,
    val cards: List<CardModel>,
    val sealedItems: List<SealedItemModel>,
    val filterPrice: FilterPrice,
)
