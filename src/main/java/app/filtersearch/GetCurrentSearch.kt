package app.filtersearch

import androidx.compose.runtime.MutableState
import domain.model.FilterSearch

/** The filter that the chips show and change. */
internal fun getCurrentSearch(searchState: MutableState<FilterSearch>): FilterSearch = searchState.value
