/*
 * Saves one collection and, only when updateSerie is set, follows with the series card-count
 * check; otherwise it emits a single Unit. Each emission of the update flow starts this step, and
 * flatMapLatest cancels a check still running from an earlier emission.
 */
package app.collection.usecase

import app.remote.api.CardApi
import app.serie.SerieNbCardCheckUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class UpdateCollectionUseCase(
    private val collectionsRepository: CardApi,
    private val updateNbCardCheck: SerieNbCardCheckUseCase,
    logger: Logger
) : BaseUseCase<UpdateCollectionUseCase.Param, Unit>(logger) {

    override suspend fun execute(param: Param): Flow<Unit> {
        val updateFlow = collectionsRepository.updateCollection(param.collection)
        return updateFlow.flatMapLatest {
            if (!param.updateSerie) {
                flowOf(Unit)
            } else {
                // The collection's getCardId() is what gets passed to the check as the series id.
                val serieId = param.collection.getCardId()
                updateNbCardCheck.run(serieId)
            }
        }
    }

    data class Param(val collection: Collection, val updateSerie: Boolean)
}
