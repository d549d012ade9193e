/*
 * Stateless callback object that stores a changed filter in AppState.
 */
package app.nav

import domain.model.FilterSearch

internal object SearchFilterHandler : (FilterSearch) -> Unit {
    override fun invoke(filterSearch: FilterSearch) {
        AppState.filterSearch = filterSearch
    }
}
