/*
 * Supplies the price source flow that PriceFetcher combines with premium status and currency.
 */
package prices

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.PriceSourceEnum
import app.core.FeatureFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class PriceSourceFetcher(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<PriceSourceEnum>>(logger) {

    override suspend fun doExecute(param: Unit): Flow<PriceSourceEnum> {
        return resolvePriceSource(param)
    }

    suspend fun resolvePriceSource(
        unit: Unit
    ): Flow<PriceSourceEnum> {
        // When both the legacy and the new price features are off, the source is fixed to
        // CARDMARKET and the settings API is never called. If either flag is on, the stored
        // setting's flow is returned.
        if (!FeatureFlags.isLegacyPriceEnabled() && !FeatureFlags.isNewPriceEnabled()) {
            return flowOf(PriceSourceEnum.CARDMARKET)
        }
        return repository.getPriceSource()
    }
}
