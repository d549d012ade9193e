package app.remote.api

import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

/**
 * The user's collection entries (table collection) and their cloud copy under user/<uid>.
 */
interface CardApi {
   suspend fun exportCollections(userId: String): Flow<Unit>

   /** The collection entries of one card or sealed item. */
   suspend fun fetch(cardId: String): Flow<List<Collection>>

   suspend fun importCollections(userId: String): Flow<Unit>

   suspend fun getCollections(): Flow<List<Collection>>

   /** Clears the local collection. */
   suspend fun collectionIds(): Flow<Unit>

   suspend fun saveCollections(collections: List<Collection>): Flow<Unit>

   suspend fun deleteCollections(collections: List<Collection>): Flow<Unit>

   suspend fun updateCollection(collection: Collection): Flow<Unit>

   suspend fun getTotalCollectionFlow(): Flow<Int>

   suspend fun deleteCollection(collection: Collection): Flow<Unit>

   /** The day of the earliest entry. */
   suspend fun getCollectionDateFlow(): Flow<LocalDate>

   suspend fun getCollection(cardId: String, addDate: Long): Flow<Collection>
}
