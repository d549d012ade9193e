/*
 * Exposes a UiState.Data flow as FavoriteListDetailData values by wrapping each downstream
 * collector in a FavoriteDetailEmitCollector.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailEmitFlow(
    private val flow: Flow<UiState.Data<*>>
) : Flow<FavoriteListDetailData> {
    override suspend fun collect(collector: FlowCollector<FavoriteListDetailData>) {
        flow.collect(FavoriteDetailEmitCollector(collector))
    }
}
