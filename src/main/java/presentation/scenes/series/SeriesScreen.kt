/*
 * Shows the series of one database as category tabs, in either a pager or a grid, with toolbar
 * actions for view mode, filter and search. A view model object is created once and bound by the
 * injected presenter. Its uiState feeds both the toolbar and the content, and its flows carry the
 * screen's requests. Saved compose state keeps the selected tab, the category names, the pager
 * mode and the filter flag. The content block fills the last three from each SeriesData, and the
 * toolbar reads them back on its next composition.
 */
package presentation.scenes.series

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material.icons.filled.ViewModule
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import ui.state.RenderUiStateToolbarTabs
import ui.state.UiState
import events.EventFlows as EventFlow
import app.ui.serie.SerieGrid as SeriesGrid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.ErrorReporter
import org.koin.compose.koinInject
import app.ui.serie.SerieList as SeriesPager
import ui.base.MenuIcon as ToolbarIcon
import utils.UnexpectedDataException
import utils.observeChanges

@Composable
fun SeriesScreen(
    presenter: SeriesPresenter = koinInject(),
    title: String,
    database: String,
    onBackClick: (() -> Unit)? = null,
    onSerieClick: ((String) -> Unit)? = null,
    onFilterClick: ((Int) -> Unit)? = null,
    onSearchClick: (() -> Unit)? = null
) {
    // Saveable, so the chosen tab survives recreation; it starts at 0, the first tab.
    val pageIndexState = rememberSaveable { createPageIndexState() }
    // Stays null until the first SeriesData arrives; while it is null no tabs are drawn and
    // selected is -1.
    val categoriesState = rememberSaveable { createCategoriesState() }
    // Built once with the index read at this moment, so loadRequests keeps sending this first
    // index even after the user switches tabs; later choices travel through pageSelections
    // instead.
    val viewModel = remember { createSeriesViewModel(database, readPageIndex(pageIndexState)) }

    // Keyed by database, so binding restarts only if the database changes, and it is cancelled
    // when the screen leaves composition.
    LaunchedEffect("SeriesScreen/$database") { presenter.bind(viewModel) }

    // Pager mode is saveable, while the filter flag is only remembered, so after recreation the
    // filter icon stays hidden until new data sets it again.
    val pagerModeState = rememberSaveable { createSelectedState() }
    val filterState = remember { createSelectedState() }
    // No tab is selected until the categories are known
    val pageIndex = if (readCategories(categoriesState) != null) readPageIndex(pageIndexState) else -1

    // Tab clicks write the index before emitting it, so pageSelections and each Tab's selected
    // check both see the new value.
    RenderUiStateToolbarTabs(
        uiStateFlow = viewModel.uiState,
        title = title,
        onBack = onBackClick,
        actions = {
            val viewModeIcon = if (readPagerMode(pagerModeState) == true) Icons.Default.ViewList else Icons.Default.ViewModule
            ToolbarIcon(viewModeIcon, "ViewModule", onClick = { viewModel.viewModeToggles.tryEmit(Unit) })
            val filtered = readFiltered(filterState)
            // The filter action is only shown once the data says whether a filter applies
            if (filtered != null) {
                val filterIcon = if (filtered) Icons.Filled.FilterAlt else Icons.Outlined.FilterAlt
                val filterTint = if (filtered) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
                // Reads the index at click time, so the filter receives the tab selected now
                // rather than the value captured during composition.
                ToolbarIcon(filterIcon, "Filter", filterTint, onClick = { onFilterClick?.invoke(readPageIndex(pageIndexState)) })
            }
            ToolbarIcon(Icons.Default.Search, "Search", onClick = { onSearchClick?.invoke() })
        },
        selectedTabIndex = pageIndex,
        tabContent = {
            readCategories(categoriesState)?.forEachIndexed { index, categoryName ->
                Tab(
                    selected = readPageIndex(pageIndexState) == index,
                    onClick = {
                        writePageIndex(pageIndexState, index)
                        viewModel.pageSelections.tryEmit(readPageIndex(pageIndexState))
                    },
                    text = { SeriesTabLabel(categoryName).renderTabLabel() }
                )
            }
        }
    ) { state ->
        // Only data of exactly the SeriesData class is shown; anything else is reported
        val seriesDataClass = SeriesData::class
        val data = (state as? UiState.Content<*>)?.data
        // Null data also takes the logging branch, so any state without data is reported and the
        // content stays empty.
        val seriesData = if (data != null && seriesDataClass.qualifiedName == data::class.qualifiedName) {
            data as SeriesData
        } else {
            ErrorReporter.report(UnexpectedDataException(seriesDataClass, state))
            null
        }
        if (seriesData != null) {
            // Copied into toolbar state on every content composition, so the view mode and filter
            // icons follow the latest data.
            writePagerMode(pagerModeState, !seriesData.isSerieViewModule)
            writeFiltered(filterState, seriesData.isDatabaseFilter)
            // Categories come from the first SeriesData only: if it has two and later data has
            // three, the two tabs stay.
            if (readCategories(categoriesState) == null) {
                writeCategories(
                    categoriesState,
                    seriesData.categories.map { it.name }
                )
            }
            // Both views report the clicked series by its id; the grid receives the series
            // converted by toGridItems.
            if (!seriesData.isSerieViewModule) {
                SeriesPager(
                    seriesData.series,
                    seriesData.isCompleteSetIndicator,
                    { onSerieClick?.invoke(it.id) }
                )
            } else {
                SeriesGrid(
                    seriesData.series,
                    seriesData.isCompleteSetIndicator,
                    onClick = { onSerieClick?.invoke(it.id) }
                )
            }
        }
    }
}

private fun createPageIndexState(): MutableState<Int> = mutableStateOf(0)

private fun createCategoriesState(): MutableState<List<String>?> = mutableStateOf(null)

/**
 * Null means not yet known; a null filter flag hides the filter icon.
 */
private fun createSelectedState(): MutableState<Boolean?> = mutableStateOf(null)

private fun readPageIndex(state: MutableState<Int>): Int = state.value

private fun writePageIndex(state: MutableState<Int>, index: Int) {
    state.value = index
}

private fun readCategories(state: MutableState<List<String>?>): List<String>? = state.value

private fun writeCategories(state: MutableState<List<String>?>, categories: List<String>) {
    state.value = categories
}

private fun readPagerMode(state: MutableState<Boolean?>): Boolean? = state.value

private fun writePagerMode(state: MutableState<Boolean?>, pagerMode: Boolean?) {
    state.value = pagerMode
}

private fun readFiltered(state: MutableState<Boolean?>): Boolean? = state.value

private fun writeFiltered(state: MutableState<Boolean?>, filtered: Boolean?) {
    state.value = filtered
}

/**
 * Returned from a private function, so the screen keeps the anonymous type and can reach
 * pageSelections, which has no override and so is not part of SeriesViewModel.
 */
private fun createSeriesViewModel(database: String, pageIndex: Int) = object : SeriesViewModel {
    val pageSelections = EventFlow.create<Int>()
    override val viewModeToggles = EventFlow.create<Unit>()
    // Starts as Loading, so the toolbar and content have a state before anything else is written.
    override val uiState = MutableStateFlow<UiState<*>>(UiState.Loading.create())

    // Every ui state update requests the page the screen was opened with
    override fun loadRequests(): Flow<Pair<String, Int>> =
        SeriesPageFlow(observeChanges(uiState), database, pageIndex)

    // Turns each tab index from pageSelections into a (database, index) pair.
    override fun pageRequests(): Flow<Pair<String, Int>> =
        SeriesPageIndexFlow(pageSelections, database)
}
