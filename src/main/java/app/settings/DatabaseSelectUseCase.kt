/*
 * Stores a series sort direction for one of two databases, choosing the world setting when the
 * name equals Constants.DATABASE_WORLD and the Japan setting otherwise.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Constants
import kotlinx.coroutines.flow.Flow

class DatabaseSelectUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<DatabaseSelectUseCase.Param, Flow<Unit>>(logger) {

    // Any database other than the world one is handled by the local selection
    override suspend operator fun invoke(param: Param) =
        if (param.database == Constants.DATABASE_WORLD) {
            repository.setWorldSerieOrderAsc(param.ask)
        } else {
            // The comparison is exact string equality, so an empty or misspelled name also writes
            // the Japan setting.
            repository.setJapanSerieOrderAsc(param.ask)
        }

    /**
     * ask is passed to the repository unchanged as the ascending flag.
     */
    data class Param(val database: String, val ask: Boolean)

}
