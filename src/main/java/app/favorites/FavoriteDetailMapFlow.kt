/*
 * Converts UiState.Data emissions into FavoriteListDetailData; every collect wraps the downstream
 * collector in a new FavoriteDetailMapCollector.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailMapFlow(
    private val flow: Flow<UiState.Data<*>>
) : Flow<FavoriteListDetailData> {
    override suspend fun collect(collector: FlowCollector<FavoriteListDetailData>) {
        flow.collect(FavoriteDetailMapCollector(collector))
    }
}
