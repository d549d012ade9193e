package app.filtersearch

import app.viewmodel.UiView
import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow

/** The filter screen that FilterSearchPresenter renders FilterSearchData into. */
interface FilterSearchView : UiView {
    /** The screen's start; each start shows the filter again. */
    val uiState: Flow<Unit>

    /** The filter as the user changes it. */
    val filterSearch: Flow<FilterSearch>
}
