/*
 * Passes the boolean flag to SettingsApi.setPriceInList and returns its Flow<Unit>, whether
 * reached through execute or called directly.
 */
package prices

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class GetPremiumPrices(private val repository: SettingsApi, logger: Logger) :
    BaseUseCase<Boolean, Flow<Unit>>(
        logger
    ) {
    override suspend fun execute(param: Boolean) = fetchPricesForPremium(param)

    suspend fun fetchPricesForPremium(enable: Boolean) = repository.setPriceInList(enable)
}
