package app.remote.api

import app.cards.model.FilterSerieEntity
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.Flow

/**
 * The series of the catalogues (table serie) with their cards, sealed items and filters.
 */
interface SerieApi {
   /** The serie with its cards (marked favourite), sealed items and filter. */
   suspend fun getSerie(id: String): Flow<Serie>

   suspend fun getSeries(): Flow<List<Serie>>

   suspend fun getSerieDetails(id: String): Flow<Serie>

   suspend fun observeJalteFen(collectionId: String): Flow<List<FilterSerieEntity>>

   /** The serie with its owned sealed items, its filter applied. */
   suspend fun serieFlow(id: String): Flow<Serie>

   suspend fun saveSeries(series: List<Serie>): Flow<Unit>

   /** Recounts the cards of a serie and saves it. */
   suspend fun updateSerie(id: String): Flow<Unit>

   suspend fun loadSerie(id: String): Flow<FilterSerieEntity?>

   suspend fun addSerie(serie: Serie): Flow<Unit>

   /** Saves the serie again from its cards and sealed items, then observes it. */
   suspend fun getSerieFlow(id: String): Flow<Serie>

   suspend fun observeHasActiveFilter(collectionId: String): Flow<Boolean>

   /** Recounts the cards of every serie. */
   suspend fun refreshSeries(): Flow<Unit>

   suspend fun getSerieById(id: String): Flow<Serie>

   /** The series of a category. */
   suspend fun getSeriesFlow(groupId: String): Flow<List<Serie>>

   suspend fun getLocalSeries(): Flow<List<Serie>>

   suspend fun saveSerie(serie: Serie): Flow<Unit>

   suspend fun filterSerie(filterSerie: FilterSerie): Flow<Unit>

   suspend fun deleteSerie(id: String): Flow<Unit>

   /** The number of cards to collect in the series of a catalogue. */
   suspend fun getSeriesCount(database: String): Flow<Int>
}
