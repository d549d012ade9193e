package app.estimation

import app.viewmodel.UiView
import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The estimation screen as EstimationPresenter sees it. */
interface EstimationView : UiView {
    /** The screen's states, as the presenter writes them. */
    val uiStates: Flow<UiState<*>>

    /** A tab whose items are loaded again, the first when the screen opens. */
    val tabSelections: Flow<TabEnum>

    /** The tab the user picks. */
    val tabChanges: Flow<TabEnum>

    /** The price filter the user sets. */
    val priceFilterChanges: Flow<FilterPrice>
}
