/*
 * Shows the current card in a BottomSheet. Dismissing the sheet hides it through sheetHost and
 * sheetState, and nothing is drawn while data or card is null.
 */
package app.carddetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.base.BottomSheet
import app.presentation.extensions.hideBottomSheet

@OptIn(ExperimentalMaterialApi::class)
class CardSheetContent(
    private val uiState: MutableState<CardDetailData?>,
    private val sheetHost: kotlinx.coroutines.CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // The card is read once here, while CardContentSlot rereads uiState for its picture flag.
        CardDetailScreen.cardDetailData(uiState)?.card?.let { card ->
            BottomSheet(
                onEnd = { sheetHost.hideBottomSheet(sheetState) },
                content = CardContentSlot(card, uiState),
            )
        }
    }
}
