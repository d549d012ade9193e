/*
 * Renders two stacked bold labels, "MAX" above "99", which the stored labels lambda in
 * AddCollectionComposables shows. Both use the theme's onSurface colour at 10 sp, so they follow
 * the active Material colour palette.
 */
package presentation.scenes.addcollection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text

object CounterLabelsComposable {
    @Composable
    fun Content() {
        // The 12 dp start and end padding keeps the labels off nearby content, and there is no
        // vertical padding.
        Column(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp)
        ) {
            // With ellipsis and one line at most, text that is wider than the column is cut off
            // rather than wrapped.
            Text(
                "MAX",
                color = MaterialTheme.colors.onSurface,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                "99",
                color = MaterialTheme.colors.onSurface,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
