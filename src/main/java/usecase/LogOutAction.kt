package usecase

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

/** Signs the user out (SettingsApi.refreshPurchaseInfo signs out of Firebase Auth). */
class LogOutAction(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger) {
    override suspend fun run(params: Unit): Flow<Unit> = repository.refreshPurchaseInfo()
}
