/*
 * Splits the requested collection entries into non-sealed and sealed groups, looks up the matching
 * cards and sealed items by their cardId values, and pairs the two result lists. The split flows
 * are zipped, and flatMapLatest builds the repository lookups from that pair. Each lookup then
 * passes through createCopic, which, when duplicates are requested, turns each result into one
 * copy per matching collection entry.
 */
package app.collection2

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.zipFlows
import app.remote.api.CollectionApi
import app.remote.api.ListSyncApi
import domain.model.Card
import domain.model.Collection
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class CollectionCardsUseCase(
    private val cardsRepository: CollectionApi,
    private val sealedItemsRepository: ListSyncApi,
    logger: Logger,
) : BaseUseCase<CollectionCardsUseCase.Param, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {

    data class Param(
        val collections: List<Collection>,
        val withDuplicateCards: Boolean,
    )

    override suspend fun execute(params: Param) = buildCardsFlow(params)

    suspend fun buildCardsFlow(params: Param): Flow<Pair<List<Card>, List<Sealed>>> {
        /**
         * Sealed entries go to the sealed-items repository and all others to the card repository,
         * so each entry is looked up in exactly one place.
         */
        val collectionsFlow = flow { emit(params.collections.filter { !it.isSealed() }) }
        val collectionsSealedFlow = flow { emit(params.collections.filter { it.isSealed() }) }
        return zipFlows(collectionsFlow, collectionsSealedFlow).flatMapLatest { (collections, collectionsSealed) ->
            val cardsFlow = cardsRepository.getCardsByIds(collections.map { it.cardId })
                .createCopic(params, collections)
            val sealedCardsFlow = sealedItemsRepository.getSealedByIds(collectionsSealed.map { it.cardId })
                .createCopic(params, collectionsSealed)
            zipFlows(cardsFlow, sealedCardsFlow)
        }
    }

    // With duplicates requested, emits one copy per collection entry, each holding only that entry.
    private fun Flow<List<Card>>.createCopic(
        params: Param,
        newCollections: List<Collection>,
    ) = object : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            this@createCopic.collect { oldValue ->
                val value = if (params.withDuplicateCards) {
                    // Entries A and B (both cardId 1) and C (cardId 2) against results containing
                    // only card 1 give two copies of card 1, one holding [A] and one [B]; C yields
                    // nothing.
                    newCollections.mapNotNull { col ->
                        oldValue.firstOrNull { col.cardId == it.id }?.copy(collections = listOf(col))
                    }
                } else {
                    // Repository results pass through as they arrive, keeping the collections the
                    // repository attached.
                    oldValue
                }
                collector.emit(value)
            }
        }
    }

    /**
     * Same per-entry copying as the card version, applied to sealed items by matching cardId
     * against each item's id.
     */
    private fun Flow<List<Sealed>>.createCopic(
        params: Param,
        newCollections: List<Collection>,
    ) = object : Flow<List<Sealed>> {
        override suspend fun collect(collector: FlowCollector<List<Sealed>>) {
            this@createCopic.collect { oldValue ->
                val value = if (params.withDuplicateCards) {
                    newCollections.mapNotNull { col ->
                        oldValue.firstOrNull { col.cardId == it.id }?.copy(collections = listOf(col))
                    }
                } else {
                    oldValue
                }
                collector.emit(value)
            }
        }
    }
}
