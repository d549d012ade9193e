package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.Flow

class LoadPriceSourceUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<PriceSourceEnum, Flow<Unit>>(logger) {

    /**
     * The source is forwarded as is; the Flow emits Unit once it is saved.
     */
    override suspend operator fun invoke(priceSource: PriceSourceEnum) =
        repository.setPriceSource(priceSource)

}
