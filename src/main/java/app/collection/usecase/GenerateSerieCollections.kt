/*
 * Creates default collections for a list of sealed ids, repeats the whole set nbCollection times,
 * inserts every copy in one batch and then refreshes the user. Each sealed id goes through
 * GenerateDefaultCollectionFromSealed, and the resulting flows are merged and gathered into a
 * list. The insert and the refresh are chained with flatMapConcat, so the refresh starts only when
 * the insert flow emits.
 */
package app.collection.usecase

import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import app.remote.api.CardApi
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import domain.model.SettingData
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList

class GenerateSerieCollections(
    private val collectionsRepository          : CardApi,
    private val userRepository                 : SettingsApi,
    private val generateDefaultCollectionFromSealed : GenerateDefaultCollectionFromSealed,
    logger                                            : Logger,
) : BaseUseCase<GenerateSerieCollections.Param, Flow<Unit>>(logger) {

    override suspend fun doExecute(param : Param) : Flow<Unit> {
        return generateSerieCollections(param)
    }

    suspend fun generateSerieCollections(param : Param) : Flow<Unit>  {
        val collections  = mutableListOf<Flow<Collection>>()

        param.sealedIds.forEach {
            collections.add(
                generateDefaultCollectionFromSealed(GenerateDefaultCollectionFromSealed.Param(
                    settingData = param.settingData,
                    sealedId    = it,
                    languages   = param.languages,
                    database    = param.database
                ))
            )
        }

        // toList is a terminal operator, so all collections are gathered here, before the returned
        // flow is collected. merge collects concurrently, so the list order need not follow
        // sealedIds.
        return flowOf(collections.merge().toList()).map {
            // Repeats the generated collections nbCollection times, shifting each add date by its index in milliseconds
            List(param.nbCollection) { _ -> it }.flatten().mapIndexed { index, collection ->
                return@mapIndexed collection.copy(addDate = (collection.addDate.epochMillisOf() + index).toDateTime())
            }
        }.flatMapConcat {
            // Example: two sealed ids with nbCollection 3 give six collections at indices 0 to 5.
            // Their add dates move by 0 to 5 ms, and all six are inserted in this one call. With
            // nbCollection 0, an empty list is inserted.
            collectionsRepository.saveCollections(it)
        }.flatMapConcat {
            userRepository.updateCollectionsLastUpdateNow()
        }
    }

    data class Param(
        val serieId         : String,
        val sealedIds       : List<String>,
        val nbCollection    : Int,
        val languages       : List<LanguageEnum>,
        val database        : String,
        val settingData: SettingData
    )
}
