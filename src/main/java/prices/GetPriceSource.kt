package prices

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.Flow

/** The price source that the user chose in the settings. */
class GetPriceSource(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<PriceSourceEnum>>(logger) {
    override suspend fun execute(param: Unit): Flow<PriceSourceEnum> = repository.getPriceSource()
}
