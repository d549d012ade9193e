/*
 * Streams price data for a deck's leader colour in the user's selected country. CountryPricesFlow
 * turns each country choice into its database string. transformLatest then forwards every value of
 * fetchCountryPrices for that string, and when a new country arrives it drops the fetch still
 * running for the older one.
 */
package app.cards.search

import app.remote.api.CollectionApi
import app.settings.GetSelectCountry
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Deck
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class DeckCountryUseCase(
    private val repository: CollectionApi,
    private val getSelectCountry: GetSelectCountry,
    logger: Logger,
) : BaseUseCase<Deck, Flow<List<Card>>>(logger) {
    public override suspend fun doExecute(param: Deck): Flow<List<Card>> {
        return getSelectCountry(Unit)
            .let(::CountryPricesFlow)
            .transformLatest { countryPrices ->
                repository.searchCards("", param.leader.color, countryPrices ?: "")
                    .also { flow -> emitAll(flow) }
            }
    }

    private class CountryPricesFlow(
        private val flow: Flow<FilterCountryEnum>,
    ) : Flow<String?> {

        public override suspend fun collect(collector: FlowCollector<String?>) =
            flow.collect(CountryStringCollector(collector))
    }

    private class CountryStringCollector(
        private val collector: FlowCollector<String?>,
    ) : FlowCollector<FilterCountryEnum> {

        /**
         * Only the string from toDatabase reaches the repository, never the enum itself. So the
         * country is matched by that stored form.
         */
        override suspend fun emit(value: FilterCountryEnum) =
            collector.emit(value.toDatabase())
    }
}
