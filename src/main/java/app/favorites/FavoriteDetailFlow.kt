/*
 * Turns a flow of UiState.Data into a flow of FavoriteListDetailData by wrapping each downstream
 * collector in a FavoriteDetailCollector.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailFlow(
    private val flow: Flow<UiState.Data<*>>
) : Flow<FavoriteListDetailData> {
    override suspend fun collect(collector: FlowCollector<FavoriteListDetailData>) {
        flow.collect(FavoriteDetailCollector(collector))
    }
}
