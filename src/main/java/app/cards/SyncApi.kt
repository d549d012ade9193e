/*
 * Declares the collection calls as suspend functions, reading entries per card, per card and add
 * date, or all at once.
 */
package app.cards

import app.cards.model.CollectionEntity
import app.service.ApiService

/**
 * The user's collection (table collection), implemented by CollectionDaoImpl.
 */
interface SyncApi : ApiService {
  suspend fun insertEntity(entity: CollectionEntity): Long
  suspend fun insertEntities(entities: List<CollectionEntity>)
  suspend fun getAllEntities(): List<CollectionEntity>
  suspend fun getByCardId(cardId: String): List<CollectionEntity>
  /**
   * A card id and an add date together pick one entry, returned non-null.
   */
  suspend fun getByCardIdAndAddDate(cardId: String, addDate: Long): CollectionEntity
  /**
   * Returns a plain Long, so the signature has no null case for an empty table.
   */
  suspend fun findEarliestAddDate(): Long
  suspend fun deleteEntity(entity: CollectionEntity): Int
  suspend fun deleteEntities(entities: List<CollectionEntity>)
  suspend fun deleteAll()
  suspend fun count(): Int
}
