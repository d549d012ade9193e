/*
 * Turns the repository's tracking-enabled stream into Firebase Analytics settings. Each Boolean
 * turns event collection on or off and sets analytics storage consent to granted or denied, and
 * then one Unit is emitted. The resulting flow goes through FlowOperators.onErrorReturn with
 * ignoreError as its fallback.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.FlowOperators
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.setConsent
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentObserver(
    private val repository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger) {

    override suspend fun run(params: Unit): Flow<Unit> {
        val source = repository.getTrackingEnable()
        // Applies every consent value to the consent store before emitting
        val mapped = object : Flow<Unit> {
            override suspend fun collect(collector: FlowCollector<Unit>) {
                source.collect { consent ->
                    Firebase.analytics.setAnalyticsCollectionEnabled(consent)
                    Firebase.analytics.setConsent {
                        analyticsStorage = (
                            if (consent) {
                                ConsentStatus.GRANTED
                            } else {
                                ConsentStatus.DENIED
                            }
                        )
                    }
                    // Emits only after both Firebase calls return, and true and false alike each
                    // produce exactly one Unit.
                    collector.emit(Unit)
                }
            }
        }
        return FlowOperators.onErrorReturn(mapped, ::ignoreError)
    }

    /**
     * Returns Unit for any throwable.
     */
    private fun ignoreError(throwable: Throwable) = Unit
}
