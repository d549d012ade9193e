/*
 * Declares the category calls as suspend functions; getByDatabase reads the categories of one
 * database name.
 */
package app.cards

import app.cards.model.CategoryEntity
import app.service.ApiService

/**
 * Categories (table category), implemented by CategoryDaoImpl.
 */
interface SessionApi : ApiService {
  suspend fun insert(obj: CategoryEntity): Long
  suspend fun insertList(obj: List<CategoryEntity>)
  suspend fun delete(obj: CategoryEntity): Int
  suspend fun deleteList(obj: List<CategoryEntity>)
  suspend fun getAll(): List<CategoryEntity>
  suspend fun getByDatabase(database: String): List<CategoryEntity>
  suspend fun deleteAll()
}
