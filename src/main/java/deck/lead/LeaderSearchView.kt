package deck.lead

import app.viewmodel.UiView
import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The leader choice as LeaderSearchPresenter sees it. */
interface LeaderSearchView : UiView {
    fun state(): Flow<UiState<*>> = state

    /** The search text and the filter (null: the default one) to load the leaders with. */
    fun searchIntent(): Flow<Pair<String, FilterSearch?>>

    fun queryIntent(): Flow<String>

    fun filterIntent(): Flow<FilterSearch>
}
