/*
 * Shows a scrolling list of sealed items, each drawn as a ProfitDetailItem from the first
 * Collection of its collections, its picture and the profile currency. A tap passes that
 * item to the optional callback.
 */
package ud

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import ui.card.ProfitDetailItem

/**
 * When onClick is null, every row still gets a click handler, but the handler does nothing.
 */
@Composable
fun SealedListPriceDetail(
    sealedItems: List<Sealed>,
    profileCurrency: CurrencyEnum,
    state: LazyListState = rememberLazyListState(),
    showPicture: Boolean = false,
    onClick: ((Sealed) -> Unit)? = null
) {
    LazyColumn(
        state = state,
        contentPadding = PaddingValues(
            top = 8.dp,
            bottom = 8.dp
        ),
    ) {
        // With showPicture set, pictures must be unique across items because LazyColumn rejects
        // duplicate keys; otherwise rows are keyed by position.
        items(
            items = sealedItems,
            // Items are keyed by their picture only when pictures are shown
            key = if (showPicture) { { sealed: Sealed -> sealed.picture } } else null,
            contentType = { null }
        ) { sealed ->

            val sealedFirstCollection = sealed.collections.first()

            ProfitDetailItem(
                sealedFirstCollection,
                sealed.picture,
                ContentScale.Fit,
                profileCurrency,
                onClick = {
                    onClick?.invoke(sealed)
                }
            )
        }
    }
}
