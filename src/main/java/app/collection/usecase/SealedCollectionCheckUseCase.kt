/*
 * Saves a collection, then runs the series card-count check only when isSealed() is false; a
 * sealed collection yields a single Unit for each update emission.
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

class  SealedCollectionCheckUseCase(
    private val collectionsRepository: CardApi,
    private val updateNbCardCheck: SerieNbCardCheckUseCase,
    logger: Logger
) : BaseUseCase<Collection, Unit>(logger) {

    override suspend fun execute(param: Collection): Flow<Unit> {
        val updateFlow = collectionsRepository.updateCollection(param)
        return updateFlow.flatMapLatest {
            // The sealed test reads the param passed in, not the value emitted by the update flow.
            if (param.isSealed()) flowOf(Unit)
            else {
                updateNbCardCheck.run(param.getCardId())
            }
        }
    }
}
