/*
 * Exposes the Boolean flow from SerieApi.observeHasActiveFilter for a given string. doExecute
 * forwards the string to execute without changing it.
 */
package app.settings

import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class GetRepositoryByStringUseCase(
    private val repository: SerieApi,
    logger: Logger
) : BaseUseCase<String, Flow<Boolean>>(logger) {
    override suspend fun doExecute(param: String): Any? {
        return execute(param)
    }

    override suspend fun execute(param: String) = repository.observeHasActiveFilter(param)
}
