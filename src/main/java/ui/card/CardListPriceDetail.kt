/*
 * Shows a vertical, lazily built list of cards with fixed top and bottom padding. Each card is
 * drawn by ProfitDetailItem from its first collection, its picture and the profile currency. A tap
 * hands the card back through the optional callback.
 */
package ui.card

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.enumclass.CurrencyEnum

@Composable
fun CardListPriceDetail(
    cards: List<Card>,
    profileCurrency: CurrencyEnum,
    cardLoader: LazyListState = rememberLazyListState(),
    keyByCardId: Boolean = false,
    cardCallback: ((Card) -> Unit)? = null,
) {
    LazyColumn(
        state = cardLoader,
        contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
    ) {
        buildCardList(cards, keyByCardId, profileCurrency, cardCallback)
    }
}

private fun LazyListScope.buildCardList(
    cards: List<Card>,
    keyByCardId: Boolean,
    profileCurrency: CurrencyEnum,
    cardCallback: ((Card) -> Unit)?,
) {
    // With a null key, rows are keyed by index. A null callback still builds the click lambda, but
    // a tap then does nothing. A card needs a collection, since first() reads it.
    items(items = cards, key = if (keyByCardId) { card: Card -> card.id } else null) { card ->
        val collection = card.collections.first()
        val picture = card.picture
        ProfitDetailItem(collection, picture, profileCurrency = profileCurrency) { cardCallback?.invoke(card) }
    }
}
