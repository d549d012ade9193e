/*
 * Colours for context menu background, text and icons, with separate disabled variants.
 */
package contextmenu

import androidx.compose.ui.graphics.Color

data class ContextMenuColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val disabledTextColor: Color,
    val disabledIconColor: Color,
)
