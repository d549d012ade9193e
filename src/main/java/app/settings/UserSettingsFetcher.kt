/*
 * Use case whose run returns the repository's checkDeviceConnection Boolean flow directly, so both
 * emissions and errors pass through untouched.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow

/**
 * Returns the repository's user-settings result as-is.
 */
class UserSettingsFetcher(
    private val userRepository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {

    override suspend fun run(params: Unit): Flow<Boolean> {
        return userRepository.checkDeviceConnection()
    }
}
