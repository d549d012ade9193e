/*
 * Fetches the serie by id, then for each emitted value loads and saves its cards through
 * LoadCardsLambda, one value at a time.
 */
package app.collection

import domain.model.Serie
import kotlinx.coroutines.flow.flatMapConcat

class LoadSeriesLambda(private val repository: SerieRepositoryImpl,private val serie:Serie) {
    suspend fun loadSerie(s:Unit) = repository.cardsRepository.getSerie(serie.id)
        .flatMapConcat {
            LoadCardsLambda(serie, repository).collectCards(it)
        }

}
