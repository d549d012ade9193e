/*
 * Streams update-driven changes for one detail value: each updateFlow emission is handed to a
 * CardUpdateStep built from the presenter and that data.
 */
package app.favorites

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

private class LoadFavoriteListLambda(
    private val source: DataSource,
    private val presenter: FavoriteListPresenter,
) : suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(FavoriteListDetailData?) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, data: FavoriteListDetailData?) {
        collector.emitAll(
            source.updateFlow().flatMapLatest(CardUpdateStep(presenter, data)),
        )
    }
}
