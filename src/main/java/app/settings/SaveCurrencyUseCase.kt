package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.CurrencyEnum

class SaveCurrencyUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum?, Unit>(logger) {

    /**
     * A null currency is forwarded as is, and any null handling is left to the repository.
     */
    override suspend operator fun invoke(currency: CurrencyEnum?) =
        repository.saveCurrency(currency)

}
