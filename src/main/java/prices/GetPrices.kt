package prices

import app.remote.api.PriceApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Price
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.PriceSourceEnum
import app.presentation.extensions.toSlug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.premium.CheckPremiumIsEnable
import settings.GetProfileCurrency
import app.cards.util.FlowOperators

class GetPrices(
    private val repository: PriceApi,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val getPriceSource: GetPriceSource,
    private val getProfileCurrency: GetProfileCurrency,
    logger: Logger
) : BaseUseCase<List<String>, Flow<Map<String, Price>>>(
    logger
) {
    override suspend fun execute(param: List<String>) = getPrices(param)

    suspend fun getPrices(cardIds: List<String>): Flow<Map<String, Price>> {
        // Any change in premium state, price source or profile currency restarts the request, and
        // flatMapLatest cancels the previous price flow.
        return PricesFlowMapper(
            FlowOperators.combineTriple(
                checkPremiumIsEnable(Unit),
                getPriceSource(Unit),
                getProfileCurrency(Unit),
            ).flatMapLatest { (isPremium, priceSource, currency) ->
                if (!isPremium) {
                    // Non-premium users get an empty list, so the mapped result is an empty map
                    // rather than no emission at all.
                    return@flatMapLatest flowOf(emptyList())
                }
                CurrencyPricesFlowMapper(
                    repository.getPricesByIds(
                        // "fr/" ids are also requested under their "us/" counterpart
                        cardIds.map { it.toSlug() }.toMutableList().apply {
                            // Only ids with the exact lowercase "fr/" prefix are duplicated, so
                            // the request list can grow to twice the input size.
                            addAll(cardIds.filter { it.startsWith("fr/") }
                                .map {
                                    // Replaces the first two characters only, keeping the slash,
                                    // e.g. "fr/abc" becomes "us/abc" before slugging.
                                    it.replaceRange(0, 2, "us").toSlug()
                                })
                        }
                    ),
                    priceSource = priceSource,
                    currency = currency
                )
            }
        )
    }

    private class PricesFlowMapper(
        private val source: Flow<List<Price>>,
    ) : Flow<Map<String, Price>> {
        override suspend fun collect(collector: FlowCollector<Map<String, Price>>) {
            source.collect(PricesByCardId(collector))
        }
    }

    private class CurrencyPricesFlowMapper(
        private val source: Flow<List<Price>>,
        private val priceSource: PriceSourceEnum,
        private val currency: CurrencyEnum,
    ) : Flow<List<Price>> {
        override suspend fun collect(collector: FlowCollector<List<Price>>) {
            source.collect(CurrencyPricesCopier(collector, priceSource, currency))
        }
    }

    private class PricesByCardId(
        private val collector: FlowCollector<Map<String, Price>>
    ) : FlowCollector<List<Price>> {
        override suspend fun emit(value: List<Price>) {
            // When several prices share a cardId, the last one in the list wins, so an order
            // change alters the result.
            collector.emit(value.associateBy { it.cardId })
        }
    }

    private class CurrencyPricesCopier(
        private val collector: FlowCollector<List<Price>>,
        private val priceSource: PriceSourceEnum,
        private val currency: CurrencyEnum,
    ) :
        FlowCollector<List<Price>> {
        override suspend fun emit(value: List<Price>) {
            // Every price is stamped with the currently selected source and currency, overriding
            // whatever the api returned.
            collector.emit(value.map { it.copy(favoritePriceSource = priceSource, profileCurrency = currency) })
        }
    }
}
