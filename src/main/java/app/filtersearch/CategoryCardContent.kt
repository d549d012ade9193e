/*
 * Draws a category card's label: the selector's category text, upper-cased, on one centred line in
 * a 12sp, black-weight titleMedium style coloured onSurface.
 */
package app.filtersearch

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import domain.model.selector.CategorySelector

/**
 * Usable as a card's ColumnScope content lambda; invoke only forwards to the extension function.
 */
internal class CategoryCardContent(val selector: CategorySelector) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) = p1.CategoryCardContent()
    @Composable
    fun ColumnScope.CategoryCardContent() {
        Text(
            selector.category.uppercase(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
