package config

import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

/** Fetches and activates the remote config; emits whether the fetch succeeded. */
class SyncRemoteConfig(
    private val remoteConfigRepository: UserApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {
    override suspend fun doExecute(useCaseData: Unit): Flow<Boolean> = remoteConfigRepository.fetchConfig()
}
