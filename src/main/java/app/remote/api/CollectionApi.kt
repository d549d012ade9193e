package app.remote.api

import domain.model.Card
import kotlinx.coroutines.flow.Flow

/**
 * The card catalogue (table card, with card_serie and the user's collection entries). A database
 * argument is one database key or a comma-separated list of them, as FilterCountryEnum.toDatabase()
 * gives.
 */
interface CollectionApi {
   /** The cards of a sealed list. */
   suspend fun getByListId(sealedListId: String): Flow<List<Card>>

   /** The cards of a serie, numbered in it. */
   suspend fun observeSealedCards(database: String, serieId: String): Flow<List<Card>>

   /** The cards of a serie, numbered in it, with their collection entries. */
   suspend fun observeCards(database: String, serieId: String): Flow<List<Card>>

   suspend fun getCard(cardId: String): Flow<Card>

   /** The ids of the series that hold the card. */
   suspend fun getSerieIdsForCard(cardId: String): Flow<List<String>>

   /** The card with its collection entries. */
   suspend fun observeNonNullCard(cardId: String): Flow<Card>

   suspend fun getCardsByIds(cardIds: List<String>): Flow<List<Card>>

   suspend fun getCardIds(): Flow<List<String>>

   /** The ids of the cards and sealed items of a serie. */
   suspend fun getCardIds(serieId: String): Flow<List<String>>

   suspend fun updateCards(cards: List<Card>): Flow<Unit>

   /** Cards whose name, French name, illustrator or number holds the query, in the databases. */
   suspend fun searchCards(query: String, database: String): Flow<List<Card>>

   /** The same search among the cards of one color. */
   suspend fun searchCards(query: String, color: String, database: String): Flow<List<Card>>

   /** The cards of a type (e.g. LEADER) in the databases. */
   suspend fun fetch(type: String, database: String): Flow<List<Card>>

   /** The cards whose name or number is the given one, in the database (all databases when null). */
   suspend fun fetchCardsByName(name: String, database: String?): Flow<List<Card>>

   /** The cards again, with their collection entries when database is set, the lowest rarity first when useSmallRarity is set. */
   suspend fun fetchCardsByList(cards: List<Card>, database: Boolean, useSmallRarity: Boolean): Flow<List<Card>>

   /** The search again with the query's accents left out (é as e). */
   suspend fun searchCardsByNameFallback(query: String, database: String): Flow<List<Card>>

   /** The cards with their collection entries. */
   suspend fun getCardsWithDetails(cards: List<Card>): Flow<List<Card>>

   /** The cards with their collection entries (for the shown list). */
   suspend fun getCardsForList(cards: List<Card>, isOnlyImages: Boolean, loadPrice: Boolean): Flow<List<Card>>

   /** The distinct features of the cards. */
   suspend fun getCardNames(): Flow<List<String>>
}
