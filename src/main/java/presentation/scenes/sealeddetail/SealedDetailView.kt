package presentation.scenes.sealeddetail

import app.viewmodel.UiView
import domain.model.Collection
import domain.model.Price
import kotlinx.coroutines.flow.Flow

/** The sealed detail screen that SealedDetailPresenter renders SealedDetailData into, and the user's requests. */
interface SealedDetailView : UiView {
    /** The sealed item to show: its id, its serie id, and whether the serie name is the French one. */
    fun filters(): Flow<Triple<String, String?, Boolean>>

    fun removeCollectionIntent(): Flow<Collection>

    fun updatePriceIntent(): Flow<Price>
}
