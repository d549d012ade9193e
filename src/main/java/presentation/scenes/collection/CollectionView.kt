package presentation.scenes.collection

import app.viewmodel.UiView
import domain.model.Filter
import domain.model.enumclass.TabEnum
import domain.model.enumclass.TypeCollectionEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** A collection screen as its CollectionPresenter sees it. */
interface CollectionView : UiView {
    /** A tab, collection type and filter to load the items for (no filter: one made from the cards). */
    fun cardSelections(): Flow<Triple<TabEnum, TypeCollectionEnum, Filter?>>

    /** The screen's state, as the presenter writes it. */
    fun collectionState(): Flow<UiState<*>>

    /** The tab the user picks. */
    fun tabs(): Flow<TabEnum>

    /** The filter the user sets. */
    fun filters(): Flow<Filter>
}
