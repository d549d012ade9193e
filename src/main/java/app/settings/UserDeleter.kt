/*
 * Returns the repository's getSubscriptionStatus Boolean flow unchanged, with no mapping or error
 * handling added.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow

class UserDeleter(
    private val userRepository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {

    override suspend fun run(params: Unit): Flow<Boolean> {
        return userRepository.getSubscriptionStatus()
    }
}
