/*
 * Drives an add-to-collection screen by merging three view intent streams into one state pipeline.
 * A load request builds the first AddCollectionData. Edits then re-emit that data with a new
 * collection and quantity. An add request saves through one of two use cases and emits the same
 * data with addSuccess set. The edit and add streams act only on data states, so they do nothing
 * until a load has produced one.
 */
package presentation.scenes.addcollection

import app.collection.usecase.CollectionCardCheck
import app.collection.usecase.CollectionUseCase
import app.collection.usecase.NbCollectionCardCheck
import presentation.base.BasePresenter
import presentation.base.filterData
import domain.model.Collection
import domain.model.enumclass.ItemTypeEnum
import kotlinx.coroutines.flow.*
import ui.state.UiState
import kotlin.coroutines.CoroutineContext

class AddCollectionPresenter(
    val getData : CollectionUseCase,
    val addCollection : CollectionCardCheck,
    val addCollections : NbCollectionCardCheck,
    context: CoroutineContext
) : BasePresenter<AddCollectionView>(context) {
    override fun bindView(view: AddCollectionView) {
        super.bindView(view)
        // Both flatMapLatest calls restart their inner stream on each new data state, so edits and
        // adds always start from the latest collection, languages and quantity.
        launchViewFlows(
            view,
            //Load collection
            view.loadIntent().flatMapConcat { (itemId, itemType, serieId, collectionId) ->
                loadCollectionData(itemId, itemType, serieId, collectionId)
            },
            //Update collection and quantity from the view
            view.states().filterData<AddCollectionData>().flatMapLatest { data ->
                launchFlow(
                    view.collectionIntent().map { (collection, nbCollection) ->
                        AddCollectionData(
                            collection,
                            data.languages,
                            data.isCreate,
                            nbCollection = nbCollection
                        )
                    },
                    false
                )
            },
            //Add collection when add is requested
            view.states().filterData<AddCollectionData>().flatMapLatest { data ->
                launchFlow(
                    view.addIntent().flatMapLatest {
                        addCollectionsOrSingle(data.collection, data.nbCollection)
                    }.map {
                        // Only addSuccess changes; the other fields come from the state that was
                        // current when add was requested.
                        data.copy(
                            addSuccess = true
                        )
                    },
                    false
                )
            },
        )
    }

    suspend fun addCollectionsOrSingle(collection: Collection, quantity: Int): Flow<Unit>{
        // Any quantity above 1 uses the batch use case with the count, so 3 saves three copies; 1,
        // 0 or negatives save one.
        return if(quantity > 1){
            addCollections(NbCollectionCardCheck.Param(collection, quantity))
        }else{
            addCollection(collection)
        }
    }

    suspend fun loadCollectionData(
        itemId: String,
        itemType: ItemTypeEnum,
        serieId: String?,
        collectionId: Long
    ): Flow<UiState<*>> {
        // The quantity starts at 1, so an add uses the single path until the view sends a larger
        // count.
        return getData(CollectionUseCase.Param(itemId, itemType, serieId, collectionId))
            .map { (collection, languages) ->
                // A collection id of 0 means a new collection is being created
                AddCollectionData(
                    collection,
                    languages,
                    collectionId == 0L,
                    nbCollection = 1
                )
            }
            .asResult()
    }
}
