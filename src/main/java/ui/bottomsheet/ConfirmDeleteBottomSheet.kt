/*
 * Shows a confirmation sheet with a centred message above two buttons, and reports the user's
 * choice only through the two callbacks. onDismiss is wired both to the sheet itself and to the
 * left button, so dismissing the sheet and declining end in the same callback. onYes is reached
 * only from the right-hand button. Both button labels come from lambdas held in
 * ConfirmDeleteBottomSheetSingletons, so the same instances are passed on every recomposition.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.Res
import app.res.confirm_delete_message
import org.jetbrains.compose.resources.stringResource
import ui.base.AppBottomSheet

/**
 * Takes no visibility flag, so the caller decides whether the sheet exists by whether it calls
 * this composable.
 */
@Composable
fun ConfirmDeleteBottomSheet(
    onDismiss: () -> Unit,
    onYes: () -> Unit
) {
    // The same onDismiss handed to the sheet is reused by the left button below, so a caller
    // cannot tell these two paths apart.
    AppBottomSheet(onDismiss = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Column alignment centres the text block, and TextAlign.Center also centres each line
            // when the message wraps.
            Text(
                text = stringResource(Res.string.confirm_delete_message),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )
            // Fixed 16dp gap between the message and the button row.
            Spacer(modifier = Modifier.size(16.dp))
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left button declines by calling onDismiss. Its background is a fixed opaque
                // colour rather than a theme colour, so it stays the same in every theme.
                Button(
                    modifier = Modifier,
                    onClick = onDismiss,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF222222)
                    ),
                    contentPadding = ButtonDefaults.ContentPadding,
                    content = ConfirmDeleteBottomSheetSingletons.secondaryButtonLambda
                )
                // Spacer gives a fixed 40dp gap between the two buttons.
                Spacer(modifier = Modifier.size(40.dp))

                // The error colour marks this as the destructive choice; its label comes from
                // ConfirmDeleteBottomSheetSingletons.buttonLambda.
                Button(
                    modifier = Modifier,
                    onClick = onYes,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.error
                    ),
                    contentPadding = ButtonDefaults.ContentPadding,
                    content = ConfirmDeleteBottomSheetSingletons.buttonLambda
                )
            }
        }
    }
}
