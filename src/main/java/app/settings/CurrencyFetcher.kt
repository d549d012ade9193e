package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import domain.model.enumclass.CurrencyEnum

/**
 * Passes the chosen currency straight to the repository and returns its result untyped.
 */
class CurrencyFetcher(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum, Any?>(logger) {

    override suspend fun run(params: CurrencyEnum): Any? {
        return repository.setWorldBuyCurrency(params)
    }
}
