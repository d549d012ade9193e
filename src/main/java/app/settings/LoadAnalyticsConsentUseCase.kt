package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class LoadAnalyticsConsentUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Boolean>>(logger) {

    /**
     * The consent is the tracking setting; the Boolean that loading takes is not read. The
     * repository's Flow is returned.
     */
    override suspend operator fun invoke(analyticsConsent: Boolean) =
        repository.getTrackingEnable()

}
