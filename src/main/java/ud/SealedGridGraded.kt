/*
 * Lays out a list of sealed items in a three-column lazy grid with 10dp outer padding and 6dp
 * gaps. Each cell is drawn by SealedGridGradedItem, which receives the same click callback.
 */
package ud

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Sealed

@Composable
fun SealedGridGraded(
    sealedItems: List<Sealed>,
    onClick: ((Sealed) -> Unit)? = null,
) {
    // The state is remembered across recompositions, so the scroll position survives list updates.
    val gridState: LazyGridState = rememberLazyGridState()

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = gridState,
        contentPadding = PaddingValues(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // No key is given, so cells are identified by position.
        items(sealedItems) { sealed ->
            SealedGridGradedItem(sealed, onClick)
        }
    }
}
