package presentation.scenes.collection

import domain.model.Card
import domain.model.Filter
import domain.model.Sealed
import domain.model.enumclass.TabEnum

/** A collection screen's state: the tab shown, the cards and sealed items, and the filtered ones. */
data class CollectionData(
    val tab: TabEnum,
    val cards: List<Card>,
    val sealedItems: List<Sealed>,
    val filteredCards: List<Card>,
    val filteredSealedItems: List<Sealed>,
    val filter: Filter?,
)
