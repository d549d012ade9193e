/*
 * Declares the price calls as suspend functions, reading prices by one card id, by several ids or
 * all at once.
 */
package app.cards

import app.cards.model.PriceEntity
import app.service.ApiService

/**
 * Card prices (table price), implemented by PriceDao.
 */
interface ListApi : ApiService {
  suspend fun deleteAll(list: List<PriceEntity>)
  suspend fun insert(prices: PriceEntity): Long
  suspend fun deleteOne(price: PriceEntity): Int
  /**
   * The one single-row read, typed nullable.
   */
  suspend fun getByCardId(cardId: String): PriceEntity?
  suspend fun getByCardIds(cardIds: List<String>): List<PriceEntity>
  suspend fun getAll(): List<PriceEntity>
  suspend fun insertAll(prices: List<PriceEntity>)
}
