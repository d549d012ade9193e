/*
 * Renders stored text upper-cased with Locale.ROOT, independent of the device locale.
 */
package jaltefen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.util.Locale

class UpperCaseTextContent(private val text: String) {
    @Composable
    fun renderText() {
        Text(text.uppercase(Locale.ROOT))
    }
}
