/*
 * Use case that passes the given CurrencyEnum to the repository's setWorldSellCurrency and returns
 * its Flow<Unit> unchanged, with no mapping or error handling.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow

class CurrencyRefresher(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum, Flow<Unit>>(logger) {

    override suspend fun run(params: CurrencyEnum): Flow<Unit> {
        return repository.setWorldSellCurrency(params)
    }
}
