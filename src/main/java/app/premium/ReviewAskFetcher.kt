/*
 * Returns the stored review-ask flag (SettingsApi.getReviewAsk, which takes no app version).
 */
package app.premium

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.first

class ReviewAskFetcher(
    private val remoteConfigRepository: SettingsApi,
    logger: Logger,
) : BaseUseCase<Int, Boolean>(logger) {

    /**
     * The Int params value is never read.
     */
    override suspend operator fun invoke(params: Int): Boolean {
        return remoteConfigRepository.getReviewAsk().first()
    }
}
