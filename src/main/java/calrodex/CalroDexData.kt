package calrodex

import domain.model.Card
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.TabEnum

/**
 * Snapshot carried in `UiState.Success`; the renderer stores the whole object but displays only
 * `cards` or `sealedItems`.
 */
data class CalroDexData(
    val tabEnum: TabEnum,
    val fullCards: List<Card>,
    val fullSealedItems: List<Sealed>,
    val cards: List<Card>,
    val sealedItems: List<Sealed>,
    val filterPrice: FilterPrice
)
