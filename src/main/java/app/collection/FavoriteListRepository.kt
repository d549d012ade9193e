/*
 * Keeps favorite lists whose cards are stored in each entity's cardSelector field as a JSON list
 * of (image name, added epoch millis, count) triples. Membership edits observe a list through
 * processor, decode the triples, change them, re-encode and pass the copy to processor.update.
 * Reads turn each triple into a CardSelector by loading its card from cardsRepository in
 * toCardSelectorFlow, then hand the entity and selectors to the mapper. Import and export move
 * lists between the Firestore document user/{userId} and local storage, and saveFavoriteList and
 * deleteFavoriteList also call updateCollectionsLastUpdateNow after writing.
 */
package app.collection

import app.cards.model.FavoriteListEntity
import app.cards.util.currentDateTimeIn as now
import app.cards.util.catchError as onErrorReturn
import app.cards.util.epochMillisOf as toEpochMillis
import app.cards.util.toDateTime as toLocalDateTime
import app.cards2.EpisodeRepository
import app.presentation.extensions.stripImageSuffix
import app.remote.api.CollectionApi
import app.remote.api.FavoriteListApi
import app.remote.api.SettingsApi
import app.firebase.observeDocument as documentFlow
import app.firebase.writeAll as setAll
import utils.MessageDispatcher
import data.mapper.FavoriteListMapper
import data.net.dto.FavoriteListDTO
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import domain.model.Card
import domain.model.FavoriteList
import domain.model.selector.CardSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FavoriteListRepository(
    private val processor: EpisodeRepository,
    private val cardsRepository: CollectionApi,
    private val userRepository: SettingsApi,
    private val mapper: FavoriteListMapper
) : FavoriteListApi {
    /**
     * The list is re-read on each emission of observeById, and stored names are compared after
     * stripImageSuffix while imageName is used as given.
     */
    override suspend fun isInFavoriteList(imageName: String, listId: String): Flow<Boolean> {
        val source = processor.observeById(listId)
        return source.map { list ->
            Json.decodeFromString<List<Triple<String, Long, Int>>>(list.cardSelector)
                .any { it.first.stripImageSuffix() == imageName }
        }
    }
    override suspend fun addFavoriteList(imageName: String, listId: String): Flow<Unit> {
        // The update runs inside flatMapLatest, so it is issued for each emission of the observed
        // list.
        return processor.observeById(listId).flatMapLatest { list ->
            val selectors = Json.decodeFromString<List<Triple<String, Long, Int>>>(
                list.cardSelector
            ).toMutableList()
            // No check is made for an existing entry, so adding a name already present appends a
            // second triple; removeFavoriteList later drops every matching triple.
            selectors.add(Triple(imageName, LocalDateTime.now().toEpochMillis(), 1))
            val result = list.copy(
                cardSelector = Json.encodeToString(selectors)
            )
            processor.update(result)
        }
    }
    override suspend fun getFavoriteLists(): Flow<List<FavoriteList>> {
        // merge interleaves the per-list flows, so the order of the result follows which list
        // finished first, not the stored order, and toList suspends until every inner flow
        // completes.
        return processor.observeAll().flatMapLatest { lists ->
            flowOf(
                lists.map {
                    // flowOf(it) emits the entity once, and false makes each card load use
                    // getCard.
                    toCardSelectorFlow(flowOf(it), false)
                }.merge().toList()
            )
        }
    }
    /**
     * Every triple whose stripped name equals imageName is removed; the other triples are written
     * back unchanged, suffix included.
     */
    override suspend fun removeFavoriteList(imageName: String, listId: String): Flow<Unit> {
        return processor.observeById(listId).flatMapLatest { list ->
            val selectors =
                Json.decodeFromString<List<Triple<String, Long, Int>>>(list.cardSelector)
                    .filter { it.first.stripImageSuffix() != imageName }
            processor.update(
                list.copy(
                    cardSelector = Json.encodeToString(selectors)
                )
            )
        }
    }
    override suspend fun importFavoriteLists(userId: String): Flow<Unit> {
        // The "favorite_list" field is read from each emitted snapshot of the user document, and a
        // missing or null field counts as empty.
        return Firebase.firestore.documentFlow("user/$userId").flatMapLatest { document ->
            val dtos = document.get<List<FavoriteListDTO>?>("favorite_list") ?: emptyList()
            flowOf(dtos).map { mapper.dtosToEntities(it) }.flatMapLatest { entities ->
                if (entities.isEmpty()) {
                    // An empty remote set emits Unit and leaves local lists untouched.
                    flowOf(Unit)
                } else {
                    MessageDispatcher.dispatchFirst { "importAllFavoriteList -> user/$userId / size=${entities.size}" }
                    // Local lists are cleared before saving, so the imported set replaces rather
                    // than merges with what was stored.
                    clearFavoriteLists().flatMapLatest {
                        processor.save(entities)
                    }
                }
            }
        }
    }
    override suspend fun exportFavoriteLists(userId: String): Flow<Unit> {
        // The DTOs come from getFavoriteLists, so the lists are rebuilt with loaded cards before
        // they are converted.
        return Firebase.firestore.documentFlow("user/$userId").flatMapLatest { document ->
            getFavoriteLists().map { mapper.modelsToDtos(it) }.flatMapLatest { dtos ->
                if (dtos.isEmpty()) {
                    flowOf(Unit)
                } else {
                    MessageDispatcher.dispatchFirst { "exportAllFavoriteList -> user/$userId / size=${dtos.size}" }
                    // Lists are written into the favorite_list subcollection under the user
                    // document.
                    document.reference.collection("favorite_list").document.setAll(dtos)
                }
            }
        }
    }
    /**
     * Unlike saveFavoriteList, this bulk save does not call updateCollectionsLastUpdateNow.
     */
    override suspend fun saveFavoriteLists(list: List<FavoriteList>): Flow<Unit> {
        return processor.save(
            mapper.modelsToEntities(list),
        )
    }
    override suspend fun saveFavoriteList(list: FavoriteList): Flow<Unit> {
        // updateCollectionsLastUpdateNow is chained after insert, so it runs only once the insert
        // flow emits.
        return processor.insert(mapper.modelToEntity(list)).flatMapLatest {
            userRepository.updateCollectionsLastUpdateNow()
        }
    }
    override suspend fun isFavorite(
        imageName: String,
    ): Flow<Boolean> {
        // Emits true when any stored list holds a triple whose stripped name equals imageName.
        return processor.observeAll().map { entities ->
            entities.any { list ->
                Json.decodeFromString<List<Triple<String, Long, Int>>>(list.cardSelector)
                    .any { it.first.stripImageSuffix() == imageName }
            }
        }
    }
    override suspend fun getDetails(
        id: String,
        withCollections: Boolean
    ): Flow<FavoriteList> {
        // withCollections is passed on as nonNullCard, choosing observeNonNullCard over getCard.
        return toCardSelectorFlow(processor.observeById(id), withCollections)
    }
    /**
     * Takes only the first emission, loading cards with getCard.
     */
    override suspend fun getById(id: String): FavoriteList = getDetails(id, false).first()

    /**
     * The names from all lists are collected into one set per emission, and each given card is
     * copied with isFavorite set to whether its id is in that set.
     */
    override suspend fun observeWithFavorites(cards: List<Card>): Flow<List<Card>> =
        processor.observeAll().map { lists ->
            val imageNames = lists.flatMap { list ->
                Json.decodeFromString<List<Triple<String, Long, Int>>>(list.cardSelector).map { it.first.stripImageSuffix() }
            }.toSet()
            cards.map { it.copy(isFavorite = it.id in imageNames) }
        }

    override suspend fun deleteFavoriteList(list: FavoriteList): Flow<Unit> {
        // The row is removed, followed by a sync request like saveFavoriteList.
        return processor.delete(mapper.modelToEntity(list)).flatMapLatest {
            userRepository.updateCollectionsLastUpdateNow()
        }
    }
    override suspend fun clearFavoriteLists(): Flow<Unit> {
        return processor.clear()
    }
    fun toCardSelectorFlow(flow: Flow<FavoriteListEntity>, nonNullCard: Boolean): Flow<FavoriteList> {
        // For a list with triples added at 2000 and 1000 millis, both cards are loaded and the
        // selectors are ordered 1000 then 2000.
        return flow.flatMapLatest { favoriteList ->
            val selectorFlows = Json.decodeFromString<List<Triple<String, Long, Int>>>(
                favoriteList.cardSelector
            ).map { (image, addDate, count) ->
                val imageName = image.stripImageSuffix()
                // Each stored name is stripped of its suffix before the card lookup.
                val cardFlow = if (nonNullCard) {
                    cardsRepository.observeNonNullCard(imageName)
                } else {
                    cardsRepository.getCard(imageName)
                }
                // A card that fails to load is skipped.
                cardFlow.onErrorReturn { null }
                    .filter { it != null }
                    .map { card ->
                        CardSelector(card!!, addDate.toLocalDateTime(), count)
                    }
            }
            // toList waits until every card flow completes before the model is built, and sortedBy
            // puts the oldest addDate first.
            flowOf(selectorFlows.merge().toList()).map { selectors ->
                mapper.entityToModel(favoriteList, selectors.sortedBy { it.addDate })
            }
        }
    }

    companion object
}
