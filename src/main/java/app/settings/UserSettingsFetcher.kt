package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi

/**
 * Returns the repository's user-settings result as-is, typed only as Any?.
 */
class UserSettingsFetcher(
    private val userRepository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Any?>(logger) {

    override suspend fun run(params: Unit): Any? {
        return userRepository.checkDeviceConnection()
    }
}
