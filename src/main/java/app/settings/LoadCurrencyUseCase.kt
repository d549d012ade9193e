package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow

class LoadCurrencyUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum?, Flow<CurrencyEnum>>(logger) {

    /**
     * A null input is forwarded as is. The returned Flow carries only non-null currency values.
     */
    override suspend operator fun invoke(currency: CurrencyEnum?) =
        repository.setProfileCurrency(currency)

}
