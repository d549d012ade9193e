/*
 * Draws a header icon tinted from the deck leader's color name.
 */
package deck.create.flow

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.presentation.extensions.colorNameToTint
import domain.model.Deck

class SelectCardsHeader(private val deck: Deck) {
    @Composable
    fun renderHeader() {
        // The check against "Multicolor" is case-sensitive, and any other name is passed to
        // colorNameToTint and wrapped in Color.
        val color = deck.leader.color
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Select Cards",
            // Multicolor leaders are tinted opaque black
            tint = Color(if (color == "Multicolor") 0xFF000000 else color.colorNameToTint())
        )
    }
}
