/*
 * Shows cards in one horizontally scrolling row with 12 dp padding and 16 dp gaps, handing each
 * cell to CardGridItem. The scroll state can be passed in so a caller keeps or controls the
 * position; otherwise one is remembered here. Keying and selectability are simply forwarded to the
 * item builder.
 */
package ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Card

@Composable
fun CardRowList(
    cards: List<Card>,
    state: LazyListState = rememberLazyListState(),
    keyed: Boolean = false,
    selectable: Boolean = false,
    onClick: ((Card) -> Unit)? = null
) {
    LazyRow(
        modifier = Modifier.wrapContentWidth(),
        state = state,
        contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        buildCardRow(cards, keyed, selectable, onClick)
    }
}

private fun LazyListScope.buildCardRow(
    cards: List<Card>,
    keyed: Boolean,
    selectable: Boolean,
    onClick: ((Card) -> Unit)?
) {
    // With keyed set, each item's key is its card id, which lets Compose keep item state and
    // scroll position when cards move; ids must then be unique within the list, as duplicate keys
    // make the lazy list fail. Without it, items are tracked by position.
    items(
        count = cards.size,
        key = if (keyed) {
            { index -> cards[index].id }
        } else {
            null
        },
        contentType = { _ -> null },
    ) { index ->
        val card = cards[index]
        CardGridItem(
            card = card,
            isSelectable = selectable,
            onClick = onClick
        )
    }
}
