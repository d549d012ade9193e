/*
 * Shows cards in a vertical lazy list with 8dp between rows. CardList sets up the LazyColumn and
 * hands every flag and callback to addCardItems, which adds one row per card and draws it with
 * drawCardListItem. Keys are optional and come from cardKey.
 */
package ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.enumclass.CurrencyEnum

/**
 * Flags and callbacks pass through unchanged. Only onItemClick is wrapped per row, so a null one
 * makes a row click do nothing here.
 */
@Composable
fun CardList(
    cards: List<Card>,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    useKeys: Boolean = false,
    showPrice: Boolean = false,
    showFavorite: Boolean = false,
    showStock: Boolean = false,
    currency: CurrencyEnum? = null,
    onItemClick: ((Int, Card) -> Unit)? = null,
    onFavoriteClick: ((Card) -> Unit)? = null,
    onDetailsClick: ((Card) -> Unit)? = null,
    onPriceClick: ((Int, Card) -> Unit)? = null,
    onAddClick: ((Card) -> Unit)? = null
) {
    // The default state is remembered, so scroll position survives recomposition unless the caller
    // supplies its own. The content lambda hands the list's own scope to addCardItems.
    LazyColumn(
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = { addCardItems(cards, useKeys, showPrice, showFavorite, showStock, currency, onItemClick, onFavoriteClick, onDetailsClick, onPriceClick, onAddClick, this) }
    )
}

/**
 * Takes the list scope as its last argument, so it can only run inside LazyColumn's content.
 */
private fun addCardItems(
    cards: List<Card>,
    useKeys: Boolean,
    showPrice: Boolean,
    showFavorite: Boolean,
    showStock: Boolean,
    currency: CurrencyEnum?,
    onItemClick: ((Int, Card) -> Unit)?,
    onFavoriteClick: ((Card) -> Unit)?,
    onDetailsClick: ((Card) -> Unit)?,
    onPriceClick: ((Int, Card) -> Unit)?,
    onAddClick: ((Card) -> Unit)?,
    lazyColumn: LazyListScope
) {
    // With a null key, rows are keyed by position, so an insert shifts row state onto other cards.
    // With keys, the ids in cards must be unique or LazyColumn throws.
    lazyColumn.itemsIndexed(
        cards,
        key = if (useKeys) { i: Int, card: Card -> cardKey(i, card) } else null,
        itemContent = { i, card ->
            drawCardListItem(
                card = card,
                showPrice = showPrice,
                showFavorite = showFavorite,
                showStock = showStock,
                currency = currency,
                // Reports the position together with the card shown at it
                onClick = { onItemClick?.invoke(i, card) },
                onFavoriteClick = onFavoriteClick,
                onDetailsClick = onDetailsClick,
                onPriceClick = onPriceClick,
                onAddClick = onAddClick
            )
        }
    )
}

/**
 * The index is ignored. A card with id 7 keeps key 7 at index 0 or 3, so its row state follows it
 * when the list is reordered.
 */
private fun cardKey(index: Int, card: Card): Any {
    return card.id
}
