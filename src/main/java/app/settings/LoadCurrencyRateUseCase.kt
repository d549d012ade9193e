/*
 * Asks the settings repository to load the exchange rate for a currency and returns its Flow of
 * Unit; a null currency is passed on as is, and the repository decides what it means.
 */
package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow

class LoadCurrencyRateUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum?, Flow<Unit>>(logger) {

    override suspend operator fun invoke(currency: CurrencyEnum?) =
        repository.loadCurrencyRate(currency)

}
