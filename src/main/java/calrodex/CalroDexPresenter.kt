/*
 * Drives a screen of highest-buy cards and sealed items from three view inputs: load requests, tab
 * changes and price filter changes. Each load fetches the full lists, picks a price filter and
 * stores both the full and the filtered lists in CalroDexData. The tab and price flows then
 * watch the shown state and rework that data without reloading. Price changes always re-filter
 * from the stored full lists.
 */
package calrodex

import app.collection2.CountryFilterUseCase
import app.collection2.SortedCardsByPriceFlow
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import prices.SellOrBuyDateSortUseCase
import ui.state.UiState

class CalroDexPresenter(
    private val getCalroDexCardsAndSealed: SortedCardsByPriceFlow,
    private val filterPriceCardsAndSealed: SellOrBuyDateSortUseCase,
    private val generateFilterFromCards: CountryFilterUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun bind(view: DuplicatesView) {
        super.attach(view)

        // flatMapLatest cancels an unfinished load when a newer request arrives, so only the
        // latest tab and filter pair reaches the view.
        val loadFlow = view.loadRequests().flatMapLatest { (tab, priceFilter) ->
            loadFilteredCards(tab, priceFilter)
        }

        // Switch the tab of the shown data when the tab changes
        val tabFlow = ContentCastFlow(ContentOnlyFlow(view.state()))
            .filter { state ->
                val data = state.data
                // Drops empty states and any data whose runtime class name differs from
                // CalroDexData, so the cast on the next step cannot fail.
                data != null && CalroDexData::class.qualifiedName == data::class.qualifiedName
            }
            .map { state -> state.data as CalroDexData }
            .transformLatest { currentData ->
                emitAll(
                    view.tabChanges().map { tab ->
                        currentData.copy(tabEnum = tab)
                    }.asResult(false)
                )
            }

        // Re-filter the shown data when the price filter changes
        val priceFlow = ContentCastFlow(ContentOnlyFlow(view.state()))
            .filter { state ->
                val data = state.data
                // Same check as the tab flow, so this flow also only reworks shown CalroDexData.
                data != null && CalroDexData::class.qualifiedName == data::class.qualifiedName
            }
            .map { state -> state.data as CalroDexData }
            .transformLatest { currentData ->
                emitAll(
                    view.filterPriceChanges().flatMapLatest { filter ->
                        applyPriceFilter(currentData, filter)
                    }
                )
            }

        // All three flows are handed over together, so any of them can replace the shown state.
        collectFlows(view, loadFlow, tabFlow, priceFlow)
    }

    /**
     * Returns one CalroDexData per emitted list and filter, keeping the unfiltered lists beside
     * the filtered ones.
     */
    private suspend fun loadFilteredCards(
        tab: TabEnum,
        priceFilter: FilterPrice?
    ): Flow<UiState<CalroDexData>> {
        return getCalroDexCardsAndSealed(Unit)
            .flatMapLatest { (fullCards, fullSealed) ->
                val filterFlow = if (priceFilter != null) {
                    // A filter that is passed in is used as it is and never regenerated.
                    flowOf(priceFilter)
                } else {
                    // With no filter, one is generated from the full card list and wrapped as a
                    // range filter.
                    generateFilterFromCards(fullCards).map { filter ->
                        FilterPrice(filter = filter)
                    }
                }

                filterFlow.flatMapLatest { filterResult ->
                    filterPriceCardsAndSealed(
                        SellOrBuyDateSortUseCase.SellOrBuyDateSortParams(
                            cards = fullCards,
                            sealedItems = fullSealed,
                            filter = filterResult,
                            sellDateFlag = false
                        )
                    ).map { (cards, sealed) ->
                        CalroDexData(
                            tabEnum = tab,
                            fullCards = fullCards,
                            fullSealedItems = fullSealed,
                            cards = cards,
                            sealedItems = sealed,
                            filterPrice = filterResult
                        )
                    }
                }
            }.asResult()
    }

    /**
     * Copies the shown data, changing only the cards, sealed items and filter, so the tab and full
     * lists stay the same.
     */
    private suspend fun applyPriceFilter(
        currentData: CalroDexData,
        filter: FilterPrice
    ): Flow<UiState<CalroDexData>> {
        // Filters from fullCards rather than the current cards, so widening a filter brings back
        // items that an earlier, narrower filter removed.
        val cardsFlow = filterPriceCardsAndSealed(
            SellOrBuyDateSortUseCase.SellOrBuyDateSortParams(
            cards = currentData.fullCards,
            sealedItems = currentData.fullSealedItems,
            filter = filter,
            sellDateFlag = false
            )
        )
        return cardsFlow.map { (cards, sealed) ->
            currentData.copy(cards = cards, sealedItems = sealed, filterPrice = filter)
        }.asResult()
    }
}
