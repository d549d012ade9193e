/*
 * Maps a UiState.Data flow to FavoriteListDetailData values; each collect wraps the downstream
 * collector in a new FavoriteDetailCastCollector.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailCastFlow(
    private val flow: Flow<UiState.Data<*>>
) : Flow<FavoriteListDetailData> {
    override suspend fun collect(collector: FlowCollector<FavoriteListDetailData>) {
        flow.collect(FavoriteDetailCastCollector(collector))
    }
}
