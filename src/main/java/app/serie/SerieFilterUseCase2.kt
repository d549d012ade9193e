/*
 * Applies a filter to a serie and returns the serie as read afterwards. The serie is loaded, the
 * filter request is sent unless the filter is default, and then the serie is fetched by id.
 */
package app.serie

import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf

class SerieFilterUseCase2(private val repository: SerieApi, logger: Logger) :
    BaseUseCase<FilterSerie, Flow<Serie>>(logger) {

    override suspend fun doExecute(param: FilterSerie): Flow<Serie> {
        return loadSerieFilter(param)
    }

    suspend fun loadSerieFilter(filterSerie: FilterSerie): Flow<Serie> {
        // Each step starts only after the previous one emits, so getSerieById runs once for each
        // value from the filter step.
        return repository.loadSerie(filterSerie.serieId)
            .flatMapConcat {
                // A default filter skips the filtering request but still lets the serie reload
                if (filterSerie.isDefault()) {
                    flowOf(Unit)
                } else {
                    repository.filterSerie(filterSerie)
                }
            }
            .flatMapConcat { repository.getSerieById(filterSerie.serieId) }
    }
}
