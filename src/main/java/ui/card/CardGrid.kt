/*
 * Lays out a list of cards in a three-column lazy grid. CardGrid only owns the grid, including its
 * spacing, padding and scroll state. It passes every display flag and callback straight to
 * cardGridItems, which emits one CardGridItem per card. Because the item emission is a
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
import domain.model.Collection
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
    isSelectable: Boolean = false,
    showCount: Boolean = false,
    useKeys: Boolean = false,
    currency: CurrencyEnum? = null,
    dimUnchecked: Boolean = false,
    isFrench: Boolean = false,
    shouldDisplayPrice: Boolean = false,
    onCardClick: ((Int, Card) -> Unit)? = null,
    initSelect: ((Card) -> Unit)? = null,
    increment: ((Card) -> Unit)? = null,
    removeFromCollection: ((Collection, Boolean) -> Unit)? = null,
    add: ((Card) -> Unit)? = null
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
            isSelectable,
            showCount,
            currency,
            dimUnchecked,
            isFrench,
            shouldDisplayPrice,
            onCardClick,
            initSelect,
            increment,
            removeFromCollection,
            add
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
    isSelectable: Boolean,
    showCount: Boolean,
    currency: CurrencyEnum?,
    dimUnchecked: Boolean,
    isFrench: Boolean,
    shouldDisplayPrice: Boolean,
    onCardClick: ((Int, Card) -> Unit)?,
    initSelect: ((Card) -> Unit)?,
    increment: ((Card) -> Unit)?,
    removeFromCollection: ((Collection, Boolean) -> Unit)?,
    add: ((Card) -> Unit)?
) {
    // When useKeys is true, card ids must be unique, because lazy grids reject duplicate keys. For
    // each card, the French picture is asked only if isFrench is on and its forceNoTrad is false.
    // The click callback gets the card's position in the list, for example 0 for the first card.
    // If onCardClick is null, the click does nothing.
    itemsIndexed(
        items = cards,
        // Items are keyed by card id only when requested
        key = if (useKeys) { _, card -> card.id } else null
    ) { index, card ->
        CardGridItem(
            card = card,
            isSelectable = isSelectable,
            showCount = showCount,
            currencyNavController = currency,
            dimUnchecked = dimUnchecked,
            isFrench = isFrench && !card.forceNoTrad,
            shouldDisplayPrice = shouldDisplayPrice,
            onClick = { onCardClick?.invoke(index, card) },
            initSelect = initSelect,
            increment = increment,
            removeFromCollection = removeFromCollection,
            add = add
        )
    }
}
