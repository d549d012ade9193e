package app.settings

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class SaveAnalyticsConsentUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {

    /**
     * The consent flag is saved as the tracking setting unchanged, with no check here.
     */
    override suspend operator fun invoke(analyticsConsent: Boolean) =
        repository.setTrackingEnable(analyticsConsent)

}
