/*
 * Declares the serie calls as suspend functions; MessageRepository wraps each in a cold flow.
 */
package app.cards

import app.cards.model.SerieEntity
import app.service.ApiService

/**
 * Series (table serie), implemented by SerieDaoImpl.
 */
interface MessageApi : ApiService {
  suspend fun insertSerieRows(series: List<SerieEntity>)
  suspend fun findAllSeries(): List<SerieEntity>
  suspend fun deleteAllSeries()
  /**
   * Non-null return; MessageRepository.delete also calls it to find the row it then passes to
   * deleteSerie.
   */
  suspend fun findSerieById(id: String): SerieEntity
  suspend fun findSeriesByCategoryId(categoryId: String): List<SerieEntity>
  suspend fun deleteSerieRows(series: List<SerieEntity>)
  suspend fun deleteSerie(serie: SerieEntity): Int
  suspend fun insertSerie(serie: SerieEntity): Long
  suspend fun findSeriesByDatabase(database: String): List<SerieEntity>
}
