/*
 * Declares the sealed-product calls as suspend functions, with single and list forms of insert,
 * delete and read by id.
 */
package app.cards

import app.cards.model.SealedEntity
import app.service.ApiService

/**
 * Sealed products (table sealed), implemented by SealedDaoImpl.
 */
interface ProfileApi : ApiService {
  suspend fun insert(obj: SealedEntity): Long
  suspend fun insertList(obj: List<SealedEntity>)
  suspend fun delete(obj: SealedEntity): Int
  suspend fun deleteList(obj: List<SealedEntity>)
  suspend fun getById(id: String): SealedEntity
  suspend fun getByIds(ids: List<String>): List<SealedEntity>
  /**
   * Returns ids only, without the rows.
   */
  suspend fun getAllIds(): List<String>
  suspend fun deleteAll()
}
