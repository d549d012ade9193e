package app.search

import domain.model.Card
import domain.model.FilterSearch
import domain.model.SettingData

/**
 * Search state; toString omits query, settings and result cards, printing only the unfiltered
 * count and filter, so logs stay short.
 */
data class SearchData(
    val query: String,
    val settingsData: SettingData,
    val filtered: Boolean = false,
    val beforeFilterCards: List<Card> = emptyList(),
    val resultCards: List<Card> = emptyList(),
    val filterSearch: FilterSearch = FilterSearch()
) {
    // Reports only the size of the unfiltered card list, not its contents
    override fun toString(): String =
        "SearchData(beforeFilterCards=[" + beforeFilterCards.size + "], filter=" + filterSearch + ")"
}
