/*
 * Turns a deck into a flow of formatted price strings. doExecute gathers every card id plus the
 * leader id, requests prices and the profile currency as flows, and joins them with zipPair.
 * PriceFlow wraps that joined source and gives each collector its own PriceCollector. For each
 * price map and currency pair it receives, PriceCollector totals the deck and emits one formatted
 * string.
 */
package app.cards.search

import app.cards.util.zipPair
import app.presentation.extensions.toSlug
import app.settings.GetRepositoryStatusUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck
import domain.model.Price
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import prices.GetPrices
import utils.CurrencyConverter

class DeckPriceUseCase(
	private val getPrices : GetPrices,
	private val getProfileCurrency : GetRepositoryStatusUseCase,
	logger: Logger
) : BaseUseCase<DeckPriceUseCase.DeckPriceParam, Flow<String>>(logger) {
	data class DeckPriceParam (
		val deck : Deck,
		val isFrench : Boolean
	)

	override suspend fun doExecute(param: DeckPriceParam): Flow<String> {
		val theList = param.deck.cardsSelector.map { it.card.id }
			.toMutableList()
			.also {
			 // The leader is appended last, so its price is requested alongside the selected
			 // cards.
			 it.add(param.deck.leader.id)
		}
		val pricesInFlow = getPrices(theList)
		val currencyInFlow = getProfileCurrency(Unit)
		return PriceFlow(pricesInFlow.zipPair(currencyInFlow), param)
	}

	private fun priceOf (id : String, prices : Map<String, Price>) : Double {
		// French card ids fall back to the US price
		val price = prices[id.toSlug()]?:
		if(id.startsWith("fr/"))
			// replaceRange(0, 2) swaps the first two characters, so "fr/abc" becomes "us/abc"
			// before slugging.
			prices[id.replaceRange(0, 2, "us").toSlug()]
		else null
		// An id with no price in either form counts as 0.0, so missing prices lower the total
		// rather than failing.
		return price?.priceOrMin ?: 0.0
	}

	private inner class PriceCollector(val collector: FlowCollector<String>, val param: DeckPriceParam) : FlowCollector<Pair<Map<String, Price>, CurrencyEnum>> {
		override suspend fun emit(value: Pair<Map<String, Price>, CurrencyEnum>) {
			val (prices, currency) = value
			// The leader's price is the fold seed and is counted once, while each card is weighted
			// by nbSelect. For example, a leader at 1.0 and a card at 2.0 selected 3 times gives
			// 7.0.
			val packValue = param.deck.cardsSelector.fold(priceOf(param.deck.leader.id, prices)) { sum, c ->
				sum + priceOf(c.card.id, prices) * c.nbSelect }
			collector.emit(CurrencyConverter.formatForProfile(packValue, currency, param.isFrench))
		}
	}

	/**
	 * Every collect call starts a fresh collection of source.
	 */
	private inner class PriceFlow(val source: Flow<Pair<Map<String, Price>, CurrencyEnum>>, val param: DeckPriceParam) : Flow<String> {
		override suspend fun collect(collector: FlowCollector<String>) {
			source.collect(PriceCollector(collector, param))
		}
	}
}
