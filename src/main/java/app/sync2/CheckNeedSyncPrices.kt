package app.sync2

import app.remote.api.PriceApi
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** True when the repository finds the prices stale, given the remote price_force_update date. */
class CheckNeedSyncPrices(
    private val priceRepository: PriceApi,
    private val remoteConfigRepository: UserApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {
    override suspend fun doExecute(useCaseData: Unit): Flow<Boolean> =
        remoteConfigRepository.getPriceForceUpdateDate().flatMapLatest { priceRepository.isNeedToRefreshPrices(it) }
}
