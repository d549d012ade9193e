/*
 * Builds a price flow for one card name that follows premium status, price source and profile
 * currency. Through flatMapLatest, each new combination of those three cancels the running lookup
 * and starts a fresh one. Non-premium users get a bare Price with no repository call. Premium
 * lookups pass through PriceFlow and PriceCollector, which fill in nulls and stamp the source and
 * currency on each price.
 */
package prices

import app.cards.util.FlowOperators
import app.premium.CheckPremiumIsEnable
import app.presentation.extensions.toSlug
import app.remote.api.PriceApi
import app.settings.GetRepositoryStatusUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Price
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class PriceFetcher(
    private val repository: PriceApi,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val getPriceSource: PriceSourceFetcher,
    private val getProfileCurrency: GetRepositoryStatusUseCase,
    logger: Logger
) : BaseUseCase<String, Flow<Price?>>(logger) {

    /**
     * The parameter is the raw card name; slugging happens inside fetchPrice.
     */
    override suspend fun doExecute(param: String): Flow<Price?> {
        return fetchPrice(param)
    }

    suspend fun fetchPrice(
        name: String,
    ): Flow<Price?> {
        // Combine les trois flux (premium, source de prix, devise) en un flux de Triple
        return FlowOperators.combineTriple(
            checkPremiumIsEnable(Unit),
            getPriceSource(Unit),
            getProfileCurrency(Unit)
        )
            .flatMapLatest { (hasPremium, source, currency) ->
                // Si l'utilisateur n'a pas le premium on ne veut pas que le repository soit utilisé
                if (!hasPremium) {
                    // Only the slug is set here, so source and currency keep whatever defaults
                    // Price has.
                    flowOf(Price(name.toSlug()))
                } else {
                    PriceFlow(
                        repository.getPriceById(name.toSlug())
                            .flatMapLatest { price ->
                                // Si le prix n'existe pas, on essaie avec la langue us
                                if (price == null && name.startsWith("fr/")) {
                                    // Only "fr/" names get a retry: "fr/abc" becomes "us/abc"
                                    // before slugging. Any other missing price stays null, and
                                    // PriceCollector fills it in.
                                    repository.getPriceById(name.replaceRange(0, 2, "us").toSlug())
                                } else {
                                    flowOf(price)
                                }
                            },
                        name,
                        source,
                        currency
                    )
                }
            }
    }

    /**
     * When this flow is collected, every emission of the lookup goes through PriceCollector.
     */
    private class PriceFlow(
        private val flow: Flow<Price?>,
        private val name: String,
        private val source: PriceSourceEnum,
        private val currency: CurrencyEnum
    ) : Flow<Price> {

        override suspend fun collect(collector: FlowCollector<Price>) {
            flow.collect(PriceCollector(collector, name, source, currency))
        }
    }

    private class PriceCollector(
        private val collector: FlowCollector<Price>,
        private val name: String,
        private val source: PriceSourceEnum,
        private val currency: CurrencyEnum
    ) : FlowCollector<Price?> {
        override suspend fun emit(value: Price?) {
            // A null becomes Price(slug), so the output is never null. The source and currency
            // from the current combination then overwrite the values the repository returned.
            collector.emit((value ?: Price(name.toSlug())).copy(
                favoritePriceSource = source,
                profileCurrency = currency
            ))
        }
    }
}
