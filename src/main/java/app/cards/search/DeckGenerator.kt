/*
 * Builds a Deck from a pasted deck list, given either as lines like 4xNAME or as a JSON array of
 * card names. The list is parsed into amount and name pairs, and each pair is looked up through
 * CollectionApi in its own flow. All of these flows are merged so the lookups run concurrently,
 * and each lookup that fails is reported and dropped. The resolved selectors are then split into
 * the LEADER card and the rest, and the rest are re-sorted into input order.
 */
package app.cards.search

import app.cards.util.catchError
import app.cards.util.currentDateTime
import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import app.remote.api.CollectionApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck
import domain.model.selector.CardSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import kotlinx.serialization.json.Json
import utils.MessageDispatcher

class DeckGenerator(
    private val cardsRepository: CollectionApi,
    logger: Logger
) : BaseUseCase<DeckGenerator.DeckParams, Flow<Deck>>(logger) {

    data class DeckParams(
        val deckString: String,
        val database: String,
        val lowRarity: Boolean,
        val prefillDatabase: Boolean
    )

    override suspend fun doExecute(param: DeckParams): Flow<Deck> {
        return flowOf(parseDeckString(param.deckString))
            .flatMapConcat { basicList ->
                // allow simultaneous requests
                val time = currentDateTime().epochMillisOf()
                val flows = basicList.mapIndexed { index: Int, (amount, name) ->
                    val cardFlow: Flow<CardSelector?> = cardsRepository.fetchCardsByName(name, param.database)
                        .flatMapConcat {
                            // When prefillDatabase is set and the chosen database has no match,
                            // the lookup is repeated with a null database.
                            if (param.prefillDatabase && it.isEmpty()) cardsRepository.fetchCardsByName(name, null)
                            else flowOf(it)
                        }
                        .flatMapConcat { cards ->
                            cardsRepository.fetchCardsByList(cards = cards, database = true, useSmallRarity = param.lowRarity)
                        }.map { cards ->
                            CardSelector(
                                card = cards.first(),
                                addDate = (time + index).toDateTime(),
                                nbSelect = amount,
                                position = index
                            )
                        }

                    // a card that cannot be resolved is reported and left out of the deck
                    cardFlow.catchError {
                        MessageDispatcher.dispatchSecond {
                            "[GenerateDeck] card not found $name"
                        }
                        // Returning null lets the failed entry be removed by filterNotNull below.
                        null
                    }

                }
                // merge emits results in the order they complete, and toList waits until every
                // lookup has finished.
                flowOf(flows.merge().toList())
                    .map { results -> results.filterNotNull() }
                    .map { list ->
                        val leader = list.first { it.card.type == "LEADER" }.card
                        val time = currentDateTime()
                        val deckCards = list.filterNot { it.card.type == "LEADER" }
                            .sortedWith { a, b ->
                                compareValues(a.position, b.position)
                            }
                        Deck(leader, time, null, cardsSelector = deckCards)
                    }
            }
    }

    fun parseDeckString(deckString: String): List<Pair<Int, String>> {
        // A leading "[" means the input is treated as a JSON array of names.
        return if (deckString.startsWith("[")) parseGroupedCards(deckString)
        else parseCardList(deckString)

    }

    fun parseCardList(decklist: String): List<Pair<Int, String>> {
        val regex = Regex("(\\d+)x([A-Z0-9-]+)")
        // A line such as "4xOP01-001" becomes (4, "OP01-001"), and lines that do not fully match
        // are skipped.
        return decklist.lines().mapNotNull {
            regex.matchEntire(it)?.run {
                val (amount, name) = destructured
                amount.toInt() to name
            }
        }
    }

    fun parseGroupedCards(deckString: String): List<Pair<Int, String>> {
        val parser = Json
        val array: MutableList<String> = parser.decodeFromString<MutableList<String>>(deckString)
        // A leading "Exported from" header entry is dropped before counting.
        if (array.first().startsWith("Exported from")) array.removeAt(0)
        return array
            .groupBy { it }
            .map { (name, list) ->
                list.size to name
            }
    }
}
