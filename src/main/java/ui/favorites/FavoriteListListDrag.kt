/*
 * Shows favorite lists in a column whose rows can be dragged to reorder them. FavoriteListListDrag
 * puts the list in a MutableStateFlow, and the content composable observes that flow, writes each
 * drag swap back into it, and hands its value to onDragEnd.
 */
package ui.favorites

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.FavoriteList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.dragdrop.DragDropColumn

/**
 * Drag-drop variant of FavoriteListList.
 */
@Composable
fun FavoriteListListDrag(
    favoriteLists: List<FavoriteList>,
    onItemClick: ((FavoriteList) -> Unit)? = null,
    onDragEnd: ((List<FavoriteList>) -> Unit)? = null
) {
    val state = remember(favoriteLists) { MutableStateFlow(favoriteLists) }
    FavoriteListListDragContent(state, onItemClick, onDragEnd)
}

@Composable
fun FavoriteListListDragContent(
    favoriteListsState: MutableStateFlow<List<FavoriteList>>,
    onItemClick: ((FavoriteList) -> Unit)? = null,
    onDragEnd: ((List<FavoriteList>) -> Unit)? = null
) {
    // Reading the flow through collectAsState recomposes the column whenever a swap emits a new
    // list.
    val items = favoriteListsState.collectAsState().value
    val contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, 82.dp)

    // Swaps two entries, storing copies of both at their new positions
    fun swapItems(from: Int, to: Int) {
        favoriteListsState.update { list ->
            list.toMutableList().apply {
                // The from entry is saved before either slot is written, so the second set uses
                // the old value: swapping 0 and 2 in [A, B, C] gives [C, B, A].
                val first = list[from].copy()
                set(from, list[to].copy())
                set(to, first)
            }
        }
    }

    DragDropColumn(
        modifier = Modifier.fillMaxWidth(),
        items = items,
        onSwap = ::swapItems,
        onDragEnd = { onDragEnd?.invoke(favoriteListsState.value) },
        contentPadding = contentPadding
    ) { favoriteList ->
        FavoriteListItem(
            favoriteList = favoriteList,
            selectable = true,
            onClick = onItemClick
        )
    }
}
