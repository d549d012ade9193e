package jaltefen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.koinInject
import ui.base.Progress
import ui.base.Toolbar
import ui.state.UiState

/** The view that the screen gives JalteFenPresenter: its clicks as requests, its state rendered. */
class JalteFenScreenView : JalteFenView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    val categories = MutableSharedFlow<Pair<String, Int>>(replay = 1)
    val orders = MutableSharedFlow<Pair<String, Int>>(extraBufferCapacity = 1)
    val filterStates = MutableSharedFlow<Pair<String, Boolean>>(extraBufferCapacity = 1)
    val filters = MutableSharedFlow<Pair<String, List<FilterSerie>>>(extraBufferCapacity = 1)
    val serieFilters = MutableSharedFlow<Pair<String, FilterSerie>>(extraBufferCapacity = 1)

    override fun categorySelection(): Flow<Pair<String, Int>> = categories
    override fun serieOrderSelection(): Flow<Pair<String, Int>> = orders
    override fun filterStateSelection(): Flow<Pair<String, Boolean>> = filterStates
    override fun jalteFenSelection(): Flow<Pair<String, List<FilterSerie>>> = filters
    override fun filterSerieSelection(): Flow<Pair<String, FilterSerie>> = serieFilters
}

/**
 * The series filter of a catalogue: its categories as tabs, the order of the series (the sort
 * badge) and each serie shown or hidden on the Series screen.
 */
@Composable
fun JalteFenScreen(
    title: String,
    database: String,
    tabIndex: Int,
    onBack: () -> Unit,
    presenter: JalteFenPresenter = koinInject(),
) {
    val view = remember { JalteFenScreenView() }
    LaunchedEffect(view) {
        presenter.observeView(view)
        view.categories.tryEmit(database to tabIndex)
    }
    val state by view.state.collectAsState()
    val data = (state as? UiState.Content<*>)?.data as? JalteFenData
    Column {
        Toolbar(title = title, onBack = onBack, actions = {
            data?.let {
                IconButton(onClick = { view.filterStates.tryEmit(database to !it.orderAsc) }) {
                    SortIconContent(it.orderAsc).renderSortIcon()
                }
            }
        })
        if (data == null) {
            Progress()
            return@Column
        }
        val selected = data.categories.indexOfFirst { it.id == data.category }.coerceAtLeast(0)
        ScrollableTabRow(selectedTabIndex = selected) {
            data.categories.forEachIndexed { index, category ->
                Tab(selected = index == selected, onClick = { view.orders.tryEmit(database to index) }) {
                    Row(Modifier.padding(12.dp)) { UpperCaseTextContent(category.name).renderText() }
                }
            }
        }
        LazyColumn {
            items(data.series, key = { it.id }) { serie ->
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(serie.name, Modifier.weight(1f))
                    Text("${serie.nbCardsCheck}/${serie.nbCardsToCollect}")
                    IconButton(onClick = { view.filters.tryEmit(database to listOf(hideFilter(serie))) }) {
                        Icon(
                            if (serie.isHide()) Icons.Filled.Clear else Icons.Filled.Check,
                            contentDescription = if (serie.isHide()) "Show ${serie.name}" else "Hide ${serie.name}"
                        )
                    }
                }
            }
        }
    }
}

/** The serie's filter with its hide flag turned over; a serie without a saved filter gets its selectors. */
private fun hideFilter(serie: Serie): FilterSerie =
    serie.filterSerie?.copy(isHide = !serie.isHide()) ?: FilterSerie(
        serieId = serie.id,
        isHide = !serie.isHide(),
        artsSelector = serie.filter.artsSelector,
        raritiesSelector = serie.filter.raritiesSelector,
        tagsSelector = serie.filter.tagsSelector
    )
