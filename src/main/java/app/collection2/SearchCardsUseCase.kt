/*
 * Searches cards by name within a chosen country filter and emits the results as a flow, adding
 * prices only for premium subscribers. doExecute normalizes the query and then takes one of two
 * paths. An empty query lists every card for the country. Otherwise it runs a name search, then
 * detail loading. Both paths end in buildPricedCards. A last step reloads the list through
 * getCardsForList when the global GameState.currentTcg is ONE_PIECE. Because every stage uses
 * flatMapLatest, a new upstream emission cancels the inner flow it replaces.
 */
package app.collection2

import app.cards.util.FlowOperators
import app.core.GameState
import app.core.GameType
import app.premium.CheckPremiumIsEnable
import app.remote.api.CollectionApi
import app.settings.PremiumStatusChecker
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Price
import domain.model.enumclass.FilterCountryEnum
import java.text.Normalizer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import prices.GetCardPrices

class SearchCardsUseCase(
    private val cardsRepository: CollectionApi,
    private val getPricesForCards: GetCardPrices,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    logger: Logger
) : BaseUseCase<SearchCardsUseCase.Param, Flow<List<Card>>>(logger) {

    /**
     * selectCountry is converted with toDatabase before any repository call, so all lookups
     * receive that converted value.
     */
    data class Param(val query: String, val selectCountry: FilterCountryEnum)

    override suspend fun doExecute(param: Param): Flow<List<Card>> {
        /**
         * NFD splits accented letters into a base letter plus combining marks, so "é" reaches the
         * repository as two code points. flowOf emits this single normalized query once.
         */
        return param.query
            .let { query -> Normalizer.normalize(query, Normalizer.Form.NFD) }
            .let { flowOf(it) }
            .flatMapLatest { query ->
                val country = param.selectCountry.toDatabase()
                // Only a truly empty string lists all cards, so a query of spaces still goes to
                // the name search.
                if (query.isEmpty()) {
                    cardsRepository
                        .searchCards(query, country)
                        .flatMapLatest { result -> buildPricedCards(result) }
                } else {
                    // Cards from the search or the fallback are passed through getCardsWithDetails
                    // before pricing.
                    cardsRepository
                        .searchCards(query, country)
                        .flatMapLatest { result ->
                            // Falls back to a second lookup when the first search finds nothing
                            if (result.isNotEmpty()) flowOf(result)
                            else cardsRepository.searchCardsByNameFallback(query, country)
                        }
                        .flatMapLatest { cards ->
                            cardsRepository.getCardsWithDetails(cards)
                                .flatMapLatest { result ->
                                    buildPricedCards(result)
                                }
                        }
                }
            }
            .flatMapLatest { initialCards ->
                if (GameState.currentTcg == GameType.ONE_PIECE) {
                    // isOnlyImages is true for small lists. For example, 19 cards gives true and
                    // 20 gives false.
                    cardsRepository.getCardsForList(
                        cards = initialCards,
                        isOnlyImages = initialCards.size < 20,
                        loadPrice = true
                    )
                } else {
                    flowOf(initialCards)
                }
            }
    }

    // Prices are only attached when premium is enabled and the user is subscribed
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun buildPricedCards(cards: List<Card>): Flow<List<Card>> {
        // Each pair emitted from the two checks restarts the inner flow, so a change in premium or
        // subscription status rebuilds the output.
        return FlowOperators.combinePair(
            checkPremiumIsEnable(Unit),
            checkUserIsSubscribe(Unit)
        )
            .flatMapLatest { (isPremiumEnabled, isSubscribed) ->
                if (!isPremiumEnabled || !isSubscribed) {
                    flowOf(cards)
                } else {
                    val pricesFlow: Flow<Map<String, Price>> =
                        getPricesForCards(GetCardPrices.Param(cards, emptyList()))
                    // Each new price map re-maps the same card list, and every card receives the
                    // whole map through copyWithPrice.
                    pricesFlow.map { priceMap ->
                        cards.map { card ->
                            card.copyWithPrice(priceMap)
                        }
                    }
                }
            }
    }
}
