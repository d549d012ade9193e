/*
 * Reconciles saved collections against the card ids known to the card and sealed-item sources,
 * then repairs series flagged as invalid filters. The three sources are combined into one Triple,
 * and flatMapConcat chains each later step so it starts only after the previous flow emits. When
 * no collection card id carries an image suffix, collections whose card id is unknown are deleted;
 * otherwise suffixes are stripped from collection, price and, with deck sync on, deck card ids.
 * Every path ends in the series step, so it runs even when nothing was purged.
 */
package app.collection.usecase

import util.combineFlows
import app.core.FeatureFlags
import app.presentation.extensions.stripImageSuffix
import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.DeckSyncApi
import app.remote.api.ListSyncApi
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import utils.MessageDispatcher

/**
 * Purge collections with missing or orphaned cards.
 */
class PurgeCollectionCardsUseCase(
    private val cardsRepository: CollectionApi,
    private val sealedItemsRepository: ListSyncApi,
    private val collectionsRepository: CardApi,
    private val seriesRepository: SerieApi,
    private val priceRepository: PriceApi,
    private val decksRepository: DeckSyncApi,
    logger: Logger
) : BaseUseCase<Boolean?, Flow<Unit>>(logger) {

    /**
     * The parameter must be non-null, because the cast throws on null before any flow is built.
     */
    override suspend fun perform(param: Boolean?): Flow<Unit> =
        purge(param as Boolean)

    suspend fun purge(fixRarity: Boolean): Flow<Unit> =
        combineFlows(
            cardsRepository.getCardIds(),
            sealedItemsRepository.getSealedCardIds(),
            collectionsRepository.getCollections()
        ) { ids, sealedIds, collections ->
            val mergedIds = ids.toMutableList().apply { addAll(sealedIds) }
            // True as soon as one collection's card id changes when its image suffix is stripped,
            // which selects the rewrite branch below instead of orphan deletion.
            val containsRarity = collections.any { it.cardId != it.cardId.stripImageSuffix() }
            Triple(mergedIds, collections, containsRarity)
        }.flatMapConcat { (cardIds, collections, containsRarity) ->
            if (collections.isEmpty() || cardIds.isEmpty()) {
                flowOf(Unit)
            } else {
                if (!containsRarity) {
                    MessageDispatcher.dispatchFirst { orphanLogMessage() }
                    // Example: collections for cards A and B with known ids [A] leave only B here,
                    // so only B's collection is deleted.
                    val missingCollections =
                        collections.filter { saved -> !cardIds.contains(saved.cardId) }
                    if (missingCollections.isEmpty()) {
                        flowOf(Unit)
                    } else {
                        // toList runs inside the suspending transform, so every delete flow is
                        // collected, concurrently through merge, before the single Unit is
                        // emitted.
                        flowOf(
                            missingCollections
                                .map { id -> collectionsRepository.deleteCollection(id) }
                                .merge()
                                .toList()
                        ).map { }
                    }
                } else {
                    MessageDispatcher.dispatchFirst { rarityLogMessage() }
                    // Stripping happens before filtering, so a suffixed id is kept when its plain
                    // form is a known card id and dropped otherwise.
                    val updatedCollections = collections
                        .map { saved -> saved.copy(cardId = saved.cardId.stripImageSuffix()) }
                        .filter { cardIds.contains(it.cardId) }
                    // Each emission of observeCollections triggers another update with the same
                    // list computed above, followed by the price and deck steps.
                    collectionsRepository.collectionIds()
                        .flatMapConcat { collectionsRepository.saveCollections(updatedCollections) }
                        .flatMapConcat {
                            // All prices are rewritten with stripped card ids so they keep
                            // matching the rewritten collections.
                            priceRepository.getAllPrices().flatMapConcat { prices ->
                                flowOf(priceRepository.insertPrices(
                                    prices.map { price -> price.copy(cardId = price.cardId.stripImageSuffix()) }
                                ))
                            }
                        }
                        .flatMapConcat {
                            // With deck sync off, decks are left untouched and a Unit lets the
                            // chain continue.
                            if (!FeatureFlags.isDecksEnabled()) {
                                flowOf(Unit)
                            } else {
                                decksRepository.getDecks().flatMapConcat { saved ->
                                    decksRepository.loadDecks().flatMapConcat {
                                        // The decks from getDecks are rewritten; loadDecks only
                                        // has to emit before the save. Both the leader id and each
                                        // selector's card id are stripped, and all other deck
                                        // fields are copied unchanged.
                                        val updatedDecks = saved.map { savedDeck ->
                                            val strippedLeader =
                                                savedDeck.leader.copy(id = savedDeck.leader.id.stripImageSuffix())
                                            val updatedSelectors = savedDeck.cardsSelector.map { selector ->
                                                selector.copy(
                                                    card = selector.card.copy(
                                                        id = selector.card.id.stripImageSuffix()
                                                    )
                                                )
                                            }
                                            savedDeck.copy(
                                                leader = strippedLeader,
                                                cardsSelector = updatedSelectors
                                            )
                                        }
                                        decksRepository.saveDecks(updatedDecks)
                                    }
                                }
                            }
                        }
                }
            }
        }.flatMapConcat {
            // Runs once per emission of the previous stage. Only series with isInvalidFilterSerie
            // are touched, each by waiting for its serie flow and then calling updateSeries, all
            // merged and collected before one Unit is emitted.
            seriesRepository.getSeries().flatMapConcat { series ->
                flowOf(
                    series.filter { it.isInvalidFilterSerie() }
                        .map { serie ->
                            seriesRepository.getSerieFlow(serie.id)
                                .flatMapConcat {
                                    seriesRepository.refreshSeries()
                                }
                        }
                        .merge()
                        .toList()
                ).map { }
            }
        }

    private fun rarityLogMessage() = "[PurgeCollectionCards] Collections contains rarity"

    private fun orphanLogMessage() = "[PurgeCollectionCards] Remove orphaned collections"
}
