/*
 * Assembles Sealed domain objects by joining progress entities from the progress repository, serie
 * membership and counts from the serie processor, and card lists from the two card APIs. Most read
 * methods follow one pattern. They observe entities and use flatMapLatest, so a new upstream value
 * cancels the inner work still running. They then build one flow per entity, merge those flows,
 * collect them into a list and sort it by number. observeSerieCards and loadSealedItem supply the
 * serie-wide and single-item lookups, while save and remove pass mapped lists straight to the
 * repository.
 */
package app.collection

import app.cards.model.SealedEntity
import app.cards.util.FlowOperators
import app.cards2.AccountRepository as CardSerieProcessor
import app.cards2.ProgressRepository
import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.ListSyncApi
import data.mapper.SealedMapper
import domain.model.Card
import domain.model.Sealed
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import utils.MessageDispatcher

/**
 * Keeps no state beyond the injected repositories, mapper and APIs, so every call builds fresh
 * flows.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SealedInteractor(
    private val processor: ProgressRepository,
    private val cardSerieProcessor: CardSerieProcessor,
    private val mapper: SealedMapper,
    private val cardsRepository: CollectionApi,
    private val collectionsRepository: CardApi
) : ListSyncApi {

    override suspend fun getSerieIds(sealedId: String) = cardSerieProcessor.load(sealedId)
    /**
     * Each progress entity emitted restarts both card lookups, and the mapper runs for every
     * owned/collected pair that combinePair emits.
     */
    override suspend fun getSealedItems(sealedId: String): Flow<Sealed> =
        processor.observeProgressById(sealedId).flatMapLatest { sealed ->
            val ownedCards = cardsRepository.getByListId(sealed.id)
            val collectedCards = collectionsRepository.fetch(sealed.id)
            FlowOperators.combinePair(ownedCards, collectedCards).map { (owned, collected) ->
                mapper.map(sealed, ownedCards = owned, collectedCards = collected)
            }
        }

    override suspend fun saveSealedList(sealedItems: List<Sealed>) = processor.save(mapper.map(sealedItems))
    override suspend fun observeSealed(
        database: String,
        serieId: String
    ): Flow<List<Sealed>> {
        val sealedItems = observeSerieCards(serieId)
        val cards = cardsRepository.observeSealedCards(database, serieId)
        // A new serie list or card list cancels the stages below and reruns them with the fresh
        // pair.
        return FlowOperators.combinePair(sealedItems, cards).flatMapLatest { (sealedList, cardList) ->
            // Sealed ids referenced by the cards that are not part of the serie
            flow {
                // Gathers ids from each card's sealedListId that are neither in the serie nor
                // already gathered, so duplicates drop out. For example, known [s1, s2] with cards
                // [s1, s3] and [s3, s4] gives [s3, s4].
                val knownIds = sealedList.map { it.id }
                val missingIds = mutableListOf<String>()
                cardList.forEach { card ->
                    missingIds.addAll(card.sealedListId.filter { !knownIds.contains(it) && !missingIds.contains(it) })
                }
                emit(missingIds)
            }.flatMapLatest { ids ->
                val items = ids.map { id ->
                    FlowOperators.onErrorReturn(loadSealedItem(id)) {
                        MessageDispatcher.dispatchFirst { "Not found sealedItemId=$id" }
                        null
                    }
                }
                // toList suspends until every merged flow completes, and items arrive in emission
                // order, not id order.
                flowOf(items.merge().toList()).map { it.filterNotNull() }
            }.flatMapLatest { foundItems ->
                val items = sealedList.map { sealed ->
                    val counts = cardSerieProcessor.observeSerieItem(serieId, sealed.id).map { it.number }
                    val collectedCards = collectionsRepository.fetch(sealed.id)
                    FlowOperators.combinePair(counts, collectedCards).map { (count, collected) ->
                        mapper.map(sealed, count, emptyList(), collected)
                    }
                }
                // Serie items are sorted by number, and the items that only cards reference are
                // appended after them without sorting.
                flowOf(items.merge().toList()).map { sortByNumber(it).toMutableList().apply { addAll(foundItems) } }
            }
        }
    }

    /**
     * On each id-list emission, the per-entity flows are merged and collected, and the resulting
     * list is sorted by number.
     */
    override suspend fun getSealedByIds(sealedIds: List<String>): Flow<List<Sealed>> =
        processor.observeProgressByIds(sealedIds).flatMapLatest { sealedList ->
            val items = sealedList.map { sealed ->
                collectionsRepository.fetch(sealed.id).map { cards -> mapper.map(sealed, collectedCards = cards) }
            }
            flowOf(items.merge().toList())
        }.map { sortByNumber(it) }

    override suspend fun getSealedCardIds() = processor.observeLatestProgress()
    override suspend fun removeCards(sealedItems: List<Sealed>) = processor.remove(mapper.map(sealedItems))

    /**
     * Each serie entity gets its serie count, and the nested flatMapLatest restarts the card fetch
     * whenever that count changes.
     */
    override suspend fun observeOwnedSealed(database: String, serieId: String): Flow<List<Sealed>> =
        observeSerieCards(serieId).flatMapLatest { sealedList ->
            val ids = sealedList.map { it.id }
            flowOf(ids).flatMapLatest { idList ->
                val items = idList.filter { id -> sealedList.none { it.id == id } }.map { id ->
                    FlowOperators.onErrorReturn(loadSealedItem(id)) {
                        MessageDispatcher.dispatchFirst { "Not found sealedItemId=$id" }
                        null
                    }
                }
                flowOf(items.merge().toList()).map { it.filterNotNull() }
            }.flatMapLatest { foundItems ->
                val items = sealedList.map { sealed ->
                    cardSerieProcessor.observeSerieItem(serieId, sealed.id).map { it.number }.flatMapLatest { count ->
                        collectionsRepository.fetch(sealed.id).map { cards ->
                            mapper.map(sealed, count, emptyList(), cards)
                        }
                    }
                }
                flowOf(items.merge().toList()).map { sortByNumber(it).toMutableList().apply { addAll(foundItems) } }
            }
        }

    /**
     * Maps only the serie count for each entity and fetches no card lists.
     */
    override suspend fun observeAllSealed(
        database: String,
        serieId: String
    ): Flow<List<Sealed>> = observeSerieCards(serieId).flatMapLatest { sealedList ->
        val items = sealedList.map { sealed ->
            cardSerieProcessor.observeSerieItem(serieId, sealed.id)
                .map { it.number }
                .map { count -> mapper.map(sealed, count) }
        }
        flowOf(items.merge().toList())
    }

    /**
     * Each id list from the serie processor replaces the previous progress subscription, so only
     * the latest membership is observed.
     */
    fun observeSerieCards(serieId: String): Flow<List<SealedEntity>> =
        cardSerieProcessor.observe(serieId).flatMapLatest { ids ->
            processor.observeProgressByIds(ids)
        }

    /**
     * Maps a single entity with its collected cards only, and observeSealed uses it for ids
     * outside the serie.
     */
    suspend fun loadSealedItem(sealedId: String): Flow<Sealed> =
        processor.observeProgressById(sealedId).flatMapLatest { sealed ->
            collectionsRepository.fetch(sealed.id).map { cards -> mapper.map(sealed, collectedCards = cards) }
        }

    /**
     * sortedWith is stable, so items with equal numbers keep their collected order.
     */
    private fun sortByNumber(list: List<Sealed>): List<Sealed> = list.sortedWith(NumberComparator())

    class NumberComparator : Comparator<Sealed> {
        // Orders by ascending number, and compareValues places a null before any non-null value.
        override fun compare(p0: Sealed, p1: Sealed): Int {
            return compareValues(p0.number, p1.number)
        }

    }
}
