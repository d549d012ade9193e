/*
 * Turns the view's input flows into CollectionData for a collection screen. bindView builds three
 * pipelines. A selection of tab, type and filter reloads everything through loadTabCollection. A
 * tab change re-emits the current content with the new tab. A filter change refilters the current
 * content through loadCollectionData. The last two start from content in the view's
 * collectionState, and every latest-style operator cancels older work when newer input arrives.
 */
package presentation.scenes.collection

import app.collection.usecase.GetCollectionsByTypeUseCase
import app.collection2.CountryFilterUseCase
import app.collection2.FilterCardsUseCase
import app.filter.CardFilterUseCase
import app.viewmodel.BaseViewModel
import domain.model.Filter
import domain.model.enumclass.TabEnum
import domain.model.enumclass.TypeCollectionEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.coroutines.CoroutineContext
import ui.state.UiState

class CollectionPresenter(
    private val getCollectionCardsAndSealed: GetCollectionsByTypeUseCase,
    private val filterCards: FilterCardsUseCase,
    private val filterSealedItems: CardFilterUseCase,
    private val generateFilterFromCards: CountryFilterUseCase,
    context: CoroutineContext
) : BaseViewModel(
    context = context
) {

    fun bindView(view: CollectionView) {
        attach(view)
        // flatMapLatest cancels the running load on each new selection, so an older, slower load
        // cannot emit after a newer one.
        val changeType = view.cardSelections().flatMapLatest { (tab, typeCollection, filter) ->
            loadTabCollection(tab, typeCollection, filter)
        }

        // Only the tab field changes, with no reload, and asResult is called here with
        // isRefresh = false, unlike the other pipelines.
        val changeTab = view.collectionState()
            .onlyContent()
            .cast<CollectionData>()
            .transformLatest { collectionData ->
                emitAll(view.tabs().map { collectionData.copy(tab = it) }.asResult(isRefresh = false))
            }

        // Each new content state restarts the filter subscription, so filters always apply to the
        // newest loaded cards and sealed items.
        val onFilter = view.collectionState()
            .onlyContent()
            .cast<CollectionData>()
            .transformLatest { collectionData ->
                emitAll(view.filters().flatMapLatest { filter ->
                    loadCollectionData(collectionData, filter)
                })
            }
        collectFlows(view, changeType, changeTab, onFilter)
    }

    private suspend fun loadTabCollection(
        tab: TabEnum,
        typeCollection: TypeCollectionEnum,
        filter: Filter?
    ): Flow<UiState<CollectionData>> {
        // Collection data loads first, then the filter is applied; with filter null, the filter is
        // built from all loaded cards.
        return getCollectionCardsAndSealed(typeCollection).flatMapLatest { (cards, sealedItems) ->
            // Without a given filter, one is generated from the loaded cards
            (filter?.let { flowOf(it) } ?: generateFilterFromCards(cards)).flatMapLatest { filter ->
                val loadCards = filterCards(FilterCardsUseCase.FilterParams(cards, filter))
                val loadSealedItems = filterSealedItems(CardFilterUseCase.Param(sealedItems, filter))

                // combine waits until both filtered lists have emitted and re-emits when either
                // updates; the unfiltered lists are kept so later filters can start from them.
                combine(loadCards, loadSealedItems) { filteredCards, filteredSealedItems ->
                    CollectionData(
                        cards = cards,
                        tab = tab,
                        sealedItems = sealedItems,
                        filteredCards = filteredCards,
                        filteredSealedItems = filteredSealedItems,
                        filter = filter
                    )
                }
            }
        }.asResult()
    }

    /**
     * Keeps the tab and the unfiltered cards and sealed items from collectionData and replaces
     * only the filtered lists and the filter.
     */
    private suspend fun loadCollectionData(collectionData: CollectionData, filter: Filter): Flow<UiState<CollectionData>> {
        val filterCards = filterCards(FilterCardsUseCase.FilterParams(collectionData.cards, filter))
        val filterSealedItems = filterSealedItems(CardFilterUseCase.Param(collectionData.sealedItems, filter))

        return combine(filterCards, filterSealedItems) { filteredCards, filteredSealedItems ->
            collectionData.copy(
                filteredCards = filteredCards,
                filteredSealedItems = filteredSealedItems,
                filter = filter
            )
        }.asResult()
    }

}
