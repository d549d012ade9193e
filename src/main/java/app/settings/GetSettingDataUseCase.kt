/*
 * Builds the SettingData stream from the premium-enabled flow. Each emitted flag goes to
 * observeSubscription, and null settings are dropped before they reach collectors.
 */
package app.settings

import app.premium.CheckPremiumIsEnable
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.filterNotNull
import domain.model.SettingData

class GetSettingDataUseCase(
    private val repository: SettingsApi,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    logger: Logger
) : BaseUseCase<Unit, Flow<SettingData>>(logger) {
    override suspend fun doExecute(param: Unit): Any? {
        return filterByPremium(param)
    }

    suspend fun filterByPremium(param: Unit): Flow<SettingData> {
        // flatMapConcat collects each inner subscription flow to completion before handling the
        // next premium flag. A new flag is not seen while an earlier inner flow is still emitting.
        return checkPremiumIsEnable(Unit).flatMapConcat { premiumEnabled ->
            repository.observeSubscription(premiumEnabled)
        }.filterNotNull()
    }
}
