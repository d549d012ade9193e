/*
 * Turns a new selected state for one tag into a whole new Filter: the tag at its list position is
 * replaced by a copy and the new filter goes to onFilterChanged.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.enumclass.SelectedStateEnum
import domain.model.selector.TagSelector

internal class TagSelectorStateSetter(
    private val filter: Filter,
    private val onFilterChanged: (Filter) -> Unit,
    private val index: Int,
    private val selector: TagSelector,
) : (SelectedStateEnum) -> Unit {

    override fun invoke(state: SelectedStateEnum) {
        // Works on a copy, so the current filter's tag list is never changed in place.
        val newTags = filter.tagsSelector.toMutableList()
        newTags[index] = selector.copy(selectedState = state)
        onFilterChanged(filter.copy(tagsSelector = newTags))
    }
}
