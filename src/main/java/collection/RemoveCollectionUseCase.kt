package collection

import app.card.usecase.UpdateNbCardCheck
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** Deletes one collection entry; for a card, the owned counts of its series are counted again. */
class RemoveCollectionUseCase(
    private val collectionsRepository: CardApi,
    private val updateNbCardCheck: UpdateNbCardCheck,
    logger: Logger
) : BaseUseCase<Collection, Flow<Unit>>(logger) {

    override suspend fun execute(param: Collection): Flow<Unit> =
        collectionsRepository.deleteCollection(param)
            .flatMapLatest { if (param.isSealed()) flowOf(Unit) else updateNbCardCheck(param.cardId) }
}
