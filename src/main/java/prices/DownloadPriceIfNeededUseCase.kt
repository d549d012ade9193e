package prices

import app.remote.api.PriceApi
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import utils.MessageDispatcher

/**
 * Downloads the prices into the price table when the repository finds them stale
 * (isNeedToRefreshPrices with the remote price_force_update date), then saves the download date.
 */
class DownloadPriceIfNeededUseCase(
    private val priceRepository: PriceApi,
    private val remoteConfigRepository: UserApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger) {
    override suspend fun doExecute(useCaseData: Unit): Flow<Unit> =
        remoteConfigRepository.getPriceForceUpdateDate()
            .flatMapConcat { priceRepository.isNeedToRefreshPrices(it) }
            .flatMapConcat { needRefresh ->
                MessageDispatcher.dispatchFirst { "[DownloadPriceIfNeeded] needRefresh=$needRefresh" }
                if (!needRefresh) flowOf(Unit)
                else priceRepository.downloadPrices()
                    .flatMapConcat { prices -> priceRepository.insertPrices(prices); priceRepository.savePriceDownloadDate() }
            }
}
