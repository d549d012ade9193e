package presentation.scenes.topprofit

import app.viewmodel.UiView
import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The top profit screen as TopProfitPresenter sees it. */
interface TopProfitView : UiView {
    /** A tab whose items are loaded again, the first when the screen opens. */
    fun tabSelections(): Flow<TabEnum>

    /** The screen's states, as the presenter writes them. */
    fun uiStates(): Flow<UiState<*>>

    /** The tab the user picks. */
    fun currentTabs(): Flow<TabEnum>

    /** The price filter the user sets. */
    fun priceFilters(): Flow<FilterPrice>
}
