/*
 * A singleton callback that only stores the given FilterSearch in AppState.filterSearch, replacing
 * any earlier value, and does not navigate.
 */
package app.nav

import domain.model.FilterSearch

object ApplyFilterSearchCallback : (FilterSearch) -> Unit {

    fun applySearchFilter(it: FilterSearch) {
        AppState.filterSearch = it
    }

    override fun invoke(it: FilterSearch) {
        applySearchFilter(it)
    }
}
