/*
 * The deck creation and edit screen both routes (DeckSelectionComposable, DeckSelectionEditComposable)
 * call: without a deck it offers the leader choice (onBackClick opens DeckLead); with one it shows the
 * leader, the SelectCardsHeader and DeckCardCountLabel pieces and the deck's cards; the header opens
 * the cards picker (onSave hands the deck on), a card opens its detail.
 */
package deck.create.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.Deck

@Composable
fun DeckCreateFlow(
    deck: Deck?,
    isEditMode: Boolean,
    onBackClick: () -> Unit,
    onSave: (Deck) -> Unit,
    onCardClick: (Card) -> Unit,
    onEditFullScreen: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        if (deck == null) {
            Button(onClick = onBackClick) { Text("Select Leader") }
            return@Column
        }
        Row {
            Text(deck.name ?: deck.leader.name, modifier = Modifier.clickable { onCardClick(deck.leader) })
            IconButton(onClick = { onSave(deck) }) { SelectCardsHeader(deck).renderHeader() }
            DeckCardCountLabel(deck).renderCountLabel()
        }
        deck.cardsSelector.forEach {
            Text("${it.nbSelect}x ${it.card.name}", modifier = Modifier.clickable { onCardClick(it.card) })
        }
    }
}
