/*
 * Returns the boolean that UserApi.isRecommendedUpdate gives for the app version currently held in
 * GameState.
 */
package app.premium

import app.core.GameState
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class RatingEnableFetcher(
    private val remoteConfigRepository: UserApi,
    logger: Logger,
) : BaseUseCase<Int, Flow<Boolean>>(logger) {

    /**
     * The Int params value is never read.
     */
    override suspend operator fun invoke(params: Int): Flow<Boolean> {
        return remoteConfigRepository.isRecommendedUpdate(GameState.appVersionName)
    }
}
