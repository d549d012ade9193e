/*
 * Provides the country filter as a flow, gated on isPremium. A non-premium call gets a one-element
 * flow of GLOBAL and never queries the repository. A premium call gets the repository's
 * getSelectCountry flow.
 */
package app.settings

import app.billing.isPremium
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetSelectCountry(private val repository: SettingsApi,logger: Logger) : BaseUseCase<Unit, Flow<FilterCountryEnum>>(logger){
    override suspend fun doExecute(param: Unit): Any? {
        return execute(param)
    }

    override suspend fun execute(param: Unit): Flow<FilterCountryEnum> {
        // Premium status is read once per execute call. A later change in status does not switch
        // an already returned flow.
        val premium: Boolean = isPremium()
        // Without premium the country filter is always global
        if (!premium) return kotlinx.coroutines.flow.flowOf(
            FilterCountryEnum.GLOBAL
        )
        return repository.getSelectCountry()
    }
}
