/*
 * Emits the favorite-list stream for one detail value: source.favoriteListFlow() is wrapped in
 * FirstFlagFlow with that data, then passed through presenter.mapFlowWithLoading with false.
 */
package app.favorites

import kotlinx.coroutines.flow.emitAll

private class ObserveFavoriteLambda(
    private val presenter: FavoriteListPresenter,
    private val source: DataSource,
) : suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(FavoriteListDetailData?) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, data: FavoriteListDetailData?) {
        collector.emitAll(
            presenter.mapFlowWithLoading(FirstFlagFlow(source.favoriteListFlow(), data), false),
        )
    }
}
