/*
 * Renders a vertical list whose rows can be reordered by long-pressing and dragging. One gesture
 * handler on the LazyColumn passes drag start, movement and stop to a drag state built from the
 * list state, onSwap and onDragEnd. Each row is wrapped in DraggableItem, which reports whether
 * that row is being dragged so it can be lifted with elevation. While a drag is in progress, a
 * nonzero autoScrollDelta starts a scroll animation in the composition's coroutine scope. That job
 * is kept in activeJob so only one scroll runs at a time, and it is cancelled when the drag ends
 * or is cancelled.
 */
package ui.dragdrop

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun <T : Any> DragDropColumn(
    modifier: Modifier = Modifier,
    items: List<T>,
    onSwap: (Int, Int) -> Unit,
    onDragEnd: () -> Unit,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(10.dp),
    contentPadding: PaddingValues = PaddingValues(12.dp),
    itemContent: @Composable LazyItemScope.(T) -> Unit
) {
    // Shared by every drag callback: a new scroll is not launched while this job is active, and
    // ending or cancelling a drag stops it.
    var activeJob by remember { mutableStateOf<Job?>(null) }
    val col = rememberLazyListState()
    val scope = rememberCoroutineScope()

    val dragState = rememberDragDropState(col, onSwap, onDragEnd)

    // The handler is rebuilt only when dragState or scope changes. activeJob is read through its
    // state delegate, so it needs no key here.
    val draggingHandler = remember(dragState, scope) {
        PointerInputEventHandler {
            detectDragGesturesAfterLongPress(
                onDragStart = { offset -> dragState.onDragStart(offset) },
                onDragEnd = {
                    dragState.onDragStop()
                    activeJob?.cancel()
                },
                onDragCancel = {
                    dragState.onDragStop()
                    activeJob?.cancel()
                },
                onDrag = { change, offset ->
                    change.consume()
                    dragState.onDrag(offset)

                    if (activeJob?.isActive == true) return@detectDragGesturesAfterLongPress

                    // Scroll the list while an item is dragged past its edge
                    val delta = dragState.getAutoScrollDelta().takeIf { it != 0f }
                    if (delta != null) {
                        // The delta is scaled by 1.3 over a linear tween, so a delta of 20f
                        // scrolls 26 pixels. The next drag event after this job finishes can
                        // launch another scroll.
                        activeJob = scope.launch {
                            dragState.state.animateScrollBy(delta * 1.3f, tween(easing = LinearEasing))
                        }
                    } else {
                        activeJob?.cancel()
                    }
                }
            )
        }
    }

    // Keying pointerInput on dragState and the handler restarts gesture detection whenever either
    // one changes.
    LazyColumn(
        modifier = modifier.pointerInput(dragState, draggingHandler),
        state = col,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement
    ) {
        // The index given to DraggableItem is the row's position in the current items list.
        itemsIndexed(items) { index, item ->
            DraggableItem(dragDropState = dragState, index = index) { isDragging ->
                val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp)
                // The elevation animates between 0 dp and 4 dp as isDragging changes.
                Surface(elevation = elevation) {
                    itemContent(item)
                }
            }
        }
    }
}
