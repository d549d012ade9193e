package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger

class SaveMarketingConsentUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Unit>(logger) {

    /**
     * The marketing consent flag is forwarded to the repository unchanged, with no check here.
     */
    override suspend operator fun invoke(marketingConsent: Boolean) =
        repository.setPlayerMode(marketingConsent)

}
