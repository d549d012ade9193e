/*
 * Chooses a series ordering from a string parameter: Constants.DATABASE_WORLD selects the world
 * series in ascending order, and any other value, including an empty string, selects the Japan
 * series.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import domain.model.Constants

class GetDatabaseWorldUseCase(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<String, Flow<Boolean>>(logger) {
    override suspend fun doExecute(param: String): Any? {
        return execute(param)
    }

    override suspend fun execute(param: String)= if(param == Constants.DATABASE_WORLD) repository.getWorldSerieOrderAsc() else repository.getJapanSerieOrderAsc()
}
