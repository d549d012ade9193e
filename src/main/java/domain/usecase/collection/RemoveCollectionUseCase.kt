/*
 * Deletes a collection entry through the card API, then runs updateNbCardCheck on the entry's card
 * id. Sealed entries skip that step.
 */
package domain.usecase.collection

import app.card.usecase.UpdateNbCardCheck
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** Deletes a collection entry, then counts the owned cards of the card's series again. */
class RemoveCollectionUseCase(
    private val collectionsRepository: CardApi,
    private val updateNbCardCheck: UpdateNbCardCheck,
    logger: Logger
) : BaseUseCase<Collection, Flow<Unit>>(logger) {

    /**
     * flatMapLatest starts the follow-up for each value the delete emits and cancels an earlier
     * one still running. A sealed entry emits a single Unit instead.
     */
    override suspend fun execute(param: Collection): Flow<Unit> =
        collectionsRepository.deleteCollection(param)
            .flatMapLatest { if (param.isSealed()) flowOf(Unit) else updateNbCardCheck(param.cardId) }
}
