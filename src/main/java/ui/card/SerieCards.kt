/*
 * Draws a serie's cards as a lazily built list of rows. Each row shows a picture, a text column
 * from SerieCardText and a control on the right from SerieCardControls. Nothing here changes
 * state: every tap goes out through the callbacks passed down. In multi-select mode both the row
 * tap and the right-hand control call onSelect.
 */
package ui.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.presentation.extensions.formatCurrency
import app.presentation.extensions.replaceUsWithFr
import domain.model.Card
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import ui.base.isFrench

/** The cards of a serie as a list of rows. */
@Composable
fun SerieCardList(
    cards: List<Card>,
    state: LazyListState,
    contentPadding: PaddingValues,
    multiSelect: Boolean,
    isPlayerMode: Boolean,
    showPrice: Boolean,
    isFrench: Boolean,
    currency: CurrencyEnum,
    onClick: (Int, Card) -> Unit,
    onSelect: (Card) -> Unit,
    onCheck: (Card) -> Unit,
    onRemove: (Collection, Boolean) -> Unit,
    onAdd: (Card) -> Unit
) {
    // The caller owns the LazyListState, so it keeps and can drive the scroll position across
    // recompositions.
    LazyColumn(state = state, contentPadding = contentPadding, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The index given to onClick is the card's position in the cards list passed in.
        itemsIndexed(cards) { index, card ->
            Row(
                Modifier.clickable { if (multiSelect) onSelect(card) else onClick(index, card) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For French the picture path goes through replaceUsWithFr; pictureVersion goes
                // along with it unchanged.
                CardPictureItem(Modifier.width(56.dp), if (isFrench) card.picture.replaceUsWithFr() else card.picture, card.pictureVersion)
                // weight(1f) gives the text all the width left beside the 56dp picture and the
                // controls, so a long name is cut with an ellipsis rather than pushing the
                // controls out.
                Column(Modifier.weight(1f).padding(horizontal = 8.dp)) { SerieCardText(card, showPrice, currency) }
                SerieCardControls(card, multiSelect, isPlayerMode, Modifier, onSelect, onCheck, onRemove, onAdd)
            }
        }
    }
}

/**
 * Emits its texts with no layout of its own, so they stack inside the Column the caller opens.
 */
@Composable
private fun SerieCardText(card: Card, showPrice: Boolean, currency: CurrencyEnum) {
    Text(card.name, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    // Joins only the values that are not null: with number 001 and rarity R it reads "001 · R",
    // with one of them just that value, and with neither an empty line.
    Text(listOfNotNull(card.overrideNumber, card.rarity).joinToString(" · "), fontSize = 11.sp)
    // the price of the chosen source, in the profile currency
    if (showPrice) card.price?.priceOrMin.formatCurrency(currency, isFrench())?.let { Text(it, fontSize = 11.sp) }
}

/**
 * Multi-select shows the selection, player mode the owned count with remove and add, otherwise the
 * owned tick.
 */
@Composable
private fun SerieCardControls(
    card: Card,
    multiSelect: Boolean,
    isPlayerMode: Boolean,
    modifier: Modifier,
    onSelect: (Card) -> Unit,
    onCheck: (Card) -> Unit,
    onRemove: (Collection, Boolean) -> Unit,
    onAdd: (Card) -> Unit
) {
    // Order matters: multiSelect is checked before isPlayerMode, so multi-select wins when both
    // are set.
    when {
        multiSelect -> CardCheck(card.isSelected, null, modifier) { onSelect(card) }
        isPlayerMode -> Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            val owned = card.noSellOrOpenCollections()
            // maxByOrNull keeps the first of equal keys, so this removes the first default
            // collection, or else the first collection. With no collections nothing is called. The
            // Boolean tells onRemove whether exactly one owned entry was left.
            IconButton(onClick = {
                card.collections.maxByOrNull { if (it.isDefaultCollection()) 1 else 0 }?.let { onRemove(it, owned.size == 1) }
            }) { Icon(Icons.Filled.Delete, contentDescription = "Remove Card") }
            Text("${owned.size}")
            // The count shown only changes once the caller passes in updated cards.
            IconButton(onClick = { onAdd(card) }) { Icon(Icons.Filled.Add, contentDescription = "Add Card") }
        }
        else -> CardCheck(card.isCheck, null, modifier) { onCheck(card) }
    }
}
