package domain.usecase.collection

import app.card.usecase.UpdateNbCardCheck
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Writes a card's collection entry as the search shows it again: the entry edited, or, with
 * isUndo, a removed entry put back; then counts the owned cards of the card's series again.
 */
class RemoveCardCollectionUseCase(
    private val collectionsRepository: CardApi,
    private val updateNbCardCheck: UpdateNbCardCheck,
    logger: Logger
) : BaseUseCase<RemoveCardCollectionUseCase.Request, Flow<Unit>>(logger) {

    override suspend fun execute(param: Request): Flow<Unit> =
        collectionsRepository.updateCollection(param.collection)
            .flatMapLatest { if (param.collection.isSealed()) flowOf(Unit) else updateNbCardCheck(param.collection.cardId) }

    data class Request(val collection: Collection, val isUndo: Boolean)
}
