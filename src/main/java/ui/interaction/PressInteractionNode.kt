/*
 * A pointer-input modifier node that turns pointer enter and exit events into hover Enter and Exit
 * interactions on its interaction source. It holds the current Enter so that each Exit pairs with
 * it, and a reset, cancelled input or change of source all end any open interaction.
 */
package ui.interaction

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch

private class PressInteractionNode(private var interactionSource: MutableInteractionSource): Modifier.Node(), PointerInputModifierNode {
    private var pressInteraction: HoverInteraction.Enter? = null

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize,
    ) {
        // Events arrive once per pass, so filtering to the Main pass keeps one emission per event.
        if (pass == PointerEventPass.Main) {
            when (pointerEvent.type) {
                // Emitting suspends, so it runs in the node's coroutine scope.
                PointerEventType.Enter -> coroutineScope.launch { emitPress() }
                PointerEventType.Exit -> coroutineScope.launch { emitRelease() }
            }
        }
    }

    override fun onReset() {
        cancelPress()
    }

    override fun onCancelPointerInput() {
        cancelPress()
    }

    private suspend fun emitPress() {
        if (pressInteraction == null) {
            val newPressInteraction = HoverInteraction.Enter()
            interactionSource.emit(newPressInteraction)
            pressInteraction = newPressInteraction
        }
    }

    private suspend fun emitRelease() {
        pressInteraction?.let {
            interactionSource.emit(HoverInteraction.Exit(it))
            pressInteraction = null
        }
    }

    /**
     * Uses tryEmit because its callers are not suspend functions.
     */
    private fun cancelPress() {
        pressInteraction?.let {
            interactionSource.tryEmit(HoverInteraction.Exit(it))
            pressInteraction = null
        }
    }

    fun setInteractionSource(interactionSource: MutableInteractionSource) {
        if (this.interactionSource != interactionSource) {
            // The Exit goes to the old source before the swap, so that source is not left with an
            // unmatched Enter.
            cancelPress()
            this.interactionSource = interactionSource
        }
    }
}
