/*
 * Stores the chosen currency as the profile currency through the settings repository; the call is
 * identical to the one in LoadCurrencyUseCase, so both use cases have the same effect.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow

class SaveCurrencyUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum, Flow<Unit>>(logger) {

    /**
     * The currency is saved as the profile currency unchanged.
     */
    override suspend operator fun invoke(currency: CurrencyEnum) =
        repository.setProfileCurrency(currency)

}
