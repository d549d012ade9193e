/*
 * Turns each remote review event into a plain Unit signal, so collectors only learn that an event
 * happened and not what it held.
 */
package app.premium

import app.cards.util.catchException
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ReviewEventFlow(
    private val remoteConfigRepository: UserApi,
    logger: Logger,
) : BaseUseCase<Unit, Flow<Unit>>(logger) {
    override suspend operator fun invoke(params: Unit): Flow<Unit> {
        // The empty map lambda drops each payload, and the catchException handler yields Unit.
        return remoteConfigRepository.getReviewEventFlow().map {  }.catchException { }
    }
}
