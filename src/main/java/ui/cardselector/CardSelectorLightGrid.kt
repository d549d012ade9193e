/*
 * Lays out a list of card selectors as a vertically scrolling lazy grid of
 * CardSelectorLightGridItem tiles. The number of columns depends on the list size. The caller
 * supplies the scroll state, padding and an optional click handler, and the handler is passed
 * unchanged to every tile.
 */
package ui.cardselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.selector.CardSelector

@Composable
fun CardSelectorLightGrid(
    cards: List<CardSelector>,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(10.dp, 6.dp),
    selectable: Boolean = false,
    onClick: ((Card) -> Unit)? = null
) {
    // Column count follows list size: up to 12 cards gives 4 columns, 13 to 15 gives 5, and 16 or
    // more gives 6. For example, 14 cards give 5 columns in 3 rows. An empty list gives 4 columns
    // and no tiles.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (cards.size <= 12) 4 else if (cards.size <= 15) 5 else 6),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(
            items = cards,
            // Stable keys are only used when the grid is selectable
            key = if (selectable) {
                { it.card.id }
            } else {
                // With a null key the grid keys items by position. With card.id as the key, every
                // id in the list must be distinct, because Compose lazy grids reject duplicate
                // keys.
                null
            },
        ) { cardSelector ->
            CardSelectorLightGridItem(cardSelector, onClick)
        }
    }
}
