/*
 * Emits the metadata of one deck, chosen by its position, and enriches that deck's cards. The deck
 * list flow is reduced to the matching deck and paired through zipPair with a boolean price gate.
 * The price stage swaps in priced cards only when the gate is true. The collection stage then
 * fetches each card and copies its collections onto it. Both stages use flatMapConcat, so each
 * upstream emission is fully handled before the next one.
 */
package app.cards.search

import app.cards.util.zipPair
import app.premium.CheckPremiumIsEnable
import app.remote.api.CollectionApi
import app.settings.PremiumStatusChecker
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.TalteTix
import domain.model.selector.CardSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import prices.GetCardPrices

class DeckPriceFlowUseCase(
    private val getDecksMeta: TalteTixListUseCase,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val getPricesForCards: GetCardPrices,
    private val cardsRepository: CollectionApi,
    logger: Logger
) : BaseUseCase<DeckPriceFlowUseCase.Param, Flow<TalteTix>>(logger) {
    override suspend fun doExecute(params: Param): Flow<TalteTix>? {
        return loadDeckPrices(params)
    }

    suspend fun loadDeckPrices(param: Param): Flow<TalteTix> {
        val decks = getDecksMeta.execute(Unit)

        return decks
            .map {
                // Kotlin's first throws NoSuchElementException when no deck has the requested
                // position, and that exception fails the whole flow.
                it.first { meta -> meta.deck.position == param.position }
            }
            .zipPair(
                if (!param.withPrice)
                    flowOf(false)
                else checkPremiumIsEnable.execute(Unit).zipPair(checkUserIsSubscribe.execute(Unit))
                    .map { it.first && it.second })
            .flatMapConcat {
                // With the gate closed, the deck passes through unchanged and no price lookup
                // happens.
                if (!it.second)
                    flowOf(it.first)
                else {
                    val cards = it.first.deck.cardsSelector.map { it.card }
                    // Only the deck's own cards are priced; each card is replaced by its
                    // copyWithPrice result, and every new price emission re-emits the whole deck.
                    getPricesForCards.execute(GetCardPrices.Param(cards, emptyList()))
                        .map { prices ->
                            it.first.copy(
                                deck = it.first.deck.copy(
                                    cardsSelector = it.first.deck.cardsSelector.map { selector ->
                                        selector.copy(
                                            card = selector.card.copyWithPrice(
                                                prices
                                            )
                                        )
                                    }
                                )
                            )
                        }
                }
            }
            .flatMapConcat {
                // Builds one flow per card; merge interleaves them, so the collected selectors are
                // re-sorted by position to restore deck order.
                val flows: MutableList<Flow<CardSelector>> = java.util.ArrayList()
                for (cardSelector in it.deck.cardsSelector) {
                    val flow: Flow<CardSelector> =
                        cardsRepository.getCard(cardSelector.card.id)
                            .map { card ->
                                cardSelector.copy(
                                    card = cardSelector.card.copy(
                                        collections = card.collections
                                    )
                                )
                            }
                    flows.add(flow)
                }
                // Collects every card flow to completion before emitting the deck once
                flowOf(flows.merge().toList())
                    .map { selectors ->
                        it.copy(
                            deck = it.deck.copy(
                                cardsSelector = selectors.sortedBy { selector -> selector.position }
                            )
                        )
                    }

            }
    }

    /**
     * position picks the deck; withPrice turns the price stage on.
     */
    data class Param(val position: Int, val withPrice: Boolean)
}
