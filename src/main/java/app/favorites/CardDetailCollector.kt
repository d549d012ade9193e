/*
 * For each upstream Card, emits presenter.resumeReplaceCardInList(detail, card), as
 * CardStateCollector does.
 */
package app.favorites

import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector

class CardDetailCollector(
    private val collector: FlowCollector<Any?>,
    private val presenter: FavoriteListPresenter,
    private val detail: FavoriteListDetailData,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Card throws ClassCastException before anything is emitted.
        return collector.emit(
            presenter.resumeReplaceCardInList(detail, value as Card)
        )
    }
}
