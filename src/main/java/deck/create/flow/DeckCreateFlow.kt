/*
 * The deck creation and edit screen both routes (DeckSelectionComposable, DeckSelectionEditComposable)
 * call: without a deck it offers the leader choice (onBackClick opens DeckLead); with one it shows the
 * leader, the SelectCardsHeader and DeckCardCountLabel pieces and the deck's cards; the header opens
 * the cards picker (onSave hands the deck on), a card opens its detail, its Change button the sheet of
 * the card's other versions (ChangeCardBottomSheet), whose choice takes its place in the deck.
 * DeckCreateScenes runs over the screen's DeckCreateView: Save hands it the typed name, and once the
 * deck is saved the screen closes through onEditFullScreen.
 */
package deck.create.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import app.res.Res
import app.res.deck_name
import app.res.deck_save
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.rememberDefaultBottomSheet
import app.presentation.extensions.showBottomSheet
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.state.UiState
import ui.bottomsheet.ChangeCardBottomSheet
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
    onEditFullScreen: () -> Unit,
    presenter: DeckCreateScenes = koinInject()
) {
    val view = remember { DeckCreateView() }
    DisposableEffect(view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    LaunchedEffect(deck) { view.deckEvents.send(deck) }
    val state by view.state.collectAsState()
    val data = (state as? UiState.Content<*>)?.data as? DeckCreateData
    if (data?.addSuccess == true) LaunchedEffect(Unit) { onEditFullScreen() }
    var name by remember(deck) { mutableStateOf(deck?.name ?: "") }
    val scope = rememberCoroutineScope()
    val changeSheet = rememberDefaultBottomSheet()
    val change = data?.changeCardData
    LaunchedEffect(change) { if (change != null) changeSheet.show() }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        val deck = data?.deck ?: deck
        if (deck == null) {
            Button(onClick = onBackClick) { Text("Select Leader") }
            return@Column
        }
        Row {
            Text(deck.name ?: deck.leader.name, modifier = Modifier.clickable { onCardClick(deck.leader) })
            IconButton(onClick = { onSave(deck) }) { SelectCardsHeader(deck).renderHeader() }
            DeckCardCountLabel(deck).renderCountLabel()
        }
        Row {
            OutlinedTextField(name, { name = it }, label = { Text(stringResource(Res.string.deck_name)) })
            Button(onClick = { view.deckNames.tryEmit(name) }) { Text(stringResource(Res.string.deck_save)) }
        }
        deck.cardsSelector.forEach {
            Row {
                Text("${it.nbSelect}x ${it.card.name}", modifier = Modifier.clickable { onCardClick(it.card) })
                // another version of the card: the presenter loads those of its number into changeCardData
                if (it.card.overrideNumber != null) TextButton(onClick = {
                    view.changedCards.tryEmit(it.card)
                    if (change?.cardId == it.card.id) scope.showBottomSheet(changeSheet)
                }) { Text("Change") }
            }
        }
    }
    DefaultBottomSheetLayout(changeSheet) {
        if (change != null) ChangeCardBottomSheet(change, { scope.hideBottomSheet(changeSheet); view.chosenVersions.tryEmit(it) }) {
            scope.hideBottomSheet(changeSheet)
        }
    }
}
