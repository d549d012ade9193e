/*
 * Forwards a Unit parameter to SettingsApi.getCount and returns its result unchanged.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger

class GetRepositoryCountUseCase(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Any?, Any?>(logger) {
    override suspend fun doExecute(param: Any?): Any? {
        // Null or any value other than Unit makes this cast throw.
        return execute(param as Unit)
    }

    suspend fun execute(param: Unit) = repository.getCount()
}
