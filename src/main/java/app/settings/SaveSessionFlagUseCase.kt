/*
 * Stores the session flag through the repository's setProfileSerieViewModule call, so it is kept
 * under that profile setting, and returns the repository's Flow of Unit.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class SaveSessionFlagUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {

    override suspend operator fun invoke(setSessionFlag: Boolean) =
        repository.setProfileSerieViewModule(setSessionFlag)

}
