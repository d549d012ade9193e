/*
 * Emits the price stream for one detail value: source.priceFlow() is wrapped in SecondFlagFlow
 * with that data, then passed through presenter.mapFlowWithLoading with false.
 */
package app.favorites

import kotlinx.coroutines.flow.emitAll

private class MergeFavoriteLambda(
    private val presenter: FavoriteListPresenter,
    private val source: DataSource,
) : suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(FavoriteListDetailData?) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, data: FavoriteListDetailData?) {
        collector.emitAll(
            presenter.mapFlowWithLoading(SecondFlagFlow(source.priceFlow(), data), false),
        )
    }
}
