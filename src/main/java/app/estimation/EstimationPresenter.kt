/*
 * Loads the collection's cards and sealed items, builds price filters from the cards and pairs
 * them with the profile currency into EstimationData, then rebuilds that state from the view's tab
 * and price-filter events. bindView attaches the view first and then wires three flows: a tab
 * selection reloads everything, while tab changes and price-filter changes derive new state from
 * the latest EstimationData payload the view reports in uiStates.
 */
package app.estimation

import app.collection2.CollectionPriceUseCase
import app.collection2.CountryFilterUseCase
import app.settings.GetRepositoryStatusUseCase
import app.viewmodel.BaseViewModel
import app.viewmodel.typeCastPayload
import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import prices.BuyDateSortUseCase

class EstimationPresenter(
    private val getEstimationCardsAndSealed: CollectionPriceUseCase,
    private val getProfileCurrency: GetRepositoryStatusUseCase,
    private val filterEstimationPriceCardsAndSealed: BuyDateSortUseCase,
    private val generateFilterFromCards: CountryFilterUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {

    /**
     * Filtering always starts from fullCards and fullSealedItems rather than the already filtered
     * lists, so widening a filter brings back earlier hidden items; the result pair's first fills
     * cards and second fills sealedItems.
     */
    suspend fun calculateEstimation(data: EstimationData, newValue: FilterPrice) =
        filterEstimationPriceCardsAndSealed(
            BuyDateSortUseCase.BuyDateSortParams(
                cards = data.fullCards,
                sealedItems = data.fullSealedItems,
                filter = newValue,
                sellDateFlag = true
            )
        )
            .map { data.copy(cards = it.first, sealedItems = it.second, filterPrice = newValue) }
            .asResult()

    /**
     * flatMapLatest drops the previous combine when the collection re-emits, and combine emits
     * only after both the filter and currency flows have emitted once.
     */
    private suspend fun loadCards(tabEnum: TabEnum) =
        getEstimationCardsAndSealed(Unit).flatMapLatest { collection ->
            combine(
                generateFilterFromCards(collection.first),
                getProfileCurrency(Unit)
            ) { filters, currency ->
                EstimationData(
                    tabEnum = tabEnum,
                    cards = collection.first,
                    fullCards = collection.first,
                    sealedItems = collection.second,
                    fullSealedItems = collection.second,
                    profileCurrency = currency,
                    filterPrice = FilterPrice(filter = filters)
                )
            }
        }
            .asResult()


    fun bindView(view: EstimationView) {
        super.attach(view)
        with(view) {
            // Each tab selection cancels an in-progress load and reloads from scratch, resetting
            // the price filter to one freshly built from the cards.
            val tabFlow = tabSelections.flatMapLatest { loadCards(it) }
            // Re-emits the current estimation data with every tab change
            val newTabFlow = uiStates.typeCastPayload<EstimationData>()
                .transformLatest { data ->
                    emitAll(tabChanges.map { data.copy(tabEnum = it) }.asResult(false))
                }
            // Recalculates the estimation of the current data for every new price filter
            val newFilterFlow = uiStates.typeCastPayload<EstimationData>()
                .transformLatest { data ->
                    emitAll(priceFilterChanges.flatMapLatest { calculateEstimation(data, it) })
                }
            collectFlows(view, tabFlow, newTabFlow, newFilterFlow)
        }
    }
}
