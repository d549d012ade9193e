/*
 * Drives a top-profit screen from the view's event streams. Each tab selection loads cards and
 * sealed items together with a filter generated from the cards and the profile currency, and each
 * price filter re-filters the TopProfitData payload found in the view's uiStates stream. bindView
 * builds three flows and hands them to collectFlows. loadTabData produces the unfiltered starting
 * state, and loadFilteredData replaces only the filtered lists and the filter.
 */
package presentation.scenes.topprofit

import app.collection2.CardsAndSealedProfitUseCase
import app.collection2.CountryFilterUseCase
import app.settings.GetRepositoryStatusUseCase
import app.viewmodel.BaseViewModel
import app.viewmodel.typeCastPayload
import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import prices.SellOrBuyDateSortUseCase
import ui.state.UiState

class TopProfitPresenter(
    private val getTopProfitCardsAndSealed: CardsAndSealedProfitUseCase,
    private val getProfileCurrency: GetRepositoryStatusUseCase,
    private val filterPriceCardsAndSealed: SellOrBuyDateSortUseCase,
    private val generateFilterFromCards: CountryFilterUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun bindView(view: TopProfitView) {
        attach(view)
        val keepFullOnError = false
        // flatMapConcat handles tab selections in order: a new tab's load starts only after the
        // previous load flow completes.
        val tabFlow = view.tabSelections().flatMapConcat { tab -> loadTabData(tab) }
        // Re-emits the current data with each newly selected tab
        val topProfitFlow = view.uiStates()
            .typeCastPayload<TopProfitData>()
            .flatMapLatest { data ->
                view.currentTabs()
                    .map { tab -> data.copy(tab = tab) }
                    .asResult(keepFullOnError)
            }
        // flatMapLatest drops the price subscription for older data whenever a new payload
        // arrives, so filters always apply to the latest cards and sealed lists.
        val priceFlow = view.uiStates()
            .typeCastPayload<TopProfitData>()
            .flatMapLatest { data ->
                view.priceFilters().flatMapConcat { price ->
                    loadFilteredData(data, price)
                }
            }
        collectFlows(view, tabFlow, topProfitFlow, priceFlow)
    }

    private suspend fun loadTabData(tab: TabEnum): Flow<UiState<TopProfitData>> {
        // combine emits only after both the filter and the currency have emitted, then once more
        // on each later emission from either. The filtered lists start equal to the full lists.
        return getTopProfitCardsAndSealed(Unit)
            .flatMapConcat { (cards, sealed) ->
                combine(
                    generateFilterFromCards(cards),
                    getProfileCurrency(Unit)
                ) { filter, currency ->
                    TopProfitData(
                        tab = tab,
                        cards = cards,
                        sealed = sealed,
                        filteredCards = cards,
                        filteredSealed = sealed,
                        filterPrice = FilterPrice(filter = filter),
                        currency = currency
                    )
                }
            }
            .asResult()
    }

    suspend fun loadFilteredData(
        data: TopProfitData,
        price: FilterPrice
    ): Flow<UiState<TopProfitData>> {
        // Filtering always reads the unfiltered cards and sealed lists, so successive price
        // filters replace each other rather than stacking.
        return filterPriceCardsAndSealed(
            SellOrBuyDateSortUseCase.SellOrBuyDateSortParams(
                cards = data.cards,
                sealedItems = data.sealed,
                filter = price,
                sellDateFlag = true
            )
        )
            .map { filtered ->
                data.copy(
                    filteredCards = filtered.first,
                    filteredSealed = filtered.second,
                    filterPrice = price
                )
            }
            .asResult()
    }
}
