package app.settings

import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger

class GetRepositoryByStringUseCase(
    private val repository: SerieApi,
    logger: Logger
) : BaseUseCase(logger) {
    /**
     * The param must be a non-null String, or the cast throws before the repository call.
     */
    override suspend fun doExecute(param: Any?): Any? {
        return execute(param as String)
    }

    suspend fun execute(param: String) = repository.getByString(param)
}
