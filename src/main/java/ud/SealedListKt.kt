/*
 * Shows a list of Sealed items as a three-column lazy grid and hands each cell to drawItem,
 * passing the display flags and optional callbacks through unchanged. Item keys and wider spans
 * are used only when their flags are set. Otherwise items are identified by position and each one
 * takes a single column.
 */
package ud

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum

@Composable
public fun SealedGrid(
    sealedItems: List<Sealed>,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    showBadge: Boolean = false,
    showDivider: Boolean = false,
    useKeys: Boolean = false,
    currency: CurrencyEnum? = null,
    showPrice: Boolean = false,
    onSelect: ((Sealed) -> Unit)? = null,
    onDelete: ((Sealed) -> Unit)? = null,
    onCopy: ((Sealed) -> Unit)? = null,
    onShare: ((Collection) -> Unit)? = null,
    onEdit: ((Sealed) -> Unit)? = null,
) {
    // The column count stays at three whatever the screen width, so cells shrink on narrow
    // screens. Gaps between cells are 6dp both ways.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // With useKeys, ids must be unique, because the lazy grid rejects duplicate keys. With
        // showPrice, each item's grid value must be between 1 and 3. For example, an item with
        // grid value 2 takes two columns, so the next item fits beside it only if its own value is
        // 1.
        items(
            count = sealedItems.size,
            key = if (useKeys) { { index -> sealedItems[index].id } } else null,
            // When prices are shown, each item spans as many columns as its grid value
            span = if (showPrice) {
                { index -> GridItemSpan(sealedItems[index].grid) }
            } else null,
            contentType = { null }
        ) { index ->
            val sealed = sealedItems[index]
            // The callbacks are forwarded even when null, so drawItem decides which actions to
            // show.
            drawItem(sealed, showBadge, showDivider, currency, showPrice, onSelect, onDelete, onCopy, onShare, onEdit)
        }
    }
}
