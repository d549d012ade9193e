package usecase

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

/** Saves whether the cards show as a grid of pictures (true) or as a list. */
class SetCardViewModule(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {
    override suspend operator fun invoke(param: Boolean) = repository.setProfileCardViewModule(param)
}
