package theme

import androidx.compose.ui.graphics.Color

/** Border of a tag filter chip that keeps (green) or drops (red) the cards with the tag. */
val addedTagColor = Color(0xFF5CB85C)
val removedTagColor = Color(0xFFC33230)
