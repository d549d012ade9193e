/*
 * Lays out a list of cards in a three-column lazy grid. CardGrid only owns the grid, including its
 * spacing, padding and scroll state. It passes every display flag and callback straight to
 * cardGridItems, which emits one CardGridItemContent per card. Because the item emission is a
 * LazyGridScope extension, other lazy grids can add the same card cells alongside their own items.
 * All callbacks are optional, and a null callback means that gesture does nothing at this level.
 */
package ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.enumclass.CurrencyEnum

/**
 * The caller can pass in a LazyGridState so it can keep or control the scroll position. By default
 * the state is remembered here.
 */
@Composable
fun CardGrid(
    cards: List<Card>,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    showPrice: Boolean = false,
    showFlag: Boolean = false,
    useKeys: Boolean = false,
    currency: CurrencyEnum? = null,
    showCount: Boolean = false,
    tradeEnabled: Boolean = false,
    selectable: Boolean = false,
    onCardClick: ((Int, Card) -> Unit)? = null,
    onCardLongPress: ((Card) -> Unit)? = null,
    onCardAdd: ((Card) -> Unit)? = null,
    onCountChange: ((Int, Card) -> Unit)? = null,
    onCardRemove: ((Card) -> Unit)? = null
) {
    // The grid always has three equal-width columns with 6dp gaps, whatever the screen width.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        cardGridItems(
            cards,
            useKeys,
            showPrice,
            showFlag,
            currency,
            showCount,
            tradeEnabled,
            selectable,
            onCardClick,
            onCardLongPress,
            onCardAdd,
            onCountChange,
            onCardRemove
        )
    }
}

/**
 * The arguments are the same as CardGrid's, but useKeys moves to second place. Callers must pass
 * them in this order.
 */
fun LazyGridScope.cardGridItems(
    cards: List<Card>,
    useKeys: Boolean,
    showPrice: Boolean,
    showFlag: Boolean,
    currency: CurrencyEnum?,
    showCount: Boolean,
    tradeEnabled: Boolean,
    selectable: Boolean,
    onCardClick: ((Int, Card) -> Unit)?,
    onCardLongPress: ((Card) -> Unit)?,
    onCardAdd: ((Card) -> Unit)?,
    onCountChange: ((Int, Card) -> Unit)?,
    onCardRemove: ((Card) -> Unit)?
) {
    // When useKeys is true, card ids must be unique, because lazy grids reject duplicate keys. For
    // each card, trading is on only if it is enabled overall and the card's forceNoTrad is false.
    // The click callback gets the card's position in the list, for example 0 for the first card.
    // If onCardClick is null, the click does nothing.
    itemsIndexed(
        items = cards,
        // Items are keyed by card id only when requested
        key = if (useKeys) { _, card -> card.id } else null
    ) { index, card ->
        CardGridItemContent(
            card = card,
            showPrice = showPrice,
            showFlag = showFlag,
            currency = currency,
            showCount = showCount,
            tradeEnabled = tradeEnabled && !card.forceNoTrad,
            selectable = selectable,
            onCardClick = { onCardClick?.invoke(index, card) },
            onCardLongPress = onCardLongPress,
            onCardAdd = onCardAdd,
            onCountChange = onCountChange,
            onCardRemove = onCardRemove
        )
    }
}
