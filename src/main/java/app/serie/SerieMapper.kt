/*
 * Saves series filters one at a time, collecting each repository flow to its end before the next
 * starts; the returned flow then emits one Unit.
 */
package app.serie

import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FilterSerie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Saves the filters of several series (table filter_serie), one after another. */
class SerieMapper(private val repository: SerieApi, logger: Logger) :
    BaseUseCase<List<FilterSerie>, Flow<Unit>>(logger) {

    override suspend fun doExecute(useCaseData: List<FilterSerie>): Any? = execute(useCaseData)

    override suspend fun execute(param: List<FilterSerie>): Flow<Unit> = flow {
        param.forEach { repository.filterSerie(it).collect {} }
        // An empty list emits Unit at once, and a failing save ends the flow before this point.
        emit(Unit)
    }
}
