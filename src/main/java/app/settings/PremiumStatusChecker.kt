/*
 * Reports whether a subscription is active, but only when the injected premium check emits true. A
 * false check yields a single false without calling the repository.
 */
package app.settings

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class PremiumStatusChecker(
    private val userRepository: SettingsApi,
    private val checkPremiumIsEnable: BaseUseCase<Unit, Flow<Boolean>>,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {

    override suspend fun run(params: Unit): Flow<Boolean> {
        // flatMapLatest cancels the earlier subscription query whenever the check emits again.
        return checkPremiumIsEnable.execute(Unit).flatMapLatest { enabled ->
            if (!enabled) {
                flowOf(false)
            } else {
                userRepository.checkSubscriptionActive()
            }
        }
    }
}
