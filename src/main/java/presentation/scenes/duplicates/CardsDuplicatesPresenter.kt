/*
 * Drives a duplicates screen by turning view events into CollectionData flows, wrapped with
 * asResult or mapFlow, and handing them back to the view. A tab-and-filter change reloads the
 * duplicate cards and sealed items from scratch. Once the view's content state holds a
 * CollectionData, a tab change only relabels that data, and a filter change re-filters it. All
 * three flows go to the view together through attachFlow, after attach.
 */
package presentation.scenes.duplicates

import app.collection2.CountryFilterUseCase
import app.collection2.DuplicateCardsUseCase
import app.collection2.FilterCardsUseCase
import app.filter.CardFilterUseCase
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import domain.model.Filter
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import presentation.scenes.collection.CollectionData
import kotlin.coroutines.CoroutineContext

class CardsDuplicatesPresenter(
    private val getDuplicatesCardsAndSealed: DuplicateCardsUseCase,
    private val filterCards: FilterCardsUseCase,
    private val filterSealedItems: CardFilterUseCase,
    private val generateFilterFromCards: CountryFilterUseCase,
    context: CoroutineContext,
) :
    BaseViewModel(context) {

    fun bindView(view: DuplicatesView) {
        super.attach(view)

        // flatMapLatest cancels a load that is still running when a new tab-and-filter pair
        // arrives, so only the newest pair's data reaches the view.
        val tabsFlow = view.tabAndFilterChanges()
            .flatMapLatest { (tab, filter) -> loadForTab(tab, filter) }

        // Keeps only content bodies whose data has the class CollectionData.
        // For each one, it restarts listening to tab changes and passes each relabelled copy
        // through mapFlow(false), so no use case runs.
        val loadTabUseCaseFlow = ContentCastFlow(ContentOnlyFlow(view.contentState()))
            // keep only content whose data is a CollectionData
            .filter { state ->
                state.data?.let { data ->
                    CollectionData::class == data::class
                } ?: false
            }
            .map { it.data as CollectionData }
            .transformLatest { cardsPlusFilter ->
                emitAll(
                    view.tabChanges()
                        .map {
                            // Only the tab changes here; the cards, filtered lists and filter stay
                            // as they were last loaded.
                            cardsPlusFilter.copy(tab = it)
                        }
                        .asResult(false)
                )
            }

        // Uses the same content source as above, but each filter change re-runs filtering on the
        // stored lists through loadCollection. transformLatest drops the old listener when new
        // content arrives, and flatMapLatest drops filtering that is still running when a newer
        // filter comes in.
        val filterFlow = ContentCastFlow(ContentOnlyFlow(view.contentState()))
            // keep only content whose data is a CollectionData
            .filter { state ->
                state.data?.let { data ->
                    CollectionData::class == data::class
                } ?: false
            }
            .map { it.data as CollectionData }
            .transformLatest { cardsPlusFilter ->
                emitAll(
                    view.filterChanges()
                        .flatMapLatest { filter ->
                            loadCollection(cardsPlusFilter, filter)
                        }
                )
            }

        collectFlows(
            view,
            tabsFlow,
            loadTabUseCaseFlow,
            filterFlow
        )
    }

    /**
     * Emits a copy of the given data whenever either filter use case emits. The copy holds both
     * filtered lists and the filter, while the unfiltered cards and sealed items stay the same.
     */
    private suspend fun loadCollection(
        duplicatesPlusFilter: CollectionData,
        filter: Filter
    ) =
        combine(
            filterCards(
                FilterCardsUseCase.FilterParams(
                    cards = duplicatesPlusFilter.cards,
                    filter = filter
                )
            ),
            filterSealedItems(
                CardFilterUseCase.Param(
                    sealed = duplicatesPlusFilter.sealedItems,
                    filter = filter
                )
            )
        ) { cards, sealedItems ->
            duplicatesPlusFilter.copy(
                filteredCards = cards,
                filteredSealedItems = sealedItems,
                filter = filter
            )
        }.asResult()

    /**
     * Loads duplicates and sealed items, then picks a filter: the given one, or one generated from
     * the duplicate cards when the filter is null. For example, a null filter makes the
     * generator's output drive both filter calls and become the stored filter. A new emission from
     * either source restarts the steps after it.
     */
    suspend fun loadForTab(
        tab: TabEnum,
        filter: Filter?
    ) = getDuplicatesCardsAndSealed(Unit)
        .flatMapLatest { (duplicates, sealed) ->
            (if (filter != null) flowOf(filter) else generateFilterFromCards(duplicates))
                .flatMapLatest { generatedFilter ->
                    combine(
                        flow = filterCards(
                            FilterCardsUseCase.FilterParams(
                                cards = duplicates,
                                filter = generatedFilter
                            )
                        ),
                        flow2 = filterSealedItems(
                            CardFilterUseCase.Param(
                                sealed = sealed,
                                filter = generatedFilter
                            )
                        ),
                        transform = { filteredCards, filteredSealed ->
                            CollectionData(
                                tab = tab,
                                cards = duplicates,
                                sealedItems = sealed,
                                filteredCards = filteredCards,
                                filteredSealedItems = filteredSealed,
                                filter = generatedFilter
                            )
                        }
                    )
                }
        }
        .asResult()
}
