/*
 * Finds cards with no market product id in the fetched price data, dispatching each as a
 * JSON-style line and emitting all such lines as one string per paired series and price result.
 */
package app.pricing

import app.cards.util.asFlow as toFlow
import app.cards.util.zipPair
import app.presentation.extensions.toSlug
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import utils.MessageDispatcher

class LoadPricesUseCase(
    private val repository: PriceApi,
    private val seriesRepository: SerieApi,
    logger: Logger,
) : BaseUseCase<Unit, Flow<String>>(logger) {

    override suspend fun execute(parameters: Unit): Flow<String> = fetchPrices()

    /**
     * The inner toList calls collect every card before map runs, so the single emitted string
     * holds every unmatched line; it is empty when all cards have a product id.
     */
    suspend fun fetchPrices(): Flow<String> =
        seriesRepository.getSeries().zipPair(repository.getPricesData())
            .flatMapConcat { (series, pricesData) ->
                var list = ""

                // Itera a través de cada serie
                flowOf(series.toFlow().flatMapConcat { serie ->
                    val cardFlow = serie.cards.toFlow()

                    // Usar map para recorrer las cartas de manera secuencial
                    flowOf(cardFlow
                        .map { card ->
                            val currentCard = pricesData.products["${card.id.toSlug()}-${card.rarity}"]
                            // A null here covers both a missing key, such as "abc-R" for slug abc
                            // and rarity R, and an entry whose product id is null.
                            if (currentCard?.cardMarketProductId == null) {
                                val cardLine = "\"${card.id.toSlug()}-${card.rarity}\": { \"cardMarketProductId\": \"\" },"
                                MessageDispatcher.dispatchFirst { cardLine }
                                list += "$cardLine\n"
                            }
                            Unit
                        }
                        .toList()) // Completa el flujo de las cartas
                }.toList()).map { list }
            }
}
