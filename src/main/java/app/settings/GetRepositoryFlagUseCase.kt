/*
 * Returns the Boolean flow from SettingsApi.getProfileSerieViewModule. doExecute forwards its Unit
 * parameter to execute, which passes the flow through unchanged.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class GetRepositoryFlagUseCase(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {
    override suspend fun doExecute(param: Unit): Any? {
        return execute(param)
    }

    override suspend fun execute(param: Unit) = repository.getProfileSerieViewModule()
}
