/*
 * Lays out graded card tiles in a vertically scrolling grid of three fixed columns, each cell
 * drawn by CardGridGradedItem, which takes its height from the column width. With 10 dp padding
 * and 6 dp gaps, a 360 dp wide screen gives cells of (360 − 20 − 12) / 3 ≈ 109 dp, so tiles about
 * 155 dp tall.
 */
package ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Card

@Composable
fun CardGridGraded(cards: List<Card>, onClick: ((Card) -> Unit)? = null) {
    // The scroll state is remembered here, so callers cannot read or restore the scroll position.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = rememberLazyGridState(),
        contentPadding = PaddingValues(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        buildCardGrid(cards, onClick)
    }
}

private fun LazyGridScope.buildCardGrid(
    cards: List<Card>,
    onClick: ((Card) -> Unit)?
) {
    // A null key means items are identified by position, and a null span gives each card a single
    // cell.
    items(
        count = cards.size,
        key = null,
        span = null,
        contentType = { _ -> null },
    ) { index ->
        val card = cards[index]
        CardGridGradedItem(
            card = card,
            onClick = onClick
        )
    }
}
