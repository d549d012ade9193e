/*
 * Builds the card stream for one detail value: each emission of source.cards() switches to
 * presenter.filterFavoriteCards with that data.
 */
package app.favorites

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

/**
 * As a suspend function with a FlowCollector receiver, an instance can serve wherever such a block
 * taking FavoriteListDetailData? is expected.
 */
private class LoadCardsLambda(
    private val source: DataSource,
    private val presenter: FavoriteListPresenter,
) : suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(FavoriteListDetailData?) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, data: FavoriteListDetailData?) {
        collector.emitAll(
            source.cards().flatMapLatest { filter ->
                presenter.filterFavoriteCards(data, filter)
            },
        )
    }
}
