package presentation.scenes.addcollection

import app.viewmodel.UiView
import domain.model.Collection
import domain.model.enumclass.ItemTypeEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The collection entry editor that AddCollectionPresenter renders AddCollectionData into, and the user's requests. */
interface AddCollectionView : UiView {
    fun states(): Flow<UiState<*>> = state

    /** The entry to edit: item id, item type, serie id, add date (0 for a new entry). */
    fun loadIntent(): Flow<CollectionRequest>

    /** The entry as edited, with the quantity to add. */
    fun collectionIntent(): Flow<Pair<Collection, Int>>

    /** Save. */
    fun addIntent(): Flow<Unit>
}

data class CollectionRequest(val itemId: String, val itemType: ItemTypeEnum, val serieId: String?, val collectionId: Long)
