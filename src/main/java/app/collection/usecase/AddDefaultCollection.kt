/*
 * Builds a default Collection for one sealed id and hands it straight to the injected
 * addCollection step, so one call yields the Flow<Unit> that step returns. The Param fields go
 * unchanged to GenerateDefaultCollectionFromSealed.
 */
package app.collection.usecase

import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.SettingData
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat

class AddDefaultCollection(
    private val generateDefaultCollectionFromSealed : GenerateDefaultCollectionFromSealed,
    private val addCollection                       : CollectionCardCheck,
    logger                                         : Logger,
) : BaseUseCase<AddDefaultCollection.Param, Flow<Unit>>(logger) {

    override suspend fun doExecute(param : Param) : Flow<Unit> {
        return addDefaultCollection(param)
    }

    suspend fun addDefaultCollection(param : Param) : Flow<Unit>  {
        return generateDefaultCollectionFromSealed(GenerateDefaultCollectionFromSealed.Param(
            settingData = param.settingData,
            sealedId    = param.sealedId,
            languages   = param.languages,
            database    = param.database
        )).flatMapConcat {
            // flatMapConcat runs addCollection for each emitted Collection in order; the generator
            // emits exactly one, so this runs once.
            addCollection(it)
        }
    }

    data class Param(
        val sealedId    : String,
        val languages   : List<LanguageEnum>,
        val database    : String,
        val settingData : SettingData
    )
}
