/*
 * Turns each upstream card list into a copy of the held detail whose favoriteList carries the
 * given filter and whose cards are that list.
 */
package app.favorites

import domain.model.Card
import domain.model.Filter
import kotlinx.coroutines.flow.FlowCollector

class FavoriteFilterCollector(
    private val collector: FlowCollector<Any?>,
    private val detail: FavoriteListDetailData,
    private val filter: Filter,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        // The copy is rebuilt from the held detail on every emission, so each result differs from
        // it only in filter and cards.
        val fav = detail.favoriteList.copy(filter = filter)
        // The List<Card> cast is unchecked, so an element of the wrong type fails only when it is
        // later read as a Card.
        collector.emit(
            detail.copy(
                favoriteList = fav,
                cards = value as List<Card>,
            )
        )
    }
}
