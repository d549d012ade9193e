/*
 * Saves one collection entry through the card API and, only when the caller sets updateSerie,
 * refreshes the check count for that entry's card afterward.
 */
package app.collection.usecase

import app.card.usecase.UpdateNbCardCheck
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.CardApi
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class UpdateSerieCardCheck internal constructor(
    private val collectionsRepository: CardApi,
    private val updateNbCardCheck: UpdateNbCardCheck,
    logger: Logger
) : BaseUseCase<UpdateSerieCardCheck.Param, Unit>(logger) {

    override suspend fun run(param: Param): Flow<Unit> {
        return collectionsRepository.updateCollection(param.collection)
            .flatMapLatest {
                // With updateSerie false the chain still emits one Unit, so the caller gets a
                // completion signal either way.
                if (!param.updateSerie) flowOf(
                    Unit
                )
                else updateNbCardCheck.invoke(param.collection.cardId)
            }
    }

    data class Param(
        val collection: Collection,
        val updateSerie: Boolean
    )
}
