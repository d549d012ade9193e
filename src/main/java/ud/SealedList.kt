/*
 * Shows Sealed items as a vertically scrolling lazy list of ListItem rows spaced 8 dp apart. Every
 * display flag, the optional currency and all five optional callbacks are passed to each row
 * unchanged. Scroll state and padding get fresh defaults, but the caller can supply them to read
 * or restore the position.
 */
package ud

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum

@Composable
fun SealedList(
    sealedItems: List<Sealed>,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    showPrice: Boolean = false,
    showCount: Boolean = false,
    keyByPicture: Boolean = false,
    currency: CurrencyEnum? = null,
    onCardClick: ((Sealed) -> Unit)? = null,
    onCardLongClick: ((Sealed) -> Unit)? = null,
    onPictureClick: ((Sealed) -> Unit)? = null,
    onAddClick: ((Collection) -> Unit)? = null,
    onRemoveClick: ((Sealed) -> Unit)? = null
) {
    LazyColumn(
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by their picture only when requested; otherwise by position
        val pictureKey: ((Sealed) -> Any)? = if (keyByPicture) {
            { it.picture }
        } else null
        // With keyByPicture on, two items with the same picture produce duplicate keys, which
        // LazyColumn rejects at runtime, so pictures must be unique in that mode.
        items(
            sealedItems,
            key = pictureKey
        ) { sealed ->
            ListItem(
                sealed = sealed,
                isSelectionMode = showPrice,
                showCollectionCounter = showCount,
                currency = currency,
                onClick = onCardClick,
                onSelect = onCardLongClick,
                onCheck = onPictureClick,
                onRemoveFromCollection = onAddClick,
                onAddCard = onRemoveClick
            )
        }
    }
}
