/*
 * Writes the premium-enabled flag through SettingsApi.setPremiumEnabled.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger

class SetPremiumEnabledUseCase(
    private val repository: SettingsApi,
    logger: Logger
): BaseUseCase(logger) {
    override suspend fun doExecute(param: Any?): Any? {
        // The parameter must be a Boolean. Null or any other type makes this cast throw.
        return execute(param as Boolean)
    }

    suspend fun execute(param: Boolean) = repository.setPremiumEnabled(param)
}
