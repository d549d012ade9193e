package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger

class SaveSessionFlagUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Unit>(logger) {

    /**
     * The session flag is forwarded to the repository unchanged, with no check here.
     */
    override suspend operator fun invoke(setSessionFlag: Boolean) =
        repository.setProfileSerieViewModule(setSessionFlag)

}
