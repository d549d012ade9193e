/*
 * Draws a 36 dp tinted icon for one database selector, picked from its database string. The
 * composable invoke lets a caller pass it as slot content.
 */
package ui.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import domain.model.enumclass.DatabaseEnumSelector
import org.jetbrains.compose.resources.painterResource
import app.res.Res
import app.res.getEarthDrawable as earth
import app.res.getFrenchDrawable as french
import app.res.getJapanDrawable as japan

class DatabaseIconContent(
    private val selector: DatabaseEnumSelector
) {
    @Composable
    private fun drawDatabaseIcon() {
        // Only "japan" and "french" have their own drawable; any other string falls back to the
        // earth icon.
        val res = when (selector.database) {
            "japan" -> Res.drawable.japan()
            "french" -> Res.drawable.french()
            else -> Res.drawable.earth()
        }

        val baseModifier = Modifier
        val saveImageModifier = baseModifier
            .size(36.dp)

        Image(
            painter = painterResource(res),
            contentDescription = selector.database,
            modifier = saveImageModifier,
            colorFilter = ColorFilter
                .tint(MaterialTheme.colorScheme.onSurface)
        )
    }

    @Composable
    operator fun invoke() {
        drawDatabaseIcon()
    }
}
