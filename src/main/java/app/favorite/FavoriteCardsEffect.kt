/*
 * Passes the filter held by the favorite cards data to the callback when invoked.
 */
package app.favorite

import domain.model.FilterSearch

class FavoriteCardsEffect(
    private val callback: (FilterSearch) -> Unit,
    private val favoriteCards: FavoriteListCardsData
) {
    suspend operator fun invoke() {
        callback(favoriteCards.filter)
    }
}
