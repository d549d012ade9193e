package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Constants

class GetDatabaseWorldUseCase(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase(logger) {
    override suspend fun doExecute(param: Any?): Any? {
        return execute(param as String)
    }

    /**
     * Only an exact match with Constants.DATABASE_WORLD reads the database world. Any other string
     * reads getWorld.
     */
    suspend fun execute(param: String)= if(param == Constants.DATABASE_WORLD) repository.getWorldSerieOrderAsc() else repository.getJapanSerieOrderAsc()
}
