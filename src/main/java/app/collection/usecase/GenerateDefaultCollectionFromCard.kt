/*
 * Wraps one default Collection for a card id in a single-element flow, picking the language and
 * currencies from the settings of the chosen database.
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

class GenerateDefaultCollectionFromCard(logger: Logger) : BaseUseCase<GenerateDefaultCollectionFromCard.Param, Flow<Collection>>(logger) {

    override suspend fun doExecute(param : Param) : Flow<Collection> {
        return generateCardCollection(param)
    }

    suspend fun generateCardCollection(param: Param) : Flow<Collection> {
        // Only DATABASE_WORLD uses the world settings; any other database string falls into the
        // japan branch. In the world branch, the preferred world language is kept only if
        // languages contains it, otherwise the first entry is used. So with languages [X, Y] and a
        // preference outside that list, the result is X, and an empty list throws. The japan
        // branch always takes languages[0].
        return if (param.database == Constants.DATABASE_WORLD) flowOf(
            Collection(
                cardId               = param.cardId,
                addDate              = currentDateTime(),
                language             = param.settingData.worldLanguageEnum.takeIf { param.languages.indexOf(it) != -1 } ?: param.languages[0],
                buyPriceCurrency     = param.settingData.worldBuyCurrencyEnum,
                sellPriceCurrency    = param.settingData.worldSellCurrencyEnum
            )
        ) else flowOf(
            Collection(
                cardId       = param.cardId,
                addDate      = currentDateTime(),
                language     = param.languages[0],
                buyPriceCurrency  = param.settingData.japanBuyCurrencyEnum,
                sellPriceCurrency = param.settingData.japanSellCurrencyEnum,
            )
        )
    }

    data class Param(
        val settingData: SettingData,
        val cardId: String,
        val languages: List<LanguageEnum>,
        val database: String
    )
}
