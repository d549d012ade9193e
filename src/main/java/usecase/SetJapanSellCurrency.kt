/*
 * Passes the chosen currency for Japanese sell prices to SettingsApi and returns its Flow.
 */
package usecase

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow

/** Saves the currency of the Japanese sell prices. */
class SetJapanSellCurrency(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<CurrencyEnum, Flow<Unit>>(logger) {
    /**
     * Overrides invoke to hand the currency straight to the repository; the caller must collect
     * the Flow.
     */
    override suspend operator fun invoke(param: CurrencyEnum) = repository.setJapanSellCurrency(param)
}
