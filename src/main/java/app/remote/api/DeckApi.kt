package app.remote.api

import domain.model.Category
import kotlinx.coroutines.flow.Flow

/**
 * The card catalogues (tables category, serie, card, card_serie, sealed) and their download from
 * Storage database/<db>.json.
 */
interface DeckApi {
   /** Saves the date of the catalogue that was downloaded and clears the force-update flag. */
   suspend fun saveRefreshData(date: String): Flow<Unit>

   suspend fun saveCategories(dbName: String, categories: List<Category>): Flow<Unit>

   suspend fun observeSeries(id: String): Flow<List<Category>>

   suspend fun getCategories(): Flow<List<Category>>

   /** Clears the catalogue tables. */
   suspend fun cleanupObsolete(): Flow<Unit>

   /** True when the remote catalogue date is later than the saved one. */
   suspend fun needsRefresh(refreshData: String): Flow<Boolean>

   suspend fun fetchCategories(databaseName: String): Flow<List<Category>>

   suspend fun hasForceRefresh(): Flow<Boolean>
}
