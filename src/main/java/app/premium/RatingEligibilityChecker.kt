/*
 * Builds a flow that says whether a rating should be asked for, using four checks in a fixed
 * order: the stored review-ask flag, the remote rating switch, the total collection size and how
 * many days old the collection date is. Each stage is nested in flatMapLatest, so a new value from
 * an outer flow cancels the inner flows and evaluates again from that stage down. The first check
 * that fails emits false, and later stages are never subscribed.
 */
package app.premium

import app.cards.util.catchError as catchException
import app.cards.util.currentDateTime
import app.cards.util.daysBetween
import app.cards.util.zipPair as pairWith
import app.core.GameState
import app.usecase.Logger as Tracer
import app.remote.api.CardApi
import app.remote.api.SettingsApi
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class RatingEligibilityChecker(
    private val userRepository: SettingsApi,
    private val collectionsRepository: CardApi,
    private val remoteConfigRepository: UserApi,
    logger: Logger,
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {
    override suspend operator fun invoke(params: Unit): Flow<Boolean> {
        val reviewAskFlow = userRepository.getReviewAsk()
        val ratingEnableFlow = remoteConfigRepository.isRatingEnabled()
        return reviewAskFlow.pairWith(ratingEnableFlow)
                .flatMapLatest { (reviewAsk, ratingEnable) ->
                    Tracer.debug { "[Rating] reviewAsk=$reviewAsk / ratingEnable=$ratingEnable" }
                    // The review was already asked, or rating is turned off remotely, so false is
                    // emitted without reading any collection data.
                    if (reviewAsk || !ratingEnable) return@flatMapLatest flowOf(false)
                    collectionsRepository.getTotalCollectionFlow()
                            .flatMapLatest { totalAmount ->
                                Tracer.debug { "[Rating] totalCollection=$totalAmount" }
                                // A total below 10 gives false: for example, 9 stops here, while
                                // 10 goes on to the date check.
                                if (totalAmount < 10) return@flatMapLatest flowOf(false)
                                collectionsRepository.getCollectionDateFlow()
                                        .map { collectionDate ->
                                            val nbDaysDiff = collectionDate.daysBetween(currentDateTime().date)
                                            Tracer.debug { "[Rating] nbDaysDiff=$nbDaysDiff" }
                                            // The count must be strictly above 10: a gap of 10
                                            // days gives false, and 11 gives true.
                                            nbDaysDiff > 10
                                        }.flatMapLatest { bool ->
                                            // Review settings are only updated for eligible users outside debug builds
                                            val flow = if (!bool || GameState.isDebugBuild()) flowOf(Unit) else userRepository.setReviewAsk(true)
                                            // Whatever the chosen flow carries, each of its
                                            // emissions is mapped back to the eligibility boolean.
                                            flow.map { bool }
                                        }
                            }
                }.catchException { false }
    }
}
