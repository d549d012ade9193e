/*
 * Draws a rarity string in a form that depends on the game GameState reports as current. LORCANA
 * gets an icon alone, and POKEMON gets an icon above an optional short code. Every other game gets
 * plain text. The game is checked again each time this composes, and the first matching branch
 * wins.
 */
package ui.rarity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.util.rarityCode
import app.cards.util.rarityIconPath
import app.core.GameState
import app.core.GameType as TcgGame
import ui.base.CustomAsyncImage

@Composable
fun RarityView(rarity: String, textSize: TextUnit = 12.sp) {
    when {
        // The icon's source comes from rarityIconPath on the rarity string, drawn at 16 dp and
        // scaled to fit.
        GameState.currentTcg == TcgGame.LORCANA -> {
            CustomAsyncImage(
                modifier = Modifier.size(16.dp),
                model = rarity.rarityIconPath(),
                contentScale = ContentScale.Fit,
                contentDescription = "Rarity Picto"
            )
        }

        GameState.currentTcg == TcgGame.POKEMON -> {
            // The Column stacks the icon above its code label, centred horizontally.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomAsyncImage(
                    modifier = Modifier.size(16.dp),
                    model = rarity.rarityIconPath(),
                    contentScale = ContentScale.Fit,
                    contentDescription = "Rarity Picto"
                )
                // The label appears only when rarityCode returns a value. When it returns null,
                // only the icon is shown.
                rarity.rarityCode()?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = textSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
        }

        else -> {
            // "NONE" acts as a marker instead of being printed: under ONE_PIECE it shows "DON!",
            // and elsewhere it shows "-". Any other rarity is shown as given, so "SR" appears as
            // "SR".
            val text =
                if (rarity == "NONE") {
                    if (GameState.currentTcg == TcgGame.ONE_PIECE) "DON!" else "-"
                } else rarity
            // The text uses the labelSmall style, but the explicit fontSize and weight override
            // it.
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = textSize,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

}
