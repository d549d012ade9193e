/*
 * Builds one default Collection for a sealed id as a single-value flow, taking the language and
 * the buy and sell currencies from the world or japan settings. Both AddDefaultCollection and
 * GenerateSerieCollections call it.
 */
package app.collection.usecase

import app.cards.util.currentDateTime
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import domain.model.Constants
import domain.model.SettingData
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GenerateDefaultCollectionFromSealed(logger: Logger) : BaseUseCase<GenerateDefaultCollectionFromSealed.Param, Flow<Collection>>(logger) {

    override suspend fun doExecute(param : Param) : Flow<Collection> {
        return generateCollection(param)
    }

    suspend fun generateCollection(param: Param) : Flow<Collection> {
        // The world branch keeps settingData.worldLanguageEnum when languages contains it and
        // otherwise falls back to languages[0], which throws on an empty list. The other branch
        // always uses languages[0]. addDate is read at call time, so each call stamps its own
        // current time.
        return if (param.database == Constants.DATABASE_WORLD) flowOf(
            Collection(
                cardId       = param.sealedId,
                addDate      = currentDateTime(),
                language     = param.settingData.worldLanguageEnum.takeIf { it in param.languages } ?: param.languages[0],
                buyPriceCurrency  = param.settingData.worldBuyCurrencyEnum,
                sellPriceCurrency = param.settingData.worldSellCurrencyEnum,
            )
        ) else flowOf(
            Collection(
                cardId       = param.sealedId,
                addDate      = currentDateTime(),
                language     = param.languages[0],
                buyPriceCurrency  = param.settingData.japanBuyCurrencyEnum,
                sellPriceCurrency = param.settingData.japanSellCurrencyEnum,
            )
        )
    }

    data class Param(
        val settingData : SettingData,
        val sealedId    : String,
        val languages   : List<LanguageEnum>,
        val database    : String
    )
}
