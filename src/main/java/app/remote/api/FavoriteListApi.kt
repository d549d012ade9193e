package app.remote.api

import domain.model.Card
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow

/**
 * The user's favourite lists (table favorite_list) and their cloud copy in Firestore user/<uid>.
 */
interface FavoriteListApi {
   suspend fun isInFavoriteList(imageName: String, listId: String): Flow<Boolean>

   suspend fun addFavoriteList(imageName: String, listId: String): Flow<Unit>

   suspend fun getFavoriteLists(): Flow<List<FavoriteList>>

   suspend fun removeFavoriteList(imageName: String, listId: String): Flow<Unit>

   suspend fun importFavoriteLists(userId: String): Flow<Unit>

   suspend fun exportFavoriteLists(userId: String): Flow<Unit>

   suspend fun saveFavoriteLists(list: List<FavoriteList>): Flow<Unit>

   suspend fun saveFavoriteList(list: FavoriteList): Flow<Unit>

   /** True while a list holds the card. */
   suspend fun isFavorite(imageName: String): Flow<Boolean>

   suspend fun getDetails(id: String, withCollections: Boolean): Flow<FavoriteList>

   suspend fun getById(id: String): FavoriteList

   suspend fun deleteFavoriteList(list: FavoriteList): Flow<Unit>

   suspend fun clearFavoriteLists(): Flow<Unit>

   /** The cards, each marked favourite when a list holds it. */
   suspend fun observeWithFavorites(cards: List<Card>): Flow<List<Card>>
}
