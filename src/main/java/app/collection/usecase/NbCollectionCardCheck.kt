/*
 * Adds several copies of one collection entry in one save, marks the collections' last-update time
 * in settings, then refreshes the card's check count unless the entry is sealed. Each stage starts
 * from the emission of the stage before it through flatMapLatest.
 */
package app.collection.usecase

import app.card.usecase.UpdateNbCardCheck
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.remote.api.CardApi
import app.remote.api.SettingsApi
import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class NbCollectionCardCheck internal constructor(
    private val collectionsRepository: CardApi,
    private val userRepository: SettingsApi,
    private val updateNbCardCheck: UpdateNbCardCheck,
    logger: Logger
) : BaseUseCase<NbCollectionCardCheck.Param, Flow<Unit>>(logger) {

    /**
     * Example: nbCollection 3 and an add date of T millis give copies dated T, T+1 and T+2;
     * nbCollection 0 saves an empty list.
     */
    override suspend fun run(param: Param): Flow<Unit> {
        // Each copy gets its add date shifted by its index
        return flowOf(List(param.nbCollection) { listOf(param.collection) }.flatten()
            .mapIndexed { index, collection -> collection.copy(addDate = collection.addDate.epochMillisOf().plus(index).toDateTime()) })
            .flatMapLatest { collections -> collectionsRepository.saveCollections(collections) }
            .flatMapLatest { userRepository.updateCollectionsLastUpdateNow() }
            .flatMapLatest {
                // The seal check reads the entry passed in, not the saved copies.
                if (param.collection.isSealed()) flowOf(
                    Unit
                )
                else updateNbCardCheck.invoke(param.collection.cardId)
            }
    }

    data class Param(
        val collection: Collection,
        val nbCollection: Int
    )
}
