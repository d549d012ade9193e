package theme

import androidx.compose.ui.graphics.Color
import app.theme.getTextMuted
import app.theme.getTextOnLight

/** Border of a tag filter chip that keeps (the theme's green) or drops (its red) the cards with the tag. */
val addedTagColor: Color get() = getTextMuted()
val removedTagColor: Color get() = getTextOnLight()
