/*
 * Declares the card_serie calls as suspend functions, so each runs inside a coroutine;
 * AccountRepository wraps them in cold flows.
 */
package app.cards

import app.cards.model.CardSerieEntity
import app.service.ApiService

/**
 * Card-serie links (table card_serie), implemented by CardSerieDaoImpl.
 */
interface AccountApi : ApiService {
  suspend fun insert(cardSerie: CardSerieEntity): Long
  suspend fun insertAll(cardSeries: List<CardSerieEntity>)
  suspend fun delete(cardSerie: CardSerieEntity): Int
  suspend fun deleteAll(cardSeries: List<CardSerieEntity>)
  suspend fun deleteBySerieId(serieId: String)
  /**
   * AccountRepository.observe reads a serie's ids through this.
   */
  suspend fun getCardIdsBySerieId(serieId: String): List<String>
  suspend fun clearAll()
  suspend fun count(): Int
  /**
   * Returns a non-null entity; the signature has no null case for a missing pair.
   */
  suspend fun getBySerieIdAndCardId(serieId: String, cardId: String): CardSerieEntity
  /**
   * AccountRepository.load uses this lookup, the opposite direction of getCardIdsBySerieId.
   */
  suspend fun getSerieIdsByCardId(cardId: String): List<String>
}
