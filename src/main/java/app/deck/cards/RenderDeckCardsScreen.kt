/*
 * The card picker of a deck: the count out of 50 (CardCountTitle), a search field over the cards
 * of the leader's colour and the list of those found, each with its count in the deck and buttons
 * to add or take out one copy. The screen is the view of DeckCardsPresenter, which applies the
 * deck's rules (at most 4 copies of a number, 50 cards); each deck it returns is handed on through
 * onDeckTab, and the filter in use through onFilterDeck (FilterCollector). The filter icon
 * (FilterToolbarContent) opens the filter sheet, whose choices the presenter applies, or the full
 * filter (onSearchSubmit) when its more filters are in use.
 */
package app.deck.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.rememberDefaultBottomSheet
import androidx.compose.ui.unit.dp
import deckcards.CardCountTitle
import deckcards.DeckCardsData
import deckcards.DeckCardsPresenter
import deckcards.DeckCardsView
import deckcards.DeckFilterFlow
import deckcards.FilterCollector
import deckcards.FilterToolbarContent
import domain.model.Card
import domain.model.Deck
import domain.model.FilterSearch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.koinInject
import ui.base.Toolbar
import ui.bottomsheet.FilterSearchBottomSheet
import ui.state.UiState
import utils.stateChanges

/**
 * Adapter that DeckCardsPresenter binds to: it holds the state the presenter writes and exposes
 * the user's input as flows.
 */
class DeckCardsScreenView(private val deck: Deck, private val filter: FilterSearch?) : DeckCardsView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * A StateFlow, so a collector gets the latest query first ("" at start), and typing the same
     * text again emits nothing.
     */
    val queries = MutableStateFlow("")
    /**
     * These three flows each buffer one value: while a collector is busy, tryEmit from a further
     * tap returns false and that tap is dropped.
     */
    val filters = MutableSharedFlow<FilterSearch>(extraBufferCapacity = 1)
    val added = MutableSharedFlow<Card>(extraBufferCapacity = 1)
    val removed = MutableSharedFlow<Card>(extraBufferCapacity = 1)

    /**
     * Built on each call from the deck and filter given at construction, with an empty query.
     */
    override fun loadDeckCardsIntent() = DeckFilterFlow(state.stateChanges(), deck, "", filter)
    override fun searchCardsIntent() = queries
    override fun applyFilterIntent() = filters
    override fun removeCardIntent() = removed
    override fun addCardIntent() = added
}

@Composable
fun RenderDeckCardsScreen(
    deck: Deck,
    searchFilterDeck: FilterSearch?,
    onFilterDeck: (FilterSearch) -> Unit,
    onDeckTab: (Deck) -> Unit,
    onCardClick: (Card) -> Unit,
    onSearchSubmit: (FilterSearch) -> Unit,
    onBack: () -> Unit,
    presenter: DeckCardsPresenter = koinInject(),
) {
    // Not keyed: the view keeps the deck and filter from the first composition, and later
    // arguments are ignored while the screen stays composed.
    val view = remember { DeckCardsScreenView(deck, searchFilterDeck) }
    // The presenter is bound once per view and cleared when the screen leaves composition.
    DisposableEffect(view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val uiState by view.state.collectAsState()
    // Null while the state is Loading or Error, or holds anything other than DeckCardsData.
    val data = (uiState as? UiState.Content<*>)?.data as? DeckCardsData
    // Starts from the deck passed in, so the title shows a count before the presenter answers.
    val count = remember { mutableStateOf(deck.nbCardsSelected()) }
    var query by remember { mutableStateOf("") }
    if (data != null) {
        // Runs once for each deck that differs by equality: it updates the count and hands the
        // deck to onDeckTab. An equal deck emitted again does neither.
        LaunchedEffect(data.deck) {
            count.value = data.deck.nbCardsSelected()
            onDeckTab(data.deck)
        }
        // Restarted on each new filter from the presenter.
        LaunchedEffect(data.filter) { FilterCollector(onFilterDeck, data)(this) }
    }
    val scope = rememberCoroutineScope()
    val filterSheet = rememberDefaultBottomSheet()
    // Reset to the presenter's filter whenever that changes; null until the first DeckCardsData.
    val filterState = remember(data?.filter) { mutableStateOf(data?.filter) }
    // The icon shares filterState, the keyboard controller, the scope and the sheet with the rest
    // of the screen.
    val filterIcon = FilterToolbarContent(filterState, LocalSoftwareKeyboardController.current, onSearchSubmit, scope, filterSheet)
    Scaffold(topBar = {
        Toolbar(onBack = onBack, actions = {
            CardCountTitle(count).drawCount()
            filterIcon.Content(this)
        })
    }) { padding ->
        Column(Modifier.padding(padding)) {
            // The local query drives the field, and the same text is pushed to the presenter on
            // every change.
            TextField(
                value = query,
                onValueChange = {
                    query = it
                    view.queries.value = it
                },
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                singleLine = true,
            )
            // Before any DeckCardsData arrives, only the search field is shown.
            if (data != null) {
                LazyColumn {
                    // No key is given, so rows are matched by position when the results change.
                    items(data.resultCards) { selector ->
                        val card = selector.card
                        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                            // overrideNumber, when set, is shown in place of the card's number.
                            Text(
                                "${card.name} ${card.overrideNumber ?: card.number}",
                                modifier = Modifier.weight(1f).clickable { onCardClick(card) }.padding(12.dp)
                            )
                            // Only the request is sent; the count beside the button changes when
                            // the presenter's next state arrives.
                            IconButton(onClick = { view.removed.tryEmit(card) }) {
                                Icon(Icons.Filled.Clear, contentDescription = "Remove ${card.name}")
                            }
                            // How many copies of this card the deck holds, as the presenter
                            // reports.
                            Text("${selector.nbSelect}", modifier = Modifier.padding(12.dp))
                            // Whether the copy is actually added depends on the presenter's
                            // answer.
                            IconButton(onClick = { view.added.tryEmit(card) }) {
                                Icon(Icons.Filled.Add, contentDescription = "Add ${card.name}")
                            }
                        }
                    }
                }
            }
        }
    }
    // the filter sheet: each choice goes to the presenter (applyFilterIntent), more filters open the full filter
    if (data != null) DefaultBottomSheetLayout(filterSheet) {
        // "More filters" hides the sheet and submits the presenter's current filter. Each choice
        // is emitted to filters, and the last callback only closes the sheet.
        FilterSearchBottomSheet(
            data.filter,
            { scope.hideBottomSheet(filterSheet); onSearchSubmit(data.filter) },
            { view.filters.tryEmit(it) },
        ) { scope.hideBottomSheet(filterSheet) }
    }
}
