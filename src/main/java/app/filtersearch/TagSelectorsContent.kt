/*
 * Renders one FilterTagSelector per tag in the search that getCurrentSearch returns from
 * searchState, and turns each tag's state change into a new FilterSearch handed to callback. This
 * class never writes to searchState itself, so the callback must store the new search for the
 * change to show on screen.
 */
package app.filtersearch

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.filter.FilterTagSelector
import domain.model.FilterSearch
import domain.model.enumclass.SelectedStateEnum
import domain.model.selector.TagSelector

class TagSelectorsContent(
    private val searchState: MutableState<FilterSearch>,
    private val callback: (FilterSearch) -> Unit
) {
    @Composable
    fun renderTags(scope: FlowRowScope) {
        val tagsSelector = getCurrentSearch(searchState).tagsSelector
        tagsSelector.forEachIndexed { index, tag ->
            FilterTagSelector(
                state = tag.selectedState,
                tag = tag.tag,
                onClick = { newState ->
                    updateTagSelector(callback, searchState, index, tag, newState)
                }
            )
        }
    }


    private fun updateTagSelector(
        callback: (FilterSearch) -> Unit,
        searchState: MutableState<FilterSearch>,
        index: Int,
        tag: TagSelector,
        newState: SelectedStateEnum
    ) {
        // The search is read again when the change happens rather than reusing the list from
        // composition, and only the entry at index is replaced; for example, changing index 2 of
        // five tags yields five tags with a new third one.
        val newList = getCurrentSearch(searchState).tagsSelector.toMutableList()
            .apply { this[index] = tag.copy(selectedState = newState) }
        val search = getCurrentSearch(searchState).copy(tagsSelector = newList)
        callback.invoke(search)
    }
}
