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
     * Loading still takes a Boolean, which is forwarded unchanged. The repository's Flow is
     * returned.
     */
    override suspend operator fun invoke(analyticsConsent: Boolean) =
        repository.loadAnalyticsConsent(analyticsConsent)

}
