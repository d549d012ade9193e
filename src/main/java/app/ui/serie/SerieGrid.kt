/*
 * Lays out a list as fixed rows with a set number of columns, emitting every row eagerly rather
 * than lazily. FixGridItems walks the items in row-major order, wraps each item in an equal-width
 * column and fills the unused slots of the last row with blanks. SerieGrid feeds a list of series
 * into it with six columns and draws each cell with SerieGridItem.
 */
package app.ui.serie

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Serie

@Composable
fun <T : Any> FixGridItems(
    items: List<T>,
    columns: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemKey: ((T) -> Any)? = null,
    content: @Composable ColumnScope.(T) -> Unit
) {
    // Number of rows, rounded up so a partly filled last row is still shown
    val rows = if (items.isEmpty()) 0 else (items.size - 1) / columns + 1

    // For example, 7 items in 6 columns give (7 - 1) / 6 + 1 = 2 rows, and an empty list gives
    // none.
    for (row in 0 until rows) {
        Row(
            modifier = Modifier
                .padding(start = 6.dp, end = 6.dp),
            horizontalArrangement = horizontalArrangement
        ) {
            for (column in 0 until columns) {
                // Row-major position, so row 1, column 2 of a 6-column grid reads item 8.
                val itemIndex = row * columns + column
                if (itemIndex < items.size) {
                    val item = items[itemIndex]
                    // With itemKey, each cell's composition state follows its item instead of its
                    // slot; without it the key is null.
                    key(itemKey?.invoke(item)) {
                        // Equal weights split the row width evenly among all the columns.
                        Column(modifier = Modifier.weight(1f, fill = true), horizontalAlignment = Alignment.CenterHorizontally) {
                            Spacer(modifier = Modifier.width(12.dp))
                            content(item)
                            Spacer(modifier = Modifier.width(3.dp))
                        }
                    }
                } else {
                    // A weighted blank keeps the last row's items as wide as the cells of full
                    // rows.
                    Spacer(modifier = Modifier.weight(1f, fill = true))
                }
            }
        }
    }
}

@Composable
fun SerieGrid(
    series: List<Serie>,
    showSetName: Boolean,
    onClick: ((Serie) -> Unit)? = null
) {
    // Uses the default start arrangement and no item key, so cells are keyed only by position.
    FixGridItems(
        items = series,
        columns = 6
    ) { serie ->
        SerieGridItem(serie, showSetName, onClick)
    }
}
