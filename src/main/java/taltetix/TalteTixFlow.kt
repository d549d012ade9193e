package taltetix

import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ui.state.UiState

/** The meta deck screen's holder, under the names the screen gives; it is the presenter's view. */
interface TalteTixFlow : UiView {
    val scope: MutableStateFlow<UiState<*>>

    /** The deck to load: its position, French. */
    fun testMode(): Flow<Pair<Int, Boolean>>

    override val state: MutableStateFlow<UiState<*>> get() = scope

    fun viewStates(): Flow<UiState<*>> = scope

    fun deckRequests(): Flow<Pair<Int, Boolean>> = testMode()
}
