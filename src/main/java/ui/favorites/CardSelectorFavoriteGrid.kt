/*
 * Shows a list of CardSelector entries as a scrolling grid with three fixed columns, with each
 * cell drawn by CardSelectorFavoriteGridItem. The public composable sets the spacing, padding and
 * scroll state. It then passes the list, flags, currency and callbacks to buildGridContent, which
 * adds one item per entry inside the grid's scope.
 */
package ui.favorites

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
import domain.model.selector.CardSelector

/**
 * Passing cardSource lets the caller keep or drive the scroll position. isCompact only decides
 * whether items get stable keys, and isWide tightens row spacing and is passed on to each cell.
 */
@Composable
fun CardSelectorFavoriteGrid(
    cards: List<CardSelector>,
    cardSource: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(
        start = 10.dp,
        top = 6.dp,
        end = 10.dp,
        bottom = 12.dp
    ),
    isCompact: Boolean = false,
    isWide: Boolean = false,
    currency: CurrencyEnum? = null,
    onCardClick: ((index: Int, songDisplay: Card) -> Unit)? = null,
    onCardSelected: ((songId: Card) -> Unit)? = null,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = cardSource,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(if(isWide) 3.dp else 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        content = {
            buildGridContent(cards, isCompact, isWide, currency, onCardClick, onCardSelected, this)
        },
    )
}

private fun buildGridContent(
    cards: List<CardSelector>,
    enableStickyHeaders: Boolean,
    isWide: Boolean,
    currency: CurrencyEnum? = null,
    onCardClick: ((index: Int, Card) -> Unit)? = null,
    onCardSelected: ((Card) -> Unit)? = null,
    lazyGridScope: LazyGridScope,
) {
    // run makes the given LazyGridScope the receiver, so itemsIndexed adds items to this grid.
    lazyGridScope.run {

        itemsIndexed(
            items = cards,
            // Stable keys are only supplied when enabled by the caller
            key = if (enableStickyHeaders) { i, card -> cardKey(i, card) } else null,
        ) { index, card ->
            CardSelectorFavoriteGridItem(
                cardSelector = card,
                isSelectionMode = isWide,
                currency = currency,
                onCardSelected = { onCardClick?.invoke(index, it) },
                onFavoriteClick = onCardSelected,
            )
        }
    }
}

/**
 * Ignores the position, so an entry at index 4 whose card id is 17 gets key 17.
 */
private fun cardKey(i: Int, card: CardSelector): Any {
    return card.card.id
}
