/*
 * Builds a JSON map linking each sealed product of one serie to its cardTraderId, cardMarketId and
 * tcgPlayerId. A serie and a price result are combined. Then the sealed blueprints of an expansion
 * are fetched. Each blueprint list drives a flow that walks the serie's sealed products and fills
 * a map that the output flow also reads. When the walk ends, that map is encoded, logged and
 * emitted as one string.
 */
package app.pricing

import app.cards.util.asFlow as toFlow
import app.cards.util.zipPair
import app.presentation.extensions.buildJsonConfig
import app.presentation.extensions.logLongMessage
import app.presentation.extensions.toSlug
import app.remote.api.ListSyncApi
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import data.net.dto.PriceInfoCardDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.serialization.encodeToString
import utils.MessageDispatcher

class GenerateCtSealedPrices(
    private val repository: PriceApi,
    private val seriesRepository: SerieApi,
    private val sealedItemsRepository: ListSyncApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<String>>(logger) {


    /**
     * Always uses one fixed serie name and expansion id.
     */
    override suspend fun run(input: Unit): Flow<String> {
        return fetchSealedPrices("Main-world-Stellar Crown", "3787")
    }


    suspend fun fetchSealedPrices(
        serieName: String,
        expansionId: String
    ): Flow<String> {
        // With flatMapLatest, a new serie and price pair cancels work still running for the
        // previous pair and starts again with a new, empty map.
        return seriesRepository.getSerie(serieName)
            .zipPair(repository.getFirebasePricesData())
            .flatMapLatest { (serie, ppByCardTrader) ->
                val mappedCardsItem: MutableMap<String, PriceInfoCardDTO> = mutableMapOf()

                // Matches each sealed product of the serie to its CardTrader blueprint by name
                val listener = repository.getCardTraderBlueprints(expansionId).flatMapLatest { cardTraderBlueprints ->
                    flowOf(
                        flow {
                            // toList drains this whole flow before flowOf emits, so every sealed
                            // product is handled before listener yields.
                            serie.sealed.toFlow().collect { sealed ->
                                val query = when {
                                    // Order matters: an Elite Trainer Box name also ends in Box,
                                    // so it is tested first. For a serie named Alpha, a name
                                    // ending in Booster queries Alpha Booster.
                                    sealed.name.endsWith("Booster") -> "${serie.name} Booster"
                                    sealed.name.endsWith("Elite Trainer Box") -> "${serie.name}: Elite Trainer Box"
                                    sealed.name.endsWith("Box") -> "${serie.name} Booster Box"
                                    else -> ""
                                }
                                MessageDispatcher.dispatchFirst {

                                    "Query = $query"
                                }
                                // Products that match no suffix get an empty query and never reach
                                // the map.
                                if (query.isNotEmpty()) {
                                    // Exact, case-sensitive name match; the first blueprint with
                                    // that name wins.
                                    val cardTraderBlueprint =
                                        cardTraderBlueprints.find { cardTraderBlueprint -> cardTraderBlueprint.name == query }
                                    MessageDispatcher.dispatchFirst {

                                        "cardTraderBlueprint = $cardTraderBlueprint"
                                    }
                                    if (cardTraderBlueprint != null) {
                                        // Only the first cardMarketId is kept; an empty list or a
                                        // null tcgPlayerId becomes an empty string.
                                        val cardMarketItem = cardTraderBlueprint.cardMarketIds.firstOrNull() ?: ""
                                        val item = PriceInfoCardDTO(
                                            cardTraderBlueprintId = cardTraderBlueprint.id.toString(),
                                            cardMarketProductId = cardMarketItem,
                                            tcgPlayerId = cardTraderBlueprint.tcgPlayerId ?: "",
                                        )
                                        val slug = sealed.id.toSlug()
                                        // Keys are slugs, so two products with the same slug keep
                                        // the later match.
                                        mappedCardsItem[slug] = item
                                    }
                                }
                                emit(Unit)
                            }
                        }.toList()
                    )
                }

                flow {
                    // Each listener emission encodes the whole map as it stands at that moment.
                    listener.collect {
                        val json = buildJsonConfig(true).encodeToString(mappedCardsItem)
                        logLongMessage(json)
                        emit(json)
                    }
                }

            }
    }
}
