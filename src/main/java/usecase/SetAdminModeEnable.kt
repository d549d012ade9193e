package usecase

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

/** Saves whether admin mode (the data tools) is on. */
class SetAdminModeEnable(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {
    override suspend operator fun invoke(param: Boolean) = repository.setAdminModeEnable(param)
}
