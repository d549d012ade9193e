/*
 * Declares the favorite_list calls as suspend functions: single and list forms of insert and
 * delete, reads, and a full clear.
 */
package app.cards

import app.cards.model.FavoriteListEntity
import app.service.ApiService

/**
 * Favourite lists (table favorite_list), implemented by FavoriteListDaoImpl.
 */
interface ConfigApi : ApiService {
  suspend fun insertFavoriteList(favoriteList: FavoriteListEntity): Long
  suspend fun insertFavoriteLists(favoriteList: List<FavoriteListEntity>)
  suspend fun deleteFavoriteList(favoriteList: FavoriteListEntity): Int
  suspend fun deleteFavoriteLists(favoriteList: List<FavoriteListEntity>)
  suspend fun getAllFavoriteLists(): List<FavoriteListEntity>
  /**
   * The return type is non-null, so the signature gives no way to report an unknown id.
   */
  suspend fun findFavoriteList(id: String): FavoriteListEntity
  suspend fun deleteAllFavoriteLists()
}
