/*
 * Loads one deck and, when asked, attaches card prices to it. The deck flow is paired with a
 * boolean flow that is true only when both premium flags hold. flatMapLatest then either passes
 * the deck on unchanged or starts a price lookup for its cards, re-emitting the priced deck once
 * per price map. A newer pair cancels any lookup still running for the previous pair.
 */
package app.cards.search

import app.cards.util.zipPair
import app.premium.CheckPremiumIsEnable
import app.remote.api.DeckSyncApi
import app.settings.PremiumStatusChecker
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck
import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import prices.GetCardPrices

class DeckPricesUseCase(
    private val repository: DeckSyncApi,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val getPricesForCards: GetCardPrices,
    logger: Logger,
) : BaseUseCase<DeckPricesUseCase.DeckPricesParam, Flow<Deck>>(logger) {
    /**
     * leaderId, addDate and withCollections go straight to loadDeck, while withPrice only decides
     * whether the premium checks are started at all.
     */
    data class DeckPricesParam(
        val leaderId: String,
        val addDate: Long,
        val withCollections: Boolean,
        val withPrice: Boolean,
    )

    public override suspend fun doExecute(param: DeckPricesParam): Flow<Deck> {
        val deckFlow = repository.loadDeck(param.leaderId, param.addDate, param.withCollections)
        // Prices are only loaded when requested and both premium checks pass
        val shouldLoadPricesFlow: Flow<Boolean> = if (param.withPrice) {
            val premiumEnabledFlow = checkPremiumIsEnable(Unit)
            val userSubscribedFlow = checkUserIsSubscribe(Unit)
            // DeckPricesFlow folds the two premium values into one AND result. When withPrice is
            // false, no premium flow is collected and the flag is a single false.
            premiumEnabledFlow.zipPair(userSubscribedFlow)
                .let(::DeckPricesFlow)
        } else flowOf(false)

        return deckFlow.zipPair(shouldLoadPricesFlow).flatMapLatest { (deckResult, shouldLoadPrices) ->
            if (!shouldLoadPrices) return@flatMapLatest flowOf(deckResult)

            // Card order follows cardsSelector, and the second list in the price Param is always
            // empty here.
            val cardList = deckResult.cardsSelector.map { selector -> selector.card }
            getPricesForCards(GetCardPrices.Param(cardList, emptyList()))
                .let { DeckCardsFlow(it, deckResult) }
        }
    }

    private class DeckPricesFlow(
        private val flow: Flow<Pair<Boolean, Boolean>>,
    ) : Flow<Boolean> {

        public override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(DeckPricesCollector(collector))
    }

    private class DeckPricesCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Pair<Boolean, Boolean>> {

        /**
         * For example, (true, false) emits false, so an unsubscribed user gets no prices even when
         * premium is enabled.
         */
        override suspend fun emit(value: Pair<Boolean, Boolean>) =
            collector.emit(value.first && value.second)
    }

    private class DeckCardsFlow(
        private val flow: Flow<Map<String, Price>>,
        private val deck: Deck,
    ) : Flow<Deck> {

        override suspend fun collect(collector: FlowCollector<Deck>) =
            flow.collect(DeckCardPriceCollector(collector, deck))
    }

    private class DeckCardPriceCollector(
        private val collector: FlowCollector<Deck>,
        private val deck: Deck,
    ) : FlowCollector<Map<String, Price>> {

        override suspend fun emit(value: Map<String, Price>) {
            // Every selector is rebuilt from the deck captured when the lookup started, not from
            // the previous emission, so each price map fully replaces the prices applied by the
            // one before it. The deck's other fields are kept by copy.
            val update = deck.cardsSelector.map { cardSelector ->
                val card = cardSelector.card
                cardSelector.copy(card = card.copyWithPrice(value))
            }
            collector.emit(deck.copy(cardsSelector = update))
        }
    }
}
