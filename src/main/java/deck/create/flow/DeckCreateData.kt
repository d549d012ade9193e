/*
 * The deck may be null; addSuccess defaults to false and changeCardData to null.
 */
package deck.create.flow

import domain.model.Deck

data class DeckCreateData(
    val deck: Deck? = null,
    val addSuccess: Boolean = false,
    val changeCardData: ChangeCardData? = null,
    val showForceUpdate: Boolean = false,
    val showNoConnection: Boolean = false,
    val showDone: Boolean = false,
    val showLoading: Boolean = false
)
