/*
 * Draws a tab's category name in upper case, using Locale.ROOT for locale-independent casing.
 */
package presentation.scenes.series

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import java.util.Locale

internal class SeriesTabLabel(
    private val label: String
) {
    @Composable
    fun renderTabLabel() {
        Text(label.uppercase(Locale.ROOT))
    }
}
