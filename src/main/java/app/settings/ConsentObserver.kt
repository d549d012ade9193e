package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.FlowErrorHandler
import app.consent.ConsentSource
import app.consent.ConsentState
import app.consent.ConsentStore
import app.consent.ConsentUpdater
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
                // Both the stored value and the updater state are set before emit, so downstream
                // sees the store already updated.
                source.collect { consent ->
                    ConsentStore.from(ConsentSource).setConsent(consent)
                    // A fresh store from ConsentSource is passed here; true maps to GRANTED and
                    // false to DENIED.
                    ConsentUpdater.update(ConsentStore.from(ConsentSource)) {
                        setState(
                            if (consent) {
                                ConsentState.GRANTED
                            } else {
                                ConsentState.DENIED
                            }
                        )
                    }
                    collector.emit(Unit)
                }
            }
        }
        // Errors from the source or the store updates end the flow silently instead of reaching
        // collectors.
        return FlowErrorHandler.handle(mapped, ::ignoreError)
    }

    private fun ignoreError(throwable: Throwable) = Unit
}
