/*
 * Holds the home UiState, which starts at Loading, and a shared flow of sync requests, exposing
 * both through HomeStateOwner. changes() turns each observed state change into a Unit signal.
 */
package app.home

import events.EventFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import ui.state.UiState
import utils.observeChanges

class HomeStateHolder : HomeStateOwner {
    val syncEvents: MutableSharedFlow<Pair<String, Boolean>> = EventFlows.create()
    private val uiState = MutableStateFlow<UiState<*>>(UiState.Loading.create())

    override fun changes(): Flow<Unit> = observeChanges(stateFlow()).map { Unit }
    override fun syncRequests(): Flow<Pair<String, Boolean>> = syncEvents
    override fun stateFlow(): MutableStateFlow<UiState<*>> = uiState
}
