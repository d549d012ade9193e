package theme

import androidx.compose.ui.graphics.Color

/** The corner band of a collection entry that was sold. */
val SoldColor = Color(0xFFE57373)

/** The corner band of a collection entry that was opened. */
val OpenedColor = Color(0xFFFFB74D)
