package settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow

/** The currency that the user's prices are shown in. */
class GetProfileCurrency(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<CurrencyEnum>>(logger) {
    override suspend fun execute(param: Unit): Flow<CurrencyEnum> = repository.getProfileCurrency()
}
