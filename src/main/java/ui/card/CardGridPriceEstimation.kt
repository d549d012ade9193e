/*
 * Lays out a list of cards as a scrolling three-column grid in which each cell shows the card's
 * first collection with its price, picture and picture version, converted for the profile
 * currency. Each card is handed to ProductGridEstimationItem, and taps are routed back to the
 * caller through an optional callback. Passing in a LazyGridState lets the caller keep or control
 * the scroll position.
 */
package ui.card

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
import domain.model.enumclass.CurrencyEnum

@Composable
fun CardGridPriceEstimation(
    cards: List<Card>,
    profileCurrency: CurrencyEnum,
    state: LazyGridState = rememberLazyGridState(),
    onCardClick: ((Card) -> Unit)? = null
) {
    // Column width is the grid width minus the 10dp padding on each side and two 6dp gaps, divided
    // by three.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = state,
        contentPadding = PaddingValues(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // first() throws if a card has no collections, so every card must carry at least one.
        items(cards) { card ->
            val collection = card.collections.first()
            ProductGridEstimationItem(
                collection = collection,
                price = card.price,
                urlPicture = card.picture,
                placeholder = null,
                profileCurrency = profileCurrency,
                onClick = { onCardClick?.invoke(card) },
            )
        }
    }
}
