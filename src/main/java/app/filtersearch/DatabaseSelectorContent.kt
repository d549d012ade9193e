/*
 * Picks a flag drawable and a language string from the selector's database code and places them
 * with an 8dp gap between them. Only "japan" and "french" are matched. Any other value falls back
 * to the earth drawable and the English label, so the two when blocks must list the same codes to
 * keep each icon paired with its label.
 */
package app.filtersearch

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.enumclass.DatabaseEnumSelector
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.english as STR_LANG_ENGLISH
import app.res.french as STR_LANG_FRENCH
import app.res.japanese as STR_LANG_JAPANESE
import app.res.getEarthDrawable as english_flag
import app.res.getFrenchDrawable as french_flag
import app.res.getJapanDrawable as japan_flag

/**
 * Draws one database choice as a flag icon followed by its upper-cased language label, for use
 * inside a card whose content receiver is a ColumnScope.
 */
internal class DatabaseSelectorContent(val selector: DatabaseEnumSelector) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) = p1.DatabaseCardContent()
    @Composable
    fun ColumnScope.DatabaseCardContent() {
        // The tint uses onSurface, which replaces the flag's own colours with the theme colour;
        // the raw database code serves as the content description.
        Image(
            painter = painterResource(
                when (selector.database) {
                    "japan" -> Res.drawable.japan_flag()
                    "french" -> Res.drawable.french_flag()
                    else -> Res.drawable.english_flag()
                }
            ),
            contentDescription = selector.database,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Example: a database of "german" gives the earth icon and the English label. Upper-casing
        // is applied after the string resource is resolved, so it follows the active locale's
        // text.
        Text(
            text = stringResource(
                when (selector.database) {
                    "japan" -> Res.string.STR_LANG_JAPANESE
                    "french" -> Res.string.STR_LANG_FRENCH
                    else -> Res.string.STR_LANG_ENGLISH
                }
            ).uppercase(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
