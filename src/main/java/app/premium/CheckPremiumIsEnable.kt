/*
 * Returns whether premium is enabled, as UserApi.isPremiumVersionSupported reports it for the app version
 * held in GameState.
 */
package app.premium

import app.core.GameState
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class CheckPremiumIsEnable(
    private val remoteConfigRepository: UserApi,
    logger: Logger,
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {
    override suspend fun execute(params: Unit): Flow<Boolean> {
        return remoteConfigRepository.isPremiumVersionSupported(GameState.appVersionName)
    }
}
