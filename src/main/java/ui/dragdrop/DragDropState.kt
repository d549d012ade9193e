/*
 * Tracks a drag gesture over a LazyListState so one visible item can be moved among its
 * neighbours. onDragStart records the item under the pointer. onDrag adds up the vertical
 * movement, calls onSwap once the moved bounds pass a neighbour, and then follows that item to its
 * new index. onDragStop starts the release animation and clears the drag fields. The fields are
 * Compose state, so DraggableItem recomposes as they change. onDrag does nothing until onDragStart
 * has set draggingItem.
 */
package ui.dragdrop

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragDropState(
    val state: LazyListState,
    private val scope: CoroutineScope,
    private val onSwap: (Int, Int) -> Unit,
    private val onDragEnded: () -> Unit
) {
    var draggedIndex: Int? by mutableStateOf(null)
    /**
     * The item is found again from the current layout, so its offset tracks the slot the dragged
     * index now holds.
     */
    val targetItem: LazyListItemInfo? get() =
        state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggedIndex }
    var targetIndex by mutableStateOf<Int?>(null)
        private set
    var draggingItem by mutableStateOf<LazyListItemInfo?>(null)
    var dragStartedOffset by mutableStateOf(0)
    var dragOffset by mutableStateOf(0f)
    /**
     * This is the pointer-driven position minus the item's current slot. For example, with a start
     * of 100, a dragOffset of 60 and a slot at 130, the result is 30. After a swap the slot moves,
     * so the value shrinks.
     */
    val targetOffset: Float get() =
        targetItem?.let {
            (dragStartedOffset + dragOffset) - it.offset
        } ?: 0f

    internal val offsetAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0f)

    /**
     * draggingItem is the snapshot from onDragStart, so these are the item's original bounds.
     */
    val draggingItemBounds: Pair<Int, Int>?
        get() = draggingItem?.let { item ->
            item.offset to item.endOffset
        }

    val currentElement: LazyListItemInfo? get() = draggedIndex?.let { state.getItemInfo(it) }

    fun onDragStart(offset: Offset) {
        // The range is inclusive. A y value on a shared edge therefore picks the upper item. If no
        // item contains y, nothing is set.
        val nearestByPosition = state.layoutInfo.visibleItemsInfo.firstOrNull { item ->
            (offset.y.toInt() in item.offset..item.endOffset)
        }
        nearestByPosition?.let { item ->
            draggedIndex = item.index
            draggingItem = item
            dragStartedOffset = item.offset
        }
    }

    fun onDrag(offset: Offset) {
        dragOffset += offset.y
        val draggedItemBounds = this.draggingItemBounds ?: return
        // Worked example: an item at 0 to 100 moved by 120 spans 120 to 220.
        val startOffset = draggedItemBounds.first + dragOffset
        val endOffset = draggedItemBounds.second + dragOffset
        val currentElement = this.currentElement ?: return
        // Visible items overlapping the dragged bounds, excluding the dragged item itself
        val hoveredElement = state.layoutInfo.visibleItemsInfo.filter {
            it.endOffset >= startOffset && it.offset <= endOffset &&
                    currentElement.index != it.index
        }.firstOrNull { item ->
            if (startOffset - currentElement.offset > 0f) {
                endOffset > item.endOffset
            } else {
                startOffset < item.offset
            }
        }
        if (hoveredElement != null) {
            // The old index is copied before draggedIndex changes, so onSwap receives the from and
            // to indices.
            val scrollToIndex = draggedIndex
            if (scrollToIndex != null) {
                scope.launch {
                    onSwap(scrollToIndex, hoveredElement.index)
                }
            }
            draggedIndex = hoveredElement.index
        }
    }

    fun onDragStop() {
        if (draggedIndex != null) {
            targetIndex = draggedIndex
            // The offset is read before the fields below are reset, because afterwards it would be
            // 0.
            val releaseOffset = targetOffset
            scope.launch {
                offsetAnimatable.snapTo(releaseOffset)
                offsetAnimatable.animateTo(0f, tween(easing = FastOutLinearInEasing))
                // targetIndex is cleared only after the animation ends, so DraggableItem keeps the
                // released item on top until then.
                targetIndex = null
            }
        }
        dragStartedOffset = 0
        dragOffset = 0f
        draggedIndex = null
        draggingItem = null
        onDragEnded()
    }

    // Distance by which the dragged item extends past the viewport edge, with a 50px margin
    fun getAutoScrollDelta(): Float {
        // Worked example: an item ending at 980 with a viewport end of 1000 gives 980 − 1000 + 50
        // = 30. The result is 0 when there is no drag, or when the item stays 50 pixels or more
        // from the edge in the drag direction.
        var delta = 0f
        draggingItem?.let { itemBeingDragged ->
            val startOffset = itemBeingDragged.offset + dragOffset
            val endOffset = itemBeingDragged.endOffset + dragOffset
            if(dragOffset > 0f) {
                (endOffset - state.layoutInfo.viewportEndOffset + 50f).let { scrollLength ->
                    if(scrollLength > 0f) delta = scrollLength
                }
            } else if(dragOffset < 0f) {
                (startOffset - state.layoutInfo.viewportStartOffset - 50f).let { scrollLength ->
                    if(scrollLength < 0f) delta = scrollLength
                }
            }
        }
        return delta
    }
}
