package calrodex

import app.viewmodel.UiView
import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The highest buy prices screen as CalroDexPresenter sees it. */
interface DuplicatesView : UiView {
    /** A tab and price filter to load, the first when the screen opens; a null filter is built from the cards. */
    fun loadRequests(): Flow<Pair<TabEnum, FilterPrice?>>

    /** The screen's states, as the presenter writes them. */
    fun state(): Flow<UiState<*>>

    /** The tab the user picks. */
    fun tabChanges(): Flow<TabEnum>

    /** The price filter the user sets. */
    fun filterPriceChanges(): Flow<FilterPrice>
}
