/*
 * Draws one type filter option and chooses its look from GameState.currentGameType at composition
 * time. For POKEMON it shows an image, whose model comes from the type string, inside a
 * CircleSelector. For any other game type it draws an uppercase text chip, framed like TagSelector
 * but driven by a boolean selected flag. Selection here has two states, and onClick carries no
 * value. The caller decides how to toggle and passes the new selected value back in.
 */
package ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.util.typeIconPath
import app.core.GameState
import app.core.GameType
import ui.base.CustomAsyncImage

@Composable
fun FilterTypeSelector(
    modifier: Modifier = Modifier,
    selected: Boolean,
    type : String,
    onClick: () -> Unit
) {
    // Only POKEMON takes the image form, and every other GameType falls through to the text chip.
    if(GameState.currentGameType == GameType.POKEMON) {
        // CircleSelector receives selected and onClick unchanged, so dimming and highlighting for
        // this branch happen there.
        CircleSelector(
            modifier = modifier,
            selected = selected,
            onClick = onClick
        ) {
            // The image size is fixed at 22.dp, and typeIconPath turns the type string into the
            // model passed to the image loader.
            CustomAsyncImage(
                modifier = Modifier
                    .size(22.dp),
                model = type.typeIconPath(),
                contentDescription = "Type",
            )
        }
    } else {
        // The outer Box drops to half opacity when not selected. It also adds 4.dp of padding
        // outside the border, so the border never touches neighbouring chips.
        Box(
            modifier = modifier
                .run {
                    if(selected) this
                    else this.alpha(0.5f)
                }
                .padding(4.dp) // Outer padding before border
        ) {
            // Modifier order matters here. Border and background are drawn before clip and
            // clickable, so the ripple is clipped to the 4.dp rounded shape. The final 12.dp
            // padding sits inside the border, around the text. An unselected chip gets a 0.dp
            // border, so only the outline-coloured background shows.
            Row(
                modifier = Modifier
                    .border(
                        width = if(selected) 2.dp else 0.dp,
                        color = if (selected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .background(MaterialTheme.colorScheme.outline, RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onClick)
                    .padding(12.dp), // Inner padding after border
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The type is shown uppercased, for example "fire" becomes "FIRE". Kotlin's
                // uppercase() uses the invariant locale, so the result does not depend on device
                // language.
                Text(
                    type.uppercase(),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            }
        }
    }
}
