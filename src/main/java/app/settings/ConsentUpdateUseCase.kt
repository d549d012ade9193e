/*
 * Saves the tracking consent through the settings repository and, for each value the returned Flow
 * emits, applies the same consent to Firebase Analytics: collection is switched on or off, and
 * analytics storage consent is set to granted or denied.
 */
package app.settings

import app.cards.util.catchError as ignoreError
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.setConsent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConsentUpdateUseCase internal constructor(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {

    override suspend operator fun invoke(consent: Boolean): Flow<Unit> =
        repository.setTrackingEnable(consent).map {
            // Because map is lazy, Firebase is changed only when the Flow is collected and the
            // repository emits, never at the moment invoke returns.
            Firebase.analytics.setAnalyticsCollectionEnabled(consent)
            Firebase.analytics.setConsent {
                analyticsStorage = (if (consent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED)
            }
        }.ignoreError { }

}
