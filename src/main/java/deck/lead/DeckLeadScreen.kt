/*
 * The leader choice of a new deck: a search field over the leaders of the catalogue and the list
 * of those found with their count; a leader starts the deck (onDeckCreate), the filter icon opens
 * the advanced filter with the filter in use. The screen is the view of LeaderSearchPresenter,
 * and the filter the presenter settles on is handed back through onFilterSearchChange
 * (DeckLeadFilterEffect).
 */
package deck.lead

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.FilterSearch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.koinInject
import ui.base.Toolbar
import ui.state.UiState
import utils.stateChanges

/**
 * Holds the leader screen's state and events. DeckLeadScreen writes the query and collects state,
 * and the presenter reads them through the LeaderSearchView overrides.
 */
class DeckLeadView(private val filterSearch: FilterSearch?) : LeaderSearchView {
    /**
     * Starts as Loading. The list and the filter icon appear only once a Content holding
     * DeckLeadData arrives.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * A StateFlow, so typing the same text again is not re-emitted, and a collector that starts
     * late first receives the current text.
     */
    val queries = MutableStateFlow("")
    /**
     * Has no replay and one extra buffer slot. One filter can wait while the collector is busy,
     * but a filter emitted while nobody collects is dropped.
     */
    val filters = MutableSharedFlow<FilterSearch>(extraBufferCapacity = 1)

    /**
     * Starts from an empty query rather than the typed text, together with the filter the screen
     * was opened with and the view's own state changes.
     */
    override fun searchIntent() = DeckLeadSearchFlow(state.stateChanges(), "", filterSearch)
    override fun queryIntent() = queries
    override fun filterIntent() = filters
}

@Composable
fun DeckLeadScreen(
    filterSearch: FilterSearch?,
    onFilterSearchChange: (FilterSearch) -> Unit,
    onSearch: (FilterSearch) -> Unit,
    onDeckCreate: (Card) -> Unit,
    onBackClick: () -> Unit,
    presenter: LeaderSearchPresenter = koinInject(),
) {
    // Remembered once, so only the first filterSearch seeds searchIntent; a different one passed
    // on a later recomposition does not reach the view.
    val view = remember { DeckLeadView(filterSearch) }
    // Keyed on the view, so the presenter is bound once, and onCleared runs when the screen leaves
    // composition.
    DisposableEffect(view) {
        presenter.bind(view)
        onDispose { presenter.onCleared() }
    }
    val uiState by view.state.collectAsState()
    val data = (uiState as? UiState.Content<*>)?.data as? DeckLeadData
    var query by remember { mutableStateOf("") }
    // Keeps one State object whose value follows the result size, so DeckLeadHeaderContent always
    // reads the latest count. The count is 0 while loading and when no leader is found.
    val count = rememberUpdatedState(data?.resultCards?.size ?: 0)
    Scaffold(topBar = {
        Toolbar(onBack = onBackClick, actions = {
            DeckLeadHeaderContent(uiState, count).Content()
            if (data != null) IconButton(onClick = { onSearch(data.filter) }) {
                Icon(Icons.Filled.Search, contentDescription = "Filter")
            }
        })
    }) { padding ->
        Column(Modifier.padding(padding)) {
            // Writes both the local text and view.queries, so the field shows each keystroke and
            // the presenter receives it through queryIntent.
            TextField(
                value = query,
                onValueChange = {
                    query = it
                    view.queries.value = it
                },
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                singleLine = true,
            )
            if (data != null) {
                // Keyed on the filter. Each time the presenter settles on a different filter,
                // DeckLeadFilterEffect runs in this effect's scope; an equal filter does not rerun
                // it.
                LaunchedEffect(data.filter) { DeckLeadFilterEffect(onFilterSearchChange, data)(this) }
                LazyColumn {
                    // Each row shows the name and then overrideNumber, falling back to number when
                    // that is null. Tapping the row hands the card to onDeckCreate.
                    items(data.resultCards) { card ->
                        Text(
                            "${card.name} ${card.overrideNumber ?: card.number}",
                            modifier = Modifier.fillMaxWidth().clickable { onDeckCreate(card) }.padding(12.dp)
                        )
                    }
                }
            }
        }
    }
}
