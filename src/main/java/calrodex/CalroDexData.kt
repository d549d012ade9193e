package calrodex

import domain.model.FilterPrice
import domain.model.enumclass.TabEnum

/**
 * Snapshot carried in `UiState.Success`; the renderer stores the whole object but displays only
 * `cards` or `sealedItems`.
 */
data class CalroDexData(
    val tabEnum: TabEnum,
    val fullCards: List<HighestPrice>,
    val fullSealedItems: List<HighestPrice>,
    val cards: List<HighestPrice>,
    val sealedItems: List<HighestPrice>,
    val filterPrice: FilterPrice
)
