package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import domain.model.enumclass.CurrencyEnum

/**
 * Refreshes rather than fetches the currency; the repository result is returned untyped.
 */
class CurrencyRefresher(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum, Any?>(logger) {

    override suspend fun run(params: CurrencyEnum): Any? {
        return repository.setWorldSellCurrency(params)
    }
}
