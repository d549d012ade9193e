/*
 * Wraps an upstream flow, and every collect call passes the upstream values through a new
 * CardStateCollector that holds the presenter and the detail.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardStateFlow(
    private val flow: Flow<Any?>,
    private val presenter: FavoriteListPresenter,
    private val detail: FavoriteListDetailData,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(CardStateCollector(collector, presenter, detail))
    }
}
