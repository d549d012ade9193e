/*
 * Gates subscription observation on a premium flag. While the injected check emits true, the
 * repository's observeSubscribeData flow is followed. When it emits false, a single Unit is
 * emitted instead. flatMapLatest drops the earlier inner flow whenever the flag emits again.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.FlowOperators
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class PremiumGate(
    private val userRepository: SettingsApi,
    private val checkPremiumIsEnable: BaseUseCase<Unit, Flow<Boolean>>,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger) {

    override suspend fun run(params: Unit): Flow<Unit> {
        val enabled = checkPremiumIsEnable.execute(Unit)
        val flow = enabled.flatMapLatest { premiumEnabled ->
            if (!premiumEnabled) {
                // A disabled premium flag still yields one Unit, so collectors get a value without
                // subscription data being read.
                flowOf(Unit)
            } else {
                userRepository.observeSubscribeData()
            }
        }
        // Errors from either stage go to ignoreError, which returns Unit.
        return FlowOperators.onErrorReturn(flow, ::ignoreError)
    }

    fun ignoreError(throwable: Throwable) = Unit
}
