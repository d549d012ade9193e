/*
 * The screen shows the series filter of one database and sends every user action to
 * JalteFenPresenter as a (database, value) pair. JalteFenScreenView holds one shared flow per kind
 * of request, plus a state flow that the presenter fills. The screen binds the presenter once and
 * asks for the first category, then renders whatever content state arrives. Until that state
 * carries JalteFenData, only the toolbar and a progress indicator appear. The serie open in the
 * bottom sheet lives in Compose state, and each change made in the sheet is both kept there and
 * sent to the presenter.
 */
package jaltefen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.rememberDefaultBottomSheet
import app.presentation.extensions.showBottomSheet
import app.ui.serie.SerieFilterList
import domain.model.FilterSerie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.koinInject
import ui.base.Progress
import ui.base.Toolbar
import ui.bottomsheet.FilterSerieRaritiesBottomSheet
import ui.state.UiState

/** The view that the screen gives JalteFenPresenter: its clicks as requests, its state rendered. */
class JalteFenScreenView : JalteFenView {
    /**
     * The state starts as Loading, so progress shows until the presenter pushes content.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * replay = 1 keeps the last request for collectors that subscribe later, so the first category
     * asked for in LaunchedEffect still reaches the presenter.
     */
    val categories = MutableSharedFlow<Pair<String, Int>>(replay = 1)
    /**
     * These flows have no replay. extraBufferCapacity = 1 lets tryEmit from a click succeed
     * without suspending, and a value emitted with no collector is dropped.
     */
    val orders = MutableSharedFlow<Pair<String, Int>>(extraBufferCapacity = 1)
    val filterStates = MutableSharedFlow<Pair<String, Boolean>>(extraBufferCapacity = 1)
    val filters = MutableSharedFlow<Pair<String, List<FilterSerie>>>(extraBufferCapacity = 1)
    val serieFilters = MutableSharedFlow<Pair<String, FilterSerie>>(extraBufferCapacity = 1)

    /**
     * Each accessor hands the presenter its shared flow as a read-only Flow.
     */
    override fun categorySelection(): Flow<Pair<String, Int>> = categories
    override fun serieOrderSelection(): Flow<Pair<String, Int>> = orders
    override fun filterStateSelection(): Flow<Pair<String, Boolean>> = filterStates
    override fun jalteFenSelection(): Flow<Pair<String, List<FilterSerie>>> = filters
    override fun filterSerieSelection(): Flow<Pair<String, FilterSerie>> = serieFilters
}

/**
 * The series filter of a catalogue: its categories as tabs, the order of the series (the sort
 * badge) and each serie shown or hidden on the Series screen, listed by SerieFilterList; a serie's
 * filter icon opens its FilterSerie in FilterSerieRaritiesBottomSheet.
 */
@Composable
fun JalteFenScreen(
    title: String,
    database: String,
    tabIndex: Int,
    onBack: () -> Unit,
    presenter: JalteFenPresenter = koinInject(),
) {
    // remember keeps one view for the composition, so the presenter stays bound to the same flows
    // across recompositions.
    val view = remember { JalteFenScreenView() }
    // Keyed on the view, this runs once. It binds the presenter first and then asks for the
    // category at tabIndex of this database.
    LaunchedEffect(view) {
        presenter.observeView(view)
        view.categories.tryEmit(database to tabIndex)
    }
    val state by view.state.collectAsState()
    var filterSerie by remember { mutableStateOf<FilterSerie?>(null) }
    val scope = rememberCoroutineScope()
    val filterSheet = rememberDefaultBottomSheet()
    // data is null for Loading, for errors and for content of another type. Each of these falls
    // back to the progress view.
    val data = (state as? UiState.Content<*>)?.data as? JalteFenData
    Column {
        Toolbar(title = title, onBack = onBack, actions = {
            data?.let {
                // The click flips the order: when orderAsc is true, false is emitted. The icon
                // follows the current orderAsc.
                IconButton(onClick = { view.filterStates.tryEmit(database to !it.orderAsc) }) {
                    SortIconContent(it.orderAsc).renderSortIcon()
                }
            }
        })
        // Returning from the Column lambda skips the tabs and the list, but the sheet Box below is
        // still composed.
        if (data == null) {
            Progress()
            return@Column
        }
        // The tab whose id equals data.category is selected. If none matches, for example
        // categories [a, b] with category c, indexOfFirst gives -1 and coerceAtLeast(0) selects
        // index 0.
        val selected = data.categories.indexOfFirst { it.id == data.category }.coerceAtLeast(0)
        ScrollableTabRow(selectedTabIndex = selected) {
            // A tab click emits the tab's index, not its id, paired with the database.
            data.categories.forEachIndexed { index, category ->
                Tab(selected = index == selected, onClick = { view.orders.tryEmit(database to index) }) {
                    Row(Modifier.padding(12.dp)) { UpperCaseTextContent(category.name).renderText() }
                }
            }
        }
        // Hiding or showing series emits the whole filter list. Opening a serie's filter stores it
        // and then shows the sheet.
        SerieFilterList(
            series = data.series,
            onSerieHide = { view.filters.tryEmit(database to it) },
            openFilterSerie = { filterSerie = it; scope.showBottomSheet(filterSheet) }
        )
    }
    // the sheet keeps no state: each choice is saved and shown again through filterSerie
    Box(Modifier.fillMaxSize()) {
        DefaultBottomSheetLayout(filterSheet) {
            // The sheet content is drawn only while a serie is set. filterSerie is not cleared on
            // dismiss.
            filterSerie?.let {
                // Each change replaces filterSerie first, so the sheet recomposes with the new
                // value, and is then sent to the presenter.
                FilterSerieRaritiesBottomSheet(
                    it,
                    onFilterChanged = { changed -> filterSerie = changed; view.serieFilters.tryEmit(database to changed) },
                    onDismiss = { scope.hideBottomSheet(filterSheet) }
                )
            }
        }
    }
}
