/*
 * Returns the series flow from repository.getSeriesFlow for the category id passed as params, with no
 * filtering or sorting applied.
 */
package app.serie

import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Serie
import kotlinx.coroutines.flow.Flow

class GetCategorySeriesUseCase(
    private val repository: SerieApi,
    logger: Logger
) : BaseUseCase<String, Flow<List<Serie>>>(logger) {

    override suspend fun doExecute(params: String): Flow<List<Serie>> {
        return repository.getSeriesFlow(params)
    }
}
