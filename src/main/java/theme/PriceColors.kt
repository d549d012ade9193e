package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colour of a gain. */
val ProfitColor = Color(0xFF2E7D32)

/** The colour of a loss. */
val LossColor = Color(0xFFC62828)

/** The colours of a price that went up or down. */
object PriceColors {
    @Composable
    fun positive(): Color = ProfitColor

    @Composable
    fun negative(): Color = LossColor
}
