/*
 * Exposes SettingsApi.getAdminModeEnable as a Boolean flow. doExecute forwards its Unit parameter
 * to execute, which keeps no state and does not transform the flow.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class GetRepositoryEntityUseCase(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {
    override suspend fun doExecute(param: Unit): Any? {
        return execute(param)
    }

    override suspend fun execute(param: Unit): Flow<Boolean> = repository.getAdminModeEnable()
}
