/*
 * Draws a pill-shaped outlined sign-in button that holds an icon and a one-line label, and passes
 * taps straight to the caller's onClick. Its colors come from the current MaterialTheme: a surface
 * fill, onSurface content and a 1dp onBackground outline, so it follows whichever theme is active.
 * The button keeps no state of its own, and the caller decides what a tap does.
 */
package ui.login

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.anonymous_sign_in
import app.res.getIncognitoDrawable as ic_incognito
import ui.common.ActionCallback

@Composable
fun AnonymousSignInButton(
    onClick: ActionCallback,
) {
    // A 44dp height with CircleShape gives fully round ends. The same 270dp by 44dp size is used
    // by the Apple button and is the default for the Facebook button.
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(270.dp)
            .height(44.dp),
        shape = CircleShape,
        border = BorderStroke(1.dp, MaterialTheme.colors.onBackground),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.onSurface,
        ),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 4.dp, end = 12.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // No size modifier is set, so the icon is drawn at the drawable's own size. Its
                // contentDescription gives screen readers a label.
                Image(
                    painter = painterResource(Res.drawable.ic_incognito()),
                    contentDescription = "Incognito Icon"
                )
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) gives the label all the width left after the icon and spacer, and
                // TextAlign.Center centers it within that space rather than across the whole
                // button. The Row's 4dp and 12dp padding plus the 16dp spacer use 32dp, so the
                // label gets 270dp minus 32dp, the icon width and the button's own content
                // padding. maxLines = 1 cuts off long text instead of growing the fixed height.
                Text(
                    text = stringResource(Res.string.anonymous_sign_in),
                    modifier = Modifier
                        .weight(weight = 1f)
                        .padding(top = 2.dp),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    )
}
