/*
 * The card picker of a favourite list: a search field over the catalogue and a grid of the cards
 * found, each with a heart that puts the card in the list or takes it out. The screen is the view
 * of FavoriteCardsPresenter: it holds the state the presenter writes and sends it the load, search
 * and favourite intents. The filter in use is handed back through applySearch, so it carries over.
 */
package app.favorite

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.FilterSearch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import org.koin.compose.koinInject
import ui.base.Toolbar
import ui.favorites.CardSelectorFavoriteGrid
import ui.state.UiState

class FilterScreenView(id: String, filter: FilterSearch?) : FavoriteCardsView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    private val load = MutableStateFlow<Triple<String, String, FilterSearch?>?>(Triple(id, "", filter))
    // The latest text is kept: the presenter reads it again with each new state and skips it once applied.
    val queries = MutableStateFlow("")
    val filters = MutableSharedFlow<FilterSearch>(extraBufferCapacity = 1)
    val favorites = MutableSharedFlow<Card>(extraBufferCapacity = 1)

    override fun loadCardsIntent() = load.filterNotNull()
    override fun searchQueryIntent() = queries
    override fun filterIntent() = filters
    override fun favoriteCardIntent() = favorites
}

@Composable
fun FilterScreen(
    itemId: String,
    initialSearch: FilterSearch?,
    applySearch: (FilterSearch) -> Unit,
    openCard: (Pair<String, String>) -> Unit,
    applyFilter: (Pair<Int, String>) -> Unit,
    resetFilter: () -> Unit,
    presenter: FavoriteCardsPresenter = koinInject(),
) {
    val view = remember(itemId) { FilterScreenView(itemId, initialSearch) }
    DisposableEffect(view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val uiState by view.state.collectAsState()
    var query by remember { mutableStateOf("") }
    Scaffold(topBar = { Toolbar(onBack = resetFilter) }) { padding ->
        Column(Modifier.padding(padding)) {
            TextField(
                value = query,
                onValueChange = {
                    query = it
                    view.queries.value = it
                },
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                singleLine = true,
            )
            val data = (uiState as? UiState.Content<*>)?.data as? FavoriteListCardsData
            LaunchedEffect(data?.filter) { data?.filter?.let(applySearch) }
            if (data != null) {
                CardSelectorFavoriteGrid(
                    cards = data.resultCards,
                    onCardClick = { _, card -> openCard(card.id to card.name) },
                    onCardSelected = { card -> view.favorites.tryEmit(card) },
                )
            }
        }
    }
}
