/*
 * Passes the call with no input straight to `SettingsApi.loadCollections` and returns that result
 * unchanged.
 */
package prices

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger

class LoadCollectionsUseCase(private val repository: SettingsApi, logger: Logger) :
    BaseUseCase<Unit, List<CollectionDto>>(logger) {

    override suspend fun doExecute(param: Unit) = repository.loadCollections()
}
