package presentation.scenes.duplicates

import app.viewmodel.UiView
import domain.model.Filter
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The duplicates screen as its CardsDuplicatesPresenter sees it. */
interface DuplicatesView : UiView {
    /** A tab and filter to load the duplicates for (no filter: one made from the cards). */
    fun tabAndFilterChanges(): Flow<Pair<TabEnum, Filter?>>

    /** The screen's state, as the presenter writes it. */
    fun contentState(): Flow<UiState<*>>

    /** The tab the user picks. */
    fun tabChanges(): Flow<TabEnum>

    /** The filter the user sets. */
    fun filterChanges(): Flow<Filter>
}
