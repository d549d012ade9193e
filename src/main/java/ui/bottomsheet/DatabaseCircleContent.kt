/*
 * Draws the icon for one database option inside the circle selector's BoxScope. The option's database
 * string chooses a drawable, which is shown at 36 dp and tinted with the theme's onSurface colour.
 */
package ui.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.res.DrawableScope
import app.res.getJapanDrawable as iKatakana
import app.res.getFrenchDrawable as icon_castle
import app.res.getEarthDrawable as icon_earth
import domain.model.enumclass.DatabaseEnumSelector
import org.jetbrains.compose.resources.painterResource

/**
 * Clase que se encarga de renderizar el contenido de una selección de base de datos.
 *
 * @param selector Opción de base de datos a renderizar.
 */
class DatabaseCircleContent(
    private val selector: DatabaseEnumSelector
) : @Composable (BoxScope) -> Unit {

    /**
     * Función que renderiza el contenido de una selección de base de datos.
     *
     * @param scope Ámbito del contenido del selector circular.
     */
    @Composable
    override fun invoke(scope: BoxScope) {
        // Matching is exact and case-sensitive: "japan" gives iKatakana, "french" gives
        // icon_castle, and anything else, such as "Japan" with a capital letter, falls back to
        // icon_earth.
        val database = selector.database
        // Icono según la base de datos de la opción
        val icon = when (database) {
            "japan" -> DrawableScope.iKatakana()
            "french" -> DrawableScope.icon_castle()
            else -> DrawableScope.icon_earth()
        }
        // The database string doubles as the accessibility description, and the tint recolours the
        // drawable to onSurface whatever colours it originally has.
        Image(
            painter = painterResource(icon),
            contentDescription = selector.database,
            modifier = Modifier.size(36.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
}
