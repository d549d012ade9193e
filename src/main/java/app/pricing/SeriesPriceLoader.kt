/*
 * Builds a price refresh for one fixed series. It pairs the series' cards with the stored
 * price-info map, matches each card to a blueprint, and fills missing IDs into that map. It then
 * requests prices for the updated map and emits "DONE". A mutable copy of the card map is shared
 * by every card step and later passed to getPricesFor.
 */
package app.pricing

import app.remote.api.PriceApi
import app.remote.api.SerieApi
import data.net.dto.PriceInfoCardDTO
import app.presentation.extensions.toSlug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.asFlow as toFlow
import util.zipPair

class SeriesPriceLoader(
    private val repository: PriceApi,
    private val seriesRepository: SerieApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<String>>(logger) {

    override suspend fun execute(params: Unit): Flow<String> {

        // The series name and id are fixed here, so params is ignored.
        return fetchSeriesPrices("Main-english-Royal Blood", "3996")
    }

    private suspend fun fetchSeriesPrices(seriesName: String, seriesId: String): Flow<String> {
        val serieFlow = seriesRepository.getSerieFlow(seriesName)
        // A mutable copy lets each matched card be written back before pricing.
        val pricesFlow = repository.getFirebasePricesData().map {
            it.toMutableMap()
        }


        return zipPair(serieFlow, pricesFlow).flatMapConcat { (serie, cleanCardsMap) ->
            val map = mutableMapOf<String, PriceInfoCardDTO>()
            repository.getCardTraderBlueprints(seriesId).flatMapConcat { blueprints ->
                serie.cards.toFlow().flatMapConcat { card ->
                    val id = "${card.id.toSlug()}-${card.rarity}"
                    // Emits Unit for a matched blueprint and null when the card has none
                    repository.findCardTraderBlueprint(blueprints, card)
                        .map { cardTraderCard ->
                            if (cardTraderCard != null) {
                                // The key joins the slugged card id and the rarity with a hyphen.
                                val dto = cleanCardsMap[id]

                                // Existing IDs are kept and only gaps are filled, while
                                // tcgPlayerId is always replaced. cardMarketIds.first() throws if
                                // that list is empty.
                                val dtoToStore = dto?.copy(
                                    cardTraderBlueprintId = dto.cardTraderBlueprintId
                                        ?: cardTraderCard.id.toString(),
                                    cardMarketProductId = dto.cardMarketProductId
                                        ?: cardTraderCard.cardMarketIds.firstOrNull(),
                                    tcgPlayerId = cardTraderCard.tcgPlayerId
                                ) ?: PriceInfoCardDTO(
                                    cardTraderBlueprintId = cardTraderCard.id.toString(),
                                    tcgPlayerId = cardTraderCard.tcgPlayerId,
                                    cardMarketProductId = cardTraderCard.cardMarketIds.firstOrNull()
                                )
                                map[id] = dtoToStore
                                // The same DTO goes into the shared map, so the !! cannot fail
                                // right after the assignment above.
                                cleanCardsMap[id] = map[id]!!
                                Unit
                            } else {
                                null
                            }
                        }
                }.toList().asFlow()
            }.map {
                // toList waits for every card to finish, so the map is emitted only once all cards
                // are merged.
                cleanCardsMap
            }
        }.flatMapConcat {
            // The whole map is priced, including entries that no blueprint matched.
            repository.pushPricesInfo(it)
        }.map {
            "DONE"
        }
    }
}
