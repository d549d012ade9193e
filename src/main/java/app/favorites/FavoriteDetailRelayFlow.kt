/*
 * Relays a UiState.Data flow as FavoriteListDetailData values; each collect wraps the downstream
 * collector in a new FavoriteDetailRelayCollector.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailRelayFlow(
    private val flow: Flow<UiState.Data<*>>
) : Flow<FavoriteListDetailData> {
    override suspend fun collect(collector: FlowCollector<FavoriteListDetailData>) {
        flow.collect(FavoriteDetailRelayCollector(collector))
    }
}
