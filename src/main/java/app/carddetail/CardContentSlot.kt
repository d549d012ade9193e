/*
 * Shows the card's pictures; showSecondary follows showFrenchPicture in the current uiState and is
 * false when there is no data.
 */
package app.carddetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import domain.model.Card
import ui.card.CardPictures

class CardContentSlot(
    private val card: Card,
    private val uiState: MutableState<CardDetailData?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CardPictures(
            card = card,
            frenchFirst = CardDetailScreen.cardDetailData(uiState)?.showFrenchPicture ?: false,
        )
    }
}
