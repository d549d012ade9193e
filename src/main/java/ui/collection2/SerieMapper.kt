package ui.collection2

import app.viewmodel.UiView
import domain.model.Filter
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The graded items screen as its CollectionPresenter sees it. */
interface SerieMapper : UiView {
    /** A tab and filter to load the items for, the first when the screen opens (no filter: one made from the cards). */
    fun filterValues(): Flow<Pair<TabEnum, Filter?>>

    /** The screen's state, as the presenter writes it. */
    fun state(): Flow<UiState<*>>

    /** The tab the user picks. */
    fun tabs(): Flow<TabEnum>

    /** The filter the user sets. */
    fun filters(): Flow<Filter>
}
