package app.remote.api

import domain.model.Sealed
import kotlinx.coroutines.flow.Flow

/**
 * The sealed items of the catalogue (table sealed) with their series and collection entries.
 */
interface ListSyncApi {
   /** The ids of the series that hold a sealed item. */
   suspend fun getSerieIds(sealedId: String): Flow<List<String>>

   suspend fun getSealedItems(sealedId: String): Flow<Sealed>

   suspend fun saveSealedList(sealedItems: List<Sealed>): Flow<Unit>

   /** The sealed items of a serie with the cards' other sealed items and the collection entries. */
   suspend fun observeSealed(database: String, serieId: String): Flow<List<Sealed>>

   suspend fun getSealedByIds(sealedIds: List<String>): Flow<List<Sealed>>

   suspend fun getSealedCardIds(): Flow<List<String>>

   suspend fun removeCards(sealedItems: List<Sealed>): Flow<Unit>

   suspend fun observeOwnedSealed(database: String, serieId: String): Flow<List<Sealed>>

   /** The sealed items of a serie, without collection entries. */
   suspend fun observeAllSealed(database: String, serieId: String): Flow<List<Sealed>>
}
