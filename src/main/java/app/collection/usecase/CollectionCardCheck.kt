/*
 * Saves changes to one collection entry through the card API, then refreshes the check count of
 * its card unless the entry is sealed.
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

class CollectionCardCheck internal constructor(
    private val collectionsRepository: CardApi,
    private val updateNbCardCheck: UpdateNbCardCheck,
    logger: Logger
) : BaseUseCase<Collection, Flow<Unit>>(logger) {

    override suspend fun run(collection: Collection): Flow<Unit> {
        return collectionsRepository.updateCollection(collection)
            .flatMapLatest {
                // A sealed entry skips the refresh but still emits a single Unit.
                if (collection.isSealed()) flowOf(
                    Unit
                )
                else updateNbCardCheck.invoke(collection.cardId)
            }
    }
}
