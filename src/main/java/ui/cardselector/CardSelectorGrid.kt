/*
 * Shows card selector entries in a three-column, vertically scrolling lazy grid. CardSelectorGrid
 * sets the layout and hands its flags and callbacks to addCardItems, which emits one
 * CardSelectorGridItem per entry. Every callback is optional, and a null onCardClick turns clicks
 * into no-ops.
 */
package ui.cardselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.enumclass.CurrencyEnum
import domain.model.selector.CardSelector

/**
 * The state defaults to one remembered in this composition, so callers pass their own only to
 * observe or drive scrolling.
 */
@Composable
fun CardSelectorGrid(
    cards: List<CardSelector>,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 80.dp),
    selectable: Boolean = false,
    stableKeys: Boolean = false,
    currency: CurrencyEnum? = null,
    onCardClick: ((Int, Card) -> Unit)? = null,
    onEdit: ((Card) -> Unit)? = null,
    onRemove: ((Card) -> Unit)? = null,
    onAdd: ((Card) -> Unit)? = null,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Arguments are positional, and stableKeys comes before selectable here, so this order
        // must follow addCardItems rather than this signature.
        addCardItems(cards, stableKeys, selectable, currency, onCardClick, onEdit, onRemove, onAdd)
    }
}

private fun LazyGridScope.addCardItems(
    cards: List<CardSelector>,
    stableKeys: Boolean,
    selectable: Boolean,
    currency: CurrencyEnum?,
    onCardClick: ((Int, Card) -> Unit)?,
    onEdit: ((Card) -> Unit)?,
    onRemove: ((Card) -> Unit)?,
    onAdd: ((Card) -> Unit)?,
) {
    items(
        count = cards.size,
        key = if (stableKeys) {
            { index -> cards.cardIdKey(index) }
        } else {
            // With a null key, Compose keys items by position, so remembered item state follows
            // the index rather than the card after a reorder. When ids are used, they must be
            // unique, because duplicate keys make the lazy grid throw.
            null
        },
        contentType = { null },
    ) { index ->
        val card = cards[index]
        // The click lambda adds the grid index captured for this item to the card the item
        // reports.
        CardSelectorGridItem(
            cardSelector = card,
            showBanBadge = selectable,
            currency = currency,
            onPictureClick = { onCardClick?.invoke(index, it) },
            onEdit = onEdit,
            onRemove = onRemove,
            onAdd = onAdd,
        )
    }
}

// Items are keyed by the id of their card so the grid keeps item state across reorders.
private fun List<CardSelector>.cardIdKey(index: Int) = this[index].card.id
