/*
 * The screen creates one SearchScreenView, attaches it to the SearchPresenter and pushes a search
 * request into the view's load flow. The presenter answers by setting the view's state, which the
 * screen collects and renders. Each later user action goes out as a SearchIntent carrying the last
 * SearchData shown, and the presenter is cleared when the screen leaves composition.
 */
package app.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.Res
import app.res.add
import app.res.more_filters
import app.res.remove
import app.res.StringResources.search
import app.res.search_no_result
import app.res.search_reset_filters
import domain.model.Card
import domain.model.FilterSearch
import domain.model.base.Quadruple
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.state.UiState

/**
 * The search screen: the query field, the filter, and the cards found with their prices and
 * whether they are owned (Add puts a card in the collection, Remove takes it out). The query
 * starts from the route's, the filter from the one the filter screen chose; a click opens the
 * card's detail.
 */
@Composable
fun RemeberSearchScreen(
    selectedDeck: String,
    database: String?,
    searchFilterCopy: FilterSearch?,
    onFilterChanged: (FilterSearch) -> Unit,
    onNavigateToCardDetail: (Card) -> Unit,
    onSearchSubmit: (FilterSearch) -> Unit,
    onBack: () -> Unit,
    presenter: SearchPresenter = koinInject(),
) {
    // Remembered so the same flows, and whatever the presenter collects from them, survive
    // recomposition.
    val view = remember { SearchScreenView() }
    DisposableEffect(presenter) {
        presenter.attach(view)
        // Clears the presenter that was attached, when the screen leaves or a different presenter
        // is passed in.
        onDispose { presenter.onCleared() }
    }
    // Saveable, so the typed query outlives configuration changes; it starts from selectedDeck.
    var query by rememberSaveable { mutableStateOf(selectedDeck) }
    // Reruns each time the filter screen hands back a new filter and searches again with the
    // current query; a null database is sent as an empty string, and the player mode as null.
    LaunchedEffect(searchFilterCopy) { view.load.emit(Quadruple(query, null, database ?: "", searchFilterCopy)) }

    val state by view.state.collectAsState()
    // Holds the last Content's SearchData, so the previous results and buttons stay on screen
    // while a later search is Loading or fails.
    var data by remember { mutableStateOf<SearchData?>(null) }
    ((state as? UiState.Content<*>)?.data as? SearchData)?.let { data = it }
    // A plain local copy, because the delegated var can't be smart-cast inside the lambdas below.
    val shown = data

    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            // Before any results exist, typing starts a fresh load; after that it becomes a Query
            // intent on the shown data.
            OutlinedTextField(
                value = query,
                onValueChange = {
                    query = it
                    if (shown != null) view.intents.tryEmit(SearchIntent.Query(shown, it))
                    else view.load.tryEmit(Quadruple(it, null, database ?: "", searchFilterCopy))
                },
                label = { Text(stringResource(Res.string.search)) },
                singleLine = true,
                modifier = Modifier.weight(1f).padding(end = 8.dp),
            )
        }
        Row(Modifier.padding(horizontal = 8.dp)) {
            if (shown != null) {
                TextButton(onClick = { onSearchSubmit(shown.filterSearch) }) { Text(stringResource(Res.string.more_filters)) }
                if (shown.filterSearch.isEnable) {
                    // The parent learns of the reset filter first, which keeps searchFilterCopy in
                    // step, and then the presenter applies it to the shown results.
                    TextButton(onClick = {
                        val reset = shown.filterSearch.reset()
                        onFilterChanged(reset)
                        view.intents.tryEmit(SearchIntent.Filter(shown, reset))
                    }) { Text(stringResource(Res.string.search_reset_filters)) }
                }
            }
        }
        if (state is UiState.Loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        (state as? UiState.Error)?.let { Text(it.message, Modifier.padding(16.dp), color = MaterialTheme.colors.error) }
        // Hidden while loading, so an empty old result doesn't flash the message during a new
        // search.
        if (shown != null && shown.resultCards.isEmpty() && state !is UiState.Loading) {
            Text(stringResource(Res.string.search_no_result), Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Keying on card id keeps each row's state with its card as results change; ids must
            // be unique in the list, since LazyColumn rejects duplicate keys.
            items(shown?.resultCards ?: emptyList(), key = { it.id }) { card ->
                Row(
                    Modifier.fillMaxWidth().clickable { onNavigateToCardDetail(card) }.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(card.name, style = MaterialTheme.typography.subtitle1)
                        // Nulls are dropped along with their separator: number OP01-001 and rarity
                        // SR give "OP01-001 · SR", and a card with only a rarity shows just that.
                        Text(listOfNotNull(card.overrideNumber, card.rarity).joinToString(" · "), style = MaterialTheme.typography.caption)
                    }
                    // Shown only when there is a price, with two decimals and the currency name;
                    // for example, 3.5 in EUR gives "3.50 EUR".
                    card.price?.price?.let { Text("%.2f %s".format(it, card.price.profileCurrency.name), Modifier.padding(end = 8.dp)) }
                    if (card.collections.isEmpty()) {
                        TextButton(onClick = { shown?.let { view.intents.tryEmit(SearchIntent.AddCard(it, card)) } }) { Text(stringResource(Res.string.add)) }
                    } else {
                        Text("× ${card.collections.size}", Modifier.padding(end = 4.dp))
                        TextButton(onClick = { shown?.let { view.intents.tryEmit(SearchIntent.RemoveCard(it, card)) } }) { Text(stringResource(Res.string.remove)) }
                    }
                }
            }
        }
    }
}

/** The screen's side of SearchPresenter: the searches asked and the requests on the results. */
private class SearchScreenView : SearchView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    val load = MutableSharedFlow<Quadruple<String, Boolean?, String, FilterSearch?>>(replay = 1)
    /**
     * Up to 8 requests can wait for a slow collector; once those are full, tryEmit returns false
     * and the request is dropped.
     */
    val intents = MutableSharedFlow<SearchIntent>(extraBufferCapacity = 8)

    override fun loadIntent() = load
    override fun intents() = intents
}
