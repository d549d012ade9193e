/*
 * Provides the list-item wrapper and helpers that show a drag-and-drop reorder held in a
 * DragDropState. DraggableItem reads the state's dragged and released indices on each
 * recomposition to choose how its item is offset. rememberDragDropState ties one state object to a
 * LazyListState. The two extensions turn a list index or an item into viewport pixel positions for
 * the state's hit tests.
 */
package ui.dragdrop

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    // The dragged item's shift is animated toward 0.67 of targetOffset. For example, a
    // targetOffset of 30 gives a shift of 20.1.
    val scaleY by animateFloatAsState(dragDropState.targetOffset * 0.67f)
    // The released item follows offsetAnimatable, which onDragStop moves from the release offset
    // back to 0. So this shift returns to 0 as well.
    val scaleX by animateFloatAsState(dragDropState.offsetAnimatable.value * 0.67f)
    // The dragged index is checked before targetIndex, so it wins if both match. All other items
    // use animateItem, so they slide to their new slots when onSwap reorders the list.
    val itemModifier = when {
        // The dragged item follows the pointer and is drawn above its neighbours
        index == dragDropState.draggedIndex ->
            Modifier
                .zIndex(1f)
                .graphicsLayer {
                    translationY = scaleY
                }
        // The item that was just released settles back into place
        index == dragDropState.targetIndex ->
            Modifier
                .zIndex(1f)
                .graphicsLayer {
                    translationY = scaleX
                }
        else -> Modifier.animateItem(
            placementSpec = tween(easing = FastOutLinearInEasing)
        )
    }
    Column(
        modifier = modifier.then(itemModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's content gets true only for the item currently being dragged.
        content(this, index == dragDropState.draggedIndex)
    }
}

/**
 * The state is rebuilt only when lazyListState changes. The onSwap and onDragEnded lambdas given
 * on the first call are the ones kept after that.
 */
@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    onSwap: (Int, Int) -> Unit,
    onDragEnded: () -> Unit
): DragDropState {
    // Coroutines from this scope run onSwap and the release animation, and they are tied to this
    // composition.
    val scope = rememberCoroutineScope()
    return remember(lazyListState) {
        DragDropState(
            state = lazyListState,
            onSwap = onSwap,
            scope = scope,
            onDragEnded = onDragEnded
        )
    }
}

// Looks up a visible item by its list index, or null if it is not visible
fun LazyListState.getItemInfo(index: Int): LazyListItemInfo? =
    layoutInfo.visibleItemsInfo.let { items -> items.getOrNull(index - items.first().index) }

/**
 * This is the pixel just past the item's bottom edge. For example, an offset of 40 and a size of
 * 60 give 100.
 */
val LazyListItemInfo.endOffset: Int
    get() = offset + size
