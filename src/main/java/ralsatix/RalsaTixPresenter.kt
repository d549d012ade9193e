/*
 * Loads cards and sealed items sorted by sell price, filters them by a price filter and sends
 * UiState updates to a DuplicatesView. Three flows run side by side. One reloads everything when
 * the tab and price pair changes. One re-applies tab changes to the content on screen. One
 * re-filters the full lists of that content when the price changes.
 */
package ralsatix

import app.collection2.CountryFilterUseCase
import app.collection2.SortedCardsBySellPriceFlow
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
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow

class RalsaTixPresenter(
    private val getRalsaTixCardsAndSealed: SortedCardsBySellPriceFlow,
    private val filterPriceCardsAndSealed: SellOrBuyDateSortUseCase,
    private val generateFilterFromCards: CountryFilterUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun bindView(view: DuplicatesView) {
        super.attach(view)
        // flatMapLatest cancels any load still running when a new tab and price pair arrives, so
        // only the newest pair produces state.
        val duplicatesFlow = view.tabWithPrice().flatMapLatest { (tabEnum, filterPrice) ->
            loadCardsForTab(tabEnum, filterPrice)
        }
        // Only content whose data is a RalsaTixData is passed on
        val uiFlowTab = ContentCastFlow(ContentOnlyFlow(view.uiState()))
            .filter { state ->
                state.data?.let { data ->
                    RalsaTixData::class.qualifiedName == data::class.qualifiedName
                } ?: false
            }
            .map { it.data as RalsaTixData }
            .transformLatest { ralsaTixData ->
                emitAll(
                    view.tabChanges()
                        .map { ralsaTixData.copy(tabEnum = it) }
                        .asResult(false)
                )
            }
        // transformLatest restarts the price listener each time new RalsaTixData content
        // appears, so a price change always applies to the latest content.
        val uiFlowPrice = ContentCastFlow(ContentOnlyFlow(view.uiState()))
            .filter { state ->
                state.data?.let { data ->
                    RalsaTixData::class.qualifiedName == data::class.qualifiedName
                } ?: false
            }
            .map { it.data as RalsaTixData }
            .transformLatest { ralsaTixData ->
                emitAll(
                    view.priceChanges().flatMapLatest {
                        // Filtering starts from the full lists kept in the content, so each price
                        // choice works on the unfiltered set and never narrows an earlier filtered
                        // result.
                        loadCardsForSelection(ralsaTixData, it)
                    }
                )
            }
        collectFlows(view, duplicatesFlow, uiFlowTab, uiFlowPrice)
    }

    private suspend fun loadCardsForTab(
        tabEnum: TabEnum, filterPrice: FilterPrice?
    ): Flow<UiState<RalsaTixData>> {
        // items is a pair whose first part is the cards and whose second part is the sealed items,
        // as the params below show.
        return getRalsaTixCardsAndSealed(Unit).flatMapLatest { items ->
            val newFilterPrice: Flow<FilterPrice> = if (filterPrice != null) {
                flowOf(filterPrice)
            } else {
                // With no price filter given, a filter is built from the cards alone, and every
                // emitted filter triggers a new sort.
                generateFilterFromCards(items.first).map { FilterPrice(filter = it) }
            }
            // The full and filtered lists start out identical, so later price choices in
            // loadCardsForSelection can filter from the complete set.
            val flow: Flow<RalsaTixData> = newFilterPrice.flatMapLatest {
                // This first load passes isSell true, as loadCardsForSelection does.
                filterPriceCardsAndSealed(
                    SellOrBuyDateSortUseCase.SellOrBuyDateSortParams(
                        cards = items.first,
                        sealedItems = items.second,
                        filter = it,
                        sellDateFlag = true
                    )
                ).map { pr ->
                    RalsaTixData(
                        tabEnum = tabEnum,
                        fullCards = pr.first,
                        fullSealedItems = pr.second,
                        cards = pr.first,
                        sealedItems = pr.second,
                        filterPrice = it
                    )
                }
            }
            flow
        }.asResult()
    }

    private suspend fun loadCardsForSelection(
        ralsaTixData: RalsaTixData,
        filterPrice: FilterPrice
    ): Flow<UiState<RalsaTixData>> {
        return filterPriceCardsAndSealed(
            SellOrBuyDateSortUseCase.SellOrBuyDateSortParams(
                cards = ralsaTixData.fullCards,
                sealedItems = ralsaTixData.fullSealedItems,
                filter = filterPrice,
                sellDateFlag = true
            )
        ).map {
            // The tab and full lists are kept, and only the filtered lists and the filter are
            // replaced.
            ralsaTixData.copy(
                cards = it.first,
                sealedItems = it.second,
                filterPrice = filterPrice
            )
        }.asResult()
    }
}
