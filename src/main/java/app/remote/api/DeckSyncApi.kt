package app.remote.api

import data.net.dto.TalteTixDTO
import domain.model.Deck
import kotlinx.coroutines.flow.Flow

/**
 * The user's decks (table deck), their cloud copy in Firestore user/<uid> and the meta decks of
 * Storage decks/decks.json.
 */
interface DeckSyncApi {
   /** Clears the local decks. */
   suspend fun loadDecks(): Flow<Unit>

   suspend fun loadDeck(leaderId: String, addDate: Long, withCollections: Boolean): Flow<Deck>

   suspend fun importDecks(userId: String): Flow<Unit>

   suspend fun saveDecks(decks: List<Deck>): Flow<Unit>

   suspend fun saveDeck(deck: Deck): Flow<Unit>

   suspend fun deleteDeck(deck: Deck): Flow<Unit>

   suspend fun getDecks(): Flow<List<Deck>>

   suspend fun exportDecks(userId: String): Flow<Unit>

   suspend fun getDeckMetas(): Flow<List<TalteTixDTO>>
}
