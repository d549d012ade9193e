/*
 * Streams premium-driven updates for one detail value: each premiumFlow emission goes to a
 * CardDeleteStep built from the presenter and that data.
 */
package app.favorites

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

private class LoadPriceLambda(
    private val source: DataSource,
    private val presenter: FavoriteListPresenter,
) : suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(FavoriteListDetailData?) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, data: FavoriteListDetailData?) {
        collector.emitAll(
            source.premiumFlow().flatMapLatest(CardDeleteStep(presenter, data)),
        )
    }
}
