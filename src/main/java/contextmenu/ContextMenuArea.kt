/*
 * Shows content in a Box that, when enabled, detects a context-menu gesture and stores its offset
 * as a Success result in the shared SerieMapper. ContextMenu reads that result and opens a popup
 * at the rounded offset.
 */
package contextmenu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.round

@Composable
fun ContextMenuArea(
    state : SerieMapper,
    onDismiss : () -> Unit,
    onCardClick: (Any?) -> Unit,
    modifier : Modifier = Modifier,
    enabled : Boolean = true,
    onOpen : () -> Unit = EmptyContextMenuAction,
    content : @Composable () -> Unit
) {
    // When disabled, the modifier passes through unchanged, so this area never sets a result.
    val modifierBox = if (enabled) {
        modifier.contextMenuOpenDetector { offset ->
            onOpen()
            state.result = SerieMapper.Result.Success(offset)
        }
    }
    else modifier
    Box(
        modifier = modifierBox,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {
        content()

        ContextMenu(
            state = state,
            onDismiss = onDismiss,
            onCardClick = onCardClick
        )
    }
}

@Composable
fun ContextMenu(
    state: SerieMapper,
    onDismiss : () -> Unit,
    modifier: Modifier = Modifier,
    onCardClick: (Any?) -> Unit
) {
    val result = state.result
    // Any result other than Success shows no menu.
    when (result) {
        is SerieMapper.Result.Success -> {

            // Keyed on result, so a new popup state at the rounded offset is built only when a
            // different result arrives.
            val stateDropdown = remember(result) { ContextMenuState(result.offset.round()) }

            ContextMenuPopup(
                state = stateDropdown,
                onDismiss = onDismiss,
                modifier = modifier,
                onCardClick = onCardClick
            )
        }

        else -> {}
    }
}
