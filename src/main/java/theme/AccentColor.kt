package theme

import androidx.compose.ui.graphics.Color

/** The colour of the settings' main action. */
val accentColor = Color(0xFFE65100)
