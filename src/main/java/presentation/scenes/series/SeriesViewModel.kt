package presentation.scenes.series

import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ui.state.UiState

/** The series screen as SeriesPresenter sees it: its requests, and the state it is rendered into. */
interface SeriesViewModel : UiView {
    val viewModeToggles: MutableSharedFlow<Unit>
    val uiState: MutableStateFlow<UiState<*>>

    /** (database, category index) to load with the screen. */
    fun loadRequests(): Flow<Pair<String, Int>>

    /** (database, category index) of each tab chosen. */
    fun pageRequests(): Flow<Pair<String, Int>>

    override val state: MutableStateFlow<UiState<*>> get() = uiState
}
