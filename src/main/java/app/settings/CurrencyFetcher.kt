/*
 * Use case that passes the given CurrencyEnum to the repository's setWorldBuyCurrency and returns
 * its Flow<Unit> unchanged, with nothing validated or mapped.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow

class CurrencyFetcher(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum, Flow<Unit>>(logger) {

    override suspend fun run(params: CurrencyEnum): Flow<Unit> {
        return repository.setWorldBuyCurrency(params)
    }
}
