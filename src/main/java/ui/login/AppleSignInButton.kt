/*
 * Draws a fixed 270dp by 44dp pill-shaped sign-in button with an icon and a one-line label, and
 * passes taps straight to onClick. Its colors are fixed as a black fill with white content, so it
 * looks the same in every theme, and it has no outline.
 */
package ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.apple_sign_in
import app.res.getAppleDrawable as ic_apple
import ui.common.ActionCallback

@Composable
fun AppleSignInButton(
    onClick: ActionCallback,
) {
    // The shape and size match the anonymous button, but the Row's end padding here is 16dp
    // instead of 12dp. With the same icon width, the label area is therefore 4dp narrower.
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(270.dp)
            .height(44.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Black,
            contentColor = Color.White,
        ),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 4.dp, end = 16.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is drawn at the drawable's intrinsic size, and the 16dp spacer after it
                // separates it from the label.
                Image(
                    painter = painterResource(Res.drawable.ic_apple()),
                    contentDescription = "Apple Icon"
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The label takes the leftover width through weight(1f) and is centered within it.
                // At 13sp with maxLines = 1, text too long for that space is cut off rather than
                // wrapped. No fontWeight is set, so the default text style's weight applies, and
                // the 2dp top padding nudges the text down.
                Text(
                    text = stringResource(Res.string.apple_sign_in),
                    fontSize = 13.sp,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .padding(top = 2.dp),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    )
}
