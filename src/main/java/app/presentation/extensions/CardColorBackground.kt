package app.presentation.extensions

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The card's colour as a badge's fill: one colour fills it, a card of several colours ("Red/Green")
 * gets them side by side in equal bands.
 */
fun Modifier.cardColorBackground(color: String): Modifier {
    val colors = color.split("/").map { Color(it.trim().colorNameToArgb()) }
    if (colors.size == 1) return background(colors[0])
    val stops = colors.flatMapIndexed { i, c -> listOf(i.toFloat() / colors.size to c, (i + 1f) / colors.size to c) }
    return background(Brush.horizontalGradient(*stops.toTypedArray()))
}

/** The icon of a card's attribute ("Slash" gives "attributes/slash.webp"), as typeIconPath gives a type's. */
fun attributeIconPath(attribute: String): String = "attributes/${attribute.lowercase()}.webp"
