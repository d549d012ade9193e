/*
 * Pairs one filter with the admin-mode flag seen alongside it.
 */
package app.filtersearch

import domain.model.FilterSearch

data class FilterSearchData(val filterSearch: FilterSearch, val isAdminModeEnable: Boolean)
