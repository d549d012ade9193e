/*
 * Connects the local card store to the Firebase Realtime Database path user/<userId>, converting
 * between entities, domain models and DTOs through the mapper. Export reads a snapshot of that
 * path, turns each list emitted by observeAllCollections into DTOs and uploads them under the
 * snapshot's "collections" child. Import works the other way: it reads that child as a DTO list,
 * cleans it and saves the result as entities. The other methods wrap the processor's flows with
 * mapper conversions, and upload and removal chain a settings sync after the processor call. Every
 * chaining uses flatMapConcat, so inner flows run one after another and never overlap.
 */
package app.collection

import app.cards2.CardRepository2
import app.firebase.snapshotFlow
import app.firebase.uploadCollections
import app.presentation.extensions.stripImageSuffix
import app.remote.api.CardApi
import app.remote.api.SettingsApi
import data.mapper.CollectionMapper
import data.net.dto.CollectionDTO
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.database.database
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.cards.util.fromEpochMillis
import app.usecase.Logger

/**
 * Repository that handles collection synchronization between local storage and remote API.
 * Provides functionality to import, export, and manage user collections.
 */
class CollectionSyncRepository(
    private val processor: CardRepository2,
    private val mapper: CollectionMapper,
    private val userRepository: SettingsApi
) : CardApi {

    /**
     * Exports all collections for the specified user.
     *
     * @param userId The ID of the user whose collections should be exported
     * @return Flow emitting a Unit when export is complete
     */
    override suspend fun exportCollections(userId: String): Flow<Unit> =
        Firebase.database.snapshotFlow("user/$userId")
            .flatMapConcat { snapshot ->
                // Retrieve all collections, convert to DTOs, and upload to remote
                getCollections()
                    .map { mapper.modelsToDtos(it) }
                    .flatMapConcat { dtoList ->
                        if (dtoList.isEmpty()) return@flatMapConcat flowOf(Unit)
                        // This runs only for non-empty lists, because an empty list has already
                        // returned a single Unit without uploading. For example, three local
                        // collections log "size=3".
                        Logger.log { "exportAllCollection -> user/$userId / size=${dtoList.size}" }
                        // The reference comes from the same snapshot that started this export, so
                        // the upload targets user/<userId>/collections.
                        val colRef = snapshot.child("collections").ref
                        // The flow from uploadCollections becomes this method's output. Each list
                        // emitted by observeAllCollections is uploaded in turn.
                        uploadCollections(colRef, dtoList)
                    }
            }

    /**
     * Observes the collection entries of one card or sealed item.
     *
     * @param cardId The ID of the card
     * @return Flow emitting a list of collections for the card
     */
    override suspend fun fetch(cardId: String): Flow<List<Collection>> =
        processor.observeCardById(cardId).map { collectionEntities ->
            mapper.entitiesToModels(collectionEntities).toList()
        }

    /**
     * Imports all collections from remote storage for the specified user.
     *
     * @param userId The ID of the user whose collections should be imported
     * @return Flow emitting a Unit when import is complete
     */
    override suspend fun importCollections(userId: String): Flow<Unit> =
        Firebase.database.snapshotFlow("user/$userId")
            .flatMapConcat { snapshot ->
                // Stored collections of this user, empty when nothing is stored
                val remoteList = snapshot.child("collections").value<List<CollectionDTO>?>() ?: emptyList()
                // Wrapping the list, which has already been read, in a single-emission flow means
                // the cleaning and saving steps run once for each snapshot.
                flowOf(remoteList)
                    .map { collectionList ->
                        collectionList
                            .filter { it.cardId.isNotEmpty() }
                            .map {
                                // Entries with an empty cardId were dropped just above, so only
                                // non-empty ids are stripped, and copy keeps every other DTO field
                                // unchanged. The cleaned DTOs then pass through two mapper steps,
                                // DTO to model and then model to entity.
                                it.copy(cardId = it.cardId.stripImageSuffix())
                            }
                            .let { mapper.modelsToEntities(mapper.dtosToModels(it)) }
                    }
                    .flatMapConcat { collectionList ->
                        if (collectionList.isEmpty()) return@flatMapConcat flowOf(Unit)
                        // Logging comes after the empty check, so only imports that will actually
                        // save something are logged.
                        Logger.log { "importAllCollection -> user/$userId / size=${collectionList.size}" }

                        // The value emitted by collectionIds is ignored; its emissions serve only
                        // as the trigger for the save. Each emission saves the same entity list
                        // again.
                        collectionIds().flatMapConcat {
                            // The list saved is the cleaned entity list from the snapshot, not
                            // anything that collectionIds emitted.
                            processor.saveCards(collectionList)
                        }
                    }
            }


    /**
     * Observes all collections in the database.
     *
     * @return Flow emitting a list of all collections
     */
    override suspend fun getCollections(): Flow<List<Collection>> =
        processor.observeCardList().map { mapper.entitiesToModels(it) }

    /**
     * Unlike observeAllCollections, this passes processor.observeCards through without any mapper
     * conversion.
     */
    override suspend fun collectionIds() : Flow<Unit> =
        processor.observeCards()

    /**
     * Saves a list of collections.
     *
     * @param collections The collections to save
     * @return Flow emitting a Unit when save is complete
     */
    override suspend fun saveCollections(collections: List<Collection>): Flow<Unit> =
        processor.saveCards(mapper.modelsToEntities(collections))

    /**
     * Deletes a list of collections.
     *
     * @param collections The collections to delete
     * @return Flow emitting a Unit when deletion is complete
     */
    override suspend fun deleteCollections(collections: List<Collection>): Flow<Unit> =
        processor.deleteCards(mapper.modelsToEntities(collections))

    /**
     * Uploads a single collection and synchronizes user settings.
     *
     * @param collection The collection to upload
     * @return Flow emitting a Unit when upload is complete
     */
    override suspend fun updateCollection(collection: Collection): Flow<Unit> =
        processor.uploadCards(mapper.modelToEntity(collection))
            .flatMapConcat {
                // The settings sync starts only after uploadCards emits, and the sync's flow
                // becomes the result, so callers see completion of the sync rather than of the
                // upload.
                userRepository.updateCollectionsLastUpdateNow()
            }

    /**
     * The count from processor.observeCardCount is returned unchanged.
     */
    override suspend fun getTotalCollectionFlow(): Flow<Int> =
        processor.observeCardCount()

    /**
     * Removes a single collection and synchronizes user settings.
     *
     * @param collection The collection to remove
     * @return Flow emitting a Unit when removal is complete
     */
    override suspend fun deleteCollection(collection: Collection): Flow<Unit> =
        processor.removeCards(mapper.modelToEntity(collection))
            .flatMapConcat {
                // As with upload, the settings sync waits for removeCards to emit, and it runs
                // once for each of its emissions.
                userRepository.updateCollectionsLastUpdateNow()
            }

    /**
     * Observes the collection timestamps converted to dates.
     *
     * @return Flow emitting the date for each emitted timestamp
     */
    override suspend fun getCollectionDateFlow() =
        processor.observeAllCards().map {
            // Each value emitted by observeAllCards is converted with the localDate extension, so
            // callers receive dates rather than raw values.
            fromEpochMillis(it)
        }

    /**
     * Observes the collection entry of a card added at a specific timestamp.
     *
     * @param cardId The ID of the card
     * @param timestamp The add date of the entry
     * @return Flow emitting the collection for the card and timestamp
     */
    override suspend fun getCollection(
        cardId: String,
        timestamp: Long
    ): Flow<Collection> =
        processor.observeCardByIdAndTime(cardId, timestamp)
            .map { mapper.entityToModel(it) }

    companion object
}
