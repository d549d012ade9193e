/*
 * Declares the deck calls as suspend functions: single and list insert and delete, reads and a
 * full clear.
 */
package app.cards

import app.cards.model.DeckEntity
import app.service.ApiService

/**
 * Decks (table deck), implemented by DeckDaoImpl.
 */
interface QuotaApi : ApiService {
  suspend fun insertDeck(deck: DeckEntity): Long
  suspend fun insertDecks(decks: List<DeckEntity>)
  suspend fun deleteDeck(deck: DeckEntity): Int
  suspend fun deleteDecks(decks: List<DeckEntity>)
  suspend fun getAllDecks(): List<DeckEntity>
  /**
   * A deck is looked up by leader id and add date together, not by one id.
   */
  suspend fun findDeck(leaderId: String, addDate: Long): DeckEntity
  suspend fun deleteAllDecks()
}
