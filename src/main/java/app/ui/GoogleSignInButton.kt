/*
 * Draws a white, fully rounded 44 dp button with the Google icon at its start and the sign-in text
 * centred in the space left after it.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Res
import app.res.getGoogleDrawable
import app.res.google_sign_in
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ui.common.ActionCallback

/** The Google sign-in button, in the shape of the other sign-in buttons (ui.login). */
@Composable
fun GoogleSignInButton(
    modifier: Modifier = Modifier.width(270.dp),
    onClick: ActionCallback,
) {
    // The height is added to the caller's modifier, so a caller passing its own modifier also
    // replaces the default 270 dp width.
    Button(
        onClick = onClick,
        modifier = modifier.height(44.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = Color(0xFF3C4043)),
    ) {
        // The uneven padding puts the icon 4 dp from the start and leaves 16 dp after the text.
        Row(Modifier.fillMaxWidth().padding(start = 4.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(Res.drawable.getGoogleDrawable()), contentDescription = "Google Icon")
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text all the width after the icon and the 16 dp spacer, so the
            // centring is within that space rather than the whole button; one line keeps the 44 dp
            // height.
            Text(
                text = stringResource(Res.string.google_sign_in),
                fontSize = 15.sp,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
