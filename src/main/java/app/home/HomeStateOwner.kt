/*
 * The contract a presenter uses to watch for state changes, receive sync requests, and read or
 * write the home UiState.
 */
package app.home

import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ui.state.UiState

interface HomeStateOwner : UiView {
    fun changes(): Flow<Unit>
    fun syncRequests(): Flow<Pair<String, Boolean>>
    fun stateFlow(): MutableStateFlow<UiState<*>>
    override val state: MutableStateFlow<UiState<*>> get() = stateFlow()
}
