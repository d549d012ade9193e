/*
 * Shows a list of cards in a lazy vertical grid with three fixed columns, 6dp gaps and 10dp of
 * outer padding. The public composable builds the grid, and a private LazyGridScope extension adds
 * one PriceItem per card, passing the same price flag and optional click handler to every cell.
 */
package ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Card

@Composable
fun CardGridPrice(
    cards: List<Card>,
    showPrice: Boolean,
    onCardClick: ((Card) -> Unit)? = null
) {
    // The scroll position is remembered across recompositions, so the grid stays where it is when
    // the card list changes.
    val state = rememberLazyGridState()

    var v = 6.dp
    var h = 6.dp

    val v_A = Arrangement.spacedBy(v)
    val h_A = Arrangement.spacedBy(h)

    LazyVerticalGrid(
        modifier = Modifier,
        columns = GridCells.Fixed(3),
        state = state,
        verticalArrangement = v_A,
        horizontalArrangement = h_A,
        contentPadding = PaddingValues(10.dp)
    ) {
        CardGridItems(cards, showPrice, onCardClick)
    }
}

private fun LazyGridScope.CardGridItems(
    cards: List<Card>,
    showPrice: Boolean,
    onCardClick: ((Card) -> Unit)?
) {
    // Cells are created by index, so 7 cards fill rows of 3, 3 and 1. An empty list makes no
    // cells.
    items(cards.size) { /* index */
        val card = cards[(it)]

        CardGridPriceItem(card, showPrice , onCardClick)
    }
}
