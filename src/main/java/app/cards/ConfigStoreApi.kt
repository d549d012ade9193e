/*
 * Declares the filter_serie calls as suspend functions, with filters read or deleted by serie id.
 */
package app.cards

import app.cards.model.FilterSerieEntity
import app.service.ApiService

/**
 * Per-serie filters (table filter_serie), implemented by FilterSerieDaoImpl.
 */
interface ConfigStoreApi : ApiService {
  suspend fun insert(filter: FilterSerieEntity): Long
  suspend fun insertAll(filters: List<FilterSerieEntity>)
  suspend fun delete(filter: FilterSerieEntity): Int
  suspend fun deleteAll(filters: List<FilterSerieEntity>)
  suspend fun deleteBySerieId(serieId: String)
  suspend fun getAll(): List<FilterSerieEntity>
  /**
   * The only nullable return here, so callers must handle null.
   */
  suspend fun getBySerieId(serieId: String): FilterSerieEntity?
}
