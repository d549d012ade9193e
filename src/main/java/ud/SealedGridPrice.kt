/*
 * Lays out Sealed items as a lazily composed grid of three fixed columns with 6 dp gaps, where
 * each cell is a PriceItem and the price flag and optional click callback reach every cell
 * unchanged.
 */
package ud

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Sealed

@Composable
fun SealedGridPrice(sealedItems: List<Sealed>, showPrice: Boolean, onCardClick: ((Sealed) -> Unit)? = null) {
    LazyVerticalGrid(
        state = rememberLazyGridState(),
        columns = GridCells.Fixed(3),
        contentPadding = PaddingValues(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Cells have no key, so they are tracked by position, and the grid state is created here,
        // so callers cannot read or restore the scroll position.
        items(sealedItems) { sealed ->
            PriceItem(sealed = sealed, isBuy = showPrice, onClick = onCardClick)
        }
    }
}
