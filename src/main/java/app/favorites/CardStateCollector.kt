/*
 * Casts each upstream value to Card and emits, in its place, whatever
 * presenter.resumeReplaceCardInList returns for the held detail and that card.
 */
package app.favorites

import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector

class CardStateCollector(
    private val collector: FlowCollector<Any?>,
    private val presenter: FavoriteListPresenter,
    private val detail: FavoriteListDetailData,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Card throws ClassCastException here, which ends the collection.
        val card = value as Card
        return collector.emit(
            presenter.resumeReplaceCardInList(detail, card)
        )
    }
}
