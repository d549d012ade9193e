/*
 * Holds one favorite list's card screen state: query, list, settings, cards before filtering, the
 * selectable result cards and the active filter.
 */
package app.favorite

import domain.model.Card
import domain.model.FavoriteList
import domain.model.selector.CardSelector
import domain.model.FilterSearch
import domain.model.SettingData

data class FavoriteListCardsData(
    val query: String,
    val favoriteList: FavoriteList,
    val settingsData: SettingData,

    val beforeFilterCards: List<Card> = emptyList(),
    val resultCards: List<CardSelector> = emptyList(),

    val filter: FilterSearch = FilterSearch(),
) {
    /**
     * Prints only the two list sizes and whether the filter is enabled, leaving out the query and
     * the card contents.
     */
    override fun toString(): String =
        "FavoriteListCardsData(beforeFilterCards=[" + beforeFilterCards.size + "], resultCards=[" + resultCards.size +
            "], filter=" + filter.isEnable + ")"
}
