package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.PriceSourceEnum

class LoadPriceSourceUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<PriceSourceEnum?, Unit>(logger) {

    /**
     * A null source is forwarded as is. The result is Unit, so no value is returned to the caller.
     */
    override suspend operator fun invoke(priceSource: PriceSourceEnum?) =
        repository.setPriceSource(priceSource)

}
