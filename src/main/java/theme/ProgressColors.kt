package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.getTextMuted

/** The colours of the progress bars: a complete serie's bar. */
object ProgressColors {
    @Composable
    fun complete(): Color = getTextMuted()
}
