/*
 * Shows a confirmation question inside a BottomSheet, with a dark button and a primary-colored
 * button centered beneath it. The function keeps no state of its own: it only connects the
 * caller's two callbacks to the sheet and the buttons. onDismiss runs from BottomSheet's onEnd and
 * from the dark button, and onYes runs only from the primary button. Both button labels are
 * lambdas kept in ConfirmQuitBottomSheetSingletons.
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
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.quit_confirmation
import ui.base.BottomSheet

@Composable
fun ConfirmQuitBottomSheet(
    onDismiss: () -> Unit, onYes: () -> Unit
) {
    // Passing onDismiss as onEnd means ending the sheet and pressing the dark button run the same
    // callback.
    BottomSheet(onEnd = onDismiss, content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp, end = 16.dp, top = 30.dp, bottom = 30.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The extra 40dp side padding adds to the column's 16dp, so the centered question
            // wraps within a narrower width.
            Text(
                text = stringResource(Res.string.quit_confirmation),
                modifier = Modifier.padding(
                    start = 40.dp, end = 40.dp
                ),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.size(16.dp))
            // The Row does not fill the width, so the Column's horizontal centering is what
            // centers the button pair.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The hard-coded dark gray background does not change with the MaterialTheme
                // colors, unlike the primary button.
                Button(
                    onClick = onDismiss,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                    contentPadding = ButtonDefaults.ContentPadding,
                    content = ConfirmQuitBottomSheetSingletons.secondaryButtonLambda
                )
                Spacer(Modifier.size(40.dp))
                // Wrapping onYes in a lambda has the same effect as passing it directly: each
                // click calls it once.
                Button(
                    onClick = { onYes() },
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                    contentPadding = ButtonDefaults.ContentPadding,
                    content = ConfirmQuitBottomSheetSingletons.buttonLambda
                )
            }
        }
    })
}
