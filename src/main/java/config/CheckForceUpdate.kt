package config

import app.core.GameState
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

/**
 * True when the remote min_version is above this build. The versions compared are version names
 * ("major.minor"), so the build's is read from GameState, as RatingEnableFetcher does.
 */
class CheckForceUpdate(
    private val remoteConfigRepository: UserApi,
    logger: Logger
) : BaseUseCase<Int, Flow<Boolean>>(logger) {
    override suspend fun doExecute(useCaseData: Int): Flow<Boolean> =
        remoteConfigRepository.isMinVersionUpdate(GameState.appVersionName)
}
