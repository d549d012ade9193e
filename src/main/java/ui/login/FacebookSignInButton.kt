/*
 * Draws a pill-shaped 44dp-high sign-in button with a fixed fill color, white content, an icon and
 * a one-line label in a bundled font, and forwards taps to onClick. Unlike the other two buttons,
 * it takes a modifier, so callers control its width while the height stays at 44dp.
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.getRobotoMediumFont as button_font
import app.res.facebook_sign_in
import app.res.getFacebookDrawable as ic_facebook
import ui.common.ActionCallback

/**
 * The default modifier carries the 270dp width. Any modifier a caller passes replaces it
 * completely, so a caller that wants 270dp must include that width itself.
 */
@Composable
fun FacebookSignInButton(
    modifier: Modifier = Modifier.width(270.dp),
    onClick: ActionCallback,
) {
    // height(44.dp) is chained after the caller's modifier, so any size the caller sets comes
    // first in the chain. A caller's height constraint therefore takes precedence over this 44dp.
    Button(
        onClick = onClick,
        modifier = modifier.height(44.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF4167B2),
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
                // No size modifier is set, so the icon is drawn at the drawable's own size.
                Image(
                   painter = painterResource(Res.drawable.ic_facebook()),
                   contentDescription = "Facebook Icon"
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Only this label builds an explicit font family, from a single bundled font
                // resource, while the other buttons use the default text style's font. At 15sp
                // Medium it is the largest of the three labels. maxLines = 1 cuts it off when the
                // width left is too small: that width is the button width minus the 4dp and 16dp
                // padding, the 16dp spacer and the icon.
                Text(
                    text = stringResource(Res.string.facebook_sign_in),
                    fontFamily = FontFamily(Font(Res.font.button_font())),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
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
