/*
 * Saves the collection entries of a list of sealed items, then reloads the user. doExecute casts
 * its argument to Param. saveSealedCollections flattens every item's collections into one list for
 * updateCollections, and flatMapConcat switches each of its emissions to getUser.
 */
package app.collection.usecase

import app.remote.api.CardApi
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat

class SealedCollectionsUseCase(private val collectionsRepository: CardApi,
                               private val userRepository: SettingsApi,
                                       logger: Logger) : BaseUseCase<Any?, Flow<Any>>( logger = logger) {

    data class Param(val serieId: String,
                     val sealedItems: List<Sealed>)


    override suspend fun doExecute(param: Any?): Flow<Any> {
        val sealedParam = param as Param
        return saveSealedCollections(param = sealedParam)
    }


    suspend fun saveSealedCollections(param: Param) : Flow<Any> {
        val cards = param.sealedItems.map { it.collections }


        // An empty item list still calls updateCollections, with an empty list.
        return cards.flatten().let {
            collectionsRepository.saveCollections(it)
        }.flatMapConcat {
            userRepository.updateCollectionsLastUpdateNow()
        }
    }
}
