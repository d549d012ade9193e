/*
 * Shows one snackbar at the bottom of a full-screen box for the given message and reports how it
 * ended. SnackMessage keeps a SnackbarHostState, and a LaunchedEffect calls showSnackbar on it,
 * which suspends until the snackbar closes. The result then picks either onDismiss or onAction.
 * The host draws each snackbar through SnackbarContent. That action button calls performAction on
 * the snackbar data, which is what makes the suspended showSnackbar return ActionPerformed.
 */
package ui.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDefaults
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

@Composable
fun SnackMessage(
    message: String,
    action: String? = null,
    duration: SnackbarDuration = SnackbarDuration.Short,
    onDismiss: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null
) {
    // The box fills the available space so the host can be pinned to the bottom centre, whatever
    // size the caller's layout gives it.
    Box(modifier = Modifier.fillMaxSize()) {
        val scope = rememberCoroutineScope()
        // The state is remembered so it survives recomposition; a fresh state on each pass would
        // lose the snackbar that is showing.
        val snackbarHostState = remember { SnackbarHostState() }
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { data ->
                SnackbarContent(
                    message = data.message,
                    action = data.actionLabel,
                    onAction = { data.performAction() }
                )
            }
        )
        val currentSnackbarData = snackbarHostState.currentSnackbarData

        // The effect restarts only when the message, action or duration changes, so each message
        // is shown once while this composable stays in composition.
        LaunchedEffect(message, action, duration) {
            // showSnackbar suspends for the whole time the snackbar is visible. A changed key
            // cancels this coroutine before the new message is shown.
            when (snackbarHostState.showSnackbar(message, action, duration)) {
                // Dismissed means the snackbar closed without its action being used, for example
                // after the duration ran out.
                SnackbarResult.Dismissed -> onDismiss?.invoke()
                SnackbarResult.ActionPerformed -> onAction?.invoke()
            }
        }
    }
}

@Composable
private fun SnackbarContent(
    message: String,
    action: String? = null,
    onAction: (() -> Unit)? = null
) {
    // With no label the action slot stays null, so Snackbar lays out the message alone with no
    // button.
    val actionTextButton: (@Composable () -> Unit)? = action?.let { label ->
        @Composable {
            TextButton(
                onClick = { onAction?.invoke() },
                colors = ButtonDefaults.textButtonColors(contentColor = SnackbarDefaults.primaryActionColor)
            ) {
                Text(label)
            }
        }
    }
    Snackbar(
        modifier = Modifier.padding(12.dp),
        action = actionTextButton,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The message takes the full width so the centred alignment centres it across the whole
        // snackbar.
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
