/*
 * Turns the view's inputs into flows of CollectionData and hands them together to collectFlows. A
 * full load from filterValues fetches cards and sealed items, then filters both with the chosen or
 * derived filter. Tab and filter changes do not fetch again. They rework the CollectionData
 * currently shown in the view state.
 */
package ui.collection2

import domain.model.Filter
import domain.model.enumclass.TabEnum
import app.filter.CardFilterUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import presentation.scenes.collection.CollectionData
import app.collection2.CountryFilterUseCase
import app.collection2.FilterCardsUseCase
import app.collection2.SortedCollectionPriceUseCase
import app.viewmodel.BaseViewModel

class CollectionPresenter(
        private val getGradedCardsAndSealed: SortedCollectionPriceUseCase,
        private val filterCards: FilterCardsUseCase,
        private val filterSealedItems: CardFilterUseCase,
        private val generateFilterFromCards: CountryFilterUseCase,
        context: CoroutineContext
) : BaseViewModel(context) {

    /**
     * When filter is null, the filters come from the fetched cards themselves, and each emitted
     * filter re-runs both filters on the same lists. flatMapConcat finishes each inner flow before
     * starting the next, so results stay in order.
     */
    private suspend fun loadTabItems(tab: TabEnum, filter: Filter?) =
            getGradedCardsAndSealed(Unit).flatMapConcat { (cards, sealedItems) ->
                // Use the given filter, or derive the filters from the cards
                val filterFlow = if (filter != null) flowOf(filter) else generateFilterFromCards(cards)
                filterFlow.flatMapConcat { filterCase ->
                    combine(filterCards(FilterCardsUseCase.FilterParams(cards, filterCase)),
                            filterSealedItems(CardFilterUseCase.Param(sealedItems, filterCase))) { filteredCards, filteredSealedItems ->
                        CollectionData(tab, cards, sealedItems, filteredCards, filteredSealedItems, filterCase)
                    }
                }
            }.asResult()

    /**
     * Keeps the collection's unfiltered cards and sealed items and replaces only the filtered
     * lists and the filter, so no fetch is needed.
     */
    private suspend fun loadCollectionItems(collection: CollectionData, filter: Filter) =
            combine(filterCards(FilterCardsUseCase.FilterParams(collection.cards, filter)),
                    filterSealedItems(CardFilterUseCase.Param(collection.sealedItems, filter))) { cards, sealedItems ->
                collection.copy(filteredCards = cards, filteredSealedItems = sealedItems, filter = filter)
            }.asResult()

    fun bindView(view: SerieMapper) {
        super.attach(view)
        val tabItems = view.filterValues().flatMapConcat { (tab, filter) ->
            loadTabItems(tab, filter)
        }
        // flatMapLatest cancels the tab subscription for older content when new content arrives,
        // so a tab change always copies the latest collection.
        val tabCollections = view.state().onlyContent().cast<CollectionData>().flatMapLatest { collection ->
            view.tabs().map { tab ->
                collection.copy(tab = tab)
            }.asResult(false)
        }
        // Filter changes run one at a time against the latest shown collection; pending work for
        // an older collection is cancelled.
        val filterCollections = view.state().onlyContent().cast<CollectionData>().flatMapLatest { collection ->
            view.filters().flatMapConcat { filter ->
                loadCollectionItems(collection, filter)
            }
        }
        collectFlows(view, tabItems, tabCollections, filterCollections)
    }

}
