/*
 * Shows a reorderable list of card selectors. The entry point wraps the incoming list in a state
 * flow, and the content composable renders whatever that flow holds in a drag-and-drop column.
 * Each swap the column reports rewrites the flow. Only when a drag ends is the flow's current
 * order passed to onOrderChanged, so callers get one callback per drag rather than one per swap.
 */
package ui.cardselector

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.selector.CardSelector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.dragdrop.DragDropColumn

@Composable
fun CardSelectorListDrag(
    cards: List<CardSelector>,
    onClick: ((CardSelector) -> Unit)? = null,
    onEdit: ((CardSelector) -> Unit)? = null,
    onCopy: ((CardSelector) -> Unit)? = null,
    onDelete: ((CardSelector) -> Unit)? = null,
    onOrderChanged: ((List<CardSelector>) -> Unit)? = null
) {
    // Keyed on cards, so a new list from the caller replaces the flow and discards any reordering
    // not yet reported, while an unchanged list keeps swaps across recompositions.
    val cardsFlow = remember(cards) { MutableStateFlow(cards) }
    CardSelectorListDragContent(
        cardsFlow,
        onClick, onEdit, onCopy, onDelete,
        onOrderChanged
    )
}

@Composable
fun CardSelectorListDragContent(
    cardsFlow: MutableStateFlow<List<CardSelector>>,
    onClick: ((CardSelector) -> Unit)? = null,
    onEdit: ((CardSelector) -> Unit)? = null,
    onCopy: ((CardSelector) -> Unit)? = null,
    onDelete: ((CardSelector) -> Unit)? = null,
    onOrderChanged: ((List<CardSelector>) -> Unit)? = null
) {
    val listModifier = g_2.f(Modifier)

    // Reading the flow as state makes every swap recompose the column in the new order.
    val items = cardsFlow.collectAsState().value
    DragDropColumn(
        modifier = listModifier,
        items = items,
        onSwap = { from, to -> swapItems(cardsFlow, from, to) },
        onDragEnd = {
                    if (onOrderChanged != null) {
                        // The flow already holds every swap of the drag, so swaps 0↔1 then 1↔2
                        // report [A,B,C] as [B,C,A].
                        onOrderChanged(cardsFlow.value)
                    }
                    },
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 12.dp,
            end = 12.dp,
            bottom = 82.dp,
        )
    ) { deck ->
        renderCardSelectorListItem(deck, onClick, onEdit, onCopy, onDelete)
    }
}

private fun swapItems(
    cardsFlow: MutableStateFlow<List<CardSelector>>,
    from: Int,
    to: Int
) {
    swapCardsInFlow(cardsFlow, from, to)
}

// Atomically swaps two entries, storing fresh copies of both.
private fun swapCardsInFlow(
    cardsFlow: MutableStateFlow<List<CardSelector>>,
    from: Int,
    to: Int
) {
    // update may rerun this lambda if the value changed concurrently, so it builds a new list and
    // never mutates the one passed in; out-of-range indices throw.
    cardsFlow.update { list ->
        val swapped = list.toMutableList()
        // Both values are read from the unmodified list, so the two assignments below can run in
        // either order.
        val selector = list[from].copy()
        swapped[from] = list[to].copy()
        swapped[to] = selector
        swapped
    }
}
