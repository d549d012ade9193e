/*
 * Draws one card row: a clickable row with a 60dp picture, the name filling the width left over,
 * and an add button only when onAddClick is given.
 */
package ui.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.enumclass.CurrencyEnum
import ui.base.CustomAsyncImage

/** One row of CardList: the card's picture and name, and an add button with onAddClick; a tap calls onClick. */
@Composable
internal fun drawCardListItem(
    card: Card,
    showPrice: Boolean,
    showFavorite: Boolean,
    showStock: Boolean,
    currency: CurrencyEnum?,
    onClick: () -> Unit,
    onFavoriteClick: ((Card) -> Unit)?,
    onDetailsClick: ((Card) -> Unit)?,
    onPriceClick: ((Int, Card) -> Unit)?,
    onAddClick: ((Card) -> Unit)?
) {
    // A tap anywhere on the row calls onClick. The add button handles its own taps, so pressing it
    // does not also trigger the row.
    Row(Modifier.clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {
        // The picture version is passed along with the picture URL.
        CustomAsyncImage(Modifier.width(60.dp), model = card.picture, version = card.pictureVersion, contentDescription = "Card ${card.name}")
        // weight(1f) gives the name the space left after the picture and the button, which pushes
        // the button to the row's end.
        Text(card.name, Modifier.weight(1f).padding(horizontal = 8.dp))
        // The button hands the row's card to onAddClick; with no callback the row has no button.
        if (onAddClick != null) IconButton(onClick = { onAddClick(card) }) { Icon(Icons.Filled.Add, contentDescription = "Add ${card.name}") }
    }
}
