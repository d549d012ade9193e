/*
 * Shows decks in a column the user can reorder by dragging, keeping the working order in a
 * MutableStateFlow. DeckListDrag builds that flow from the given decks, and DeckListDragContent
 * swaps entries on each drag step and hands the final order to onDropped when the drag ends.
 */
package ui.deck

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import domain.model.Deck

import kotlinx.coroutines.flow.MutableStateFlow

import ui.dragdrop.DragDropColumn

/**
 * Deck list whose items can be reordered by dragging.
 */
@Composable
fun DeckListDrag(
    decks: List<Deck>,
    onDeckClick: ((Deck) -> Unit)? = null,
    onDropped: ((List<Deck>) -> Unit)? = null,
) {
    // Keyed on decks, so a new list from the caller replaces any unsaved reordering.
    DeckListDragContent(
        flow = remember(decks) { MutableStateFlow(decks) },
        onDeckClick = onDeckClick,
        onDropped = onDropped
    )
}

@Composable
fun DeckListDragContent(
    flow: MutableStateFlow<List<Deck>>,
    onDeckClick: ((Deck) -> Unit)? = null,
    onDropped: ((List<Deck>) -> Unit)? = null,
) {
    // Atomically swaps the decks at the two positions
    fun swapItems(fromPos: Int, toPos: Int) {
        // If another update changes the value between the read and compareAndSet, the write fails
        // and the swap is retried on the fresh list.
        while (true) {
            val oldList = flow.value
            val newList = oldList.toMutableList()
            val movedCard = oldList[fromPos].copy()
            val replacedCard = oldList[toPos]
            newList[fromPos] = replacedCard.copy()
            // For example, swapping positions 0 and 2 of [A, B, C] gives [C, B, A].
            newList[toPos] = movedCard
            if (flow.compareAndSet(oldList, newList)) break
        }
    }

    // Each successful swap emits a new list here, which recomposes the column in its new order.
    val decks by flow.collectAsState()
    DragDropColumn(
        modifier = Modifier.fillMaxHeight(),
        items = decks,
        onSwap = ::swapItems,
        onDragEnd = { onDropped?.invoke(flow.value) },
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 12.dp,
            end = 12.dp,
            bottom = 82.dp,
        )
    ) { deck ->
        DeckListItem(deck, selected = true, onClick = onDeckClick)
    }
}
