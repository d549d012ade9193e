/*
 * Builds a default collection for one card and passes it to a card check step, emitting the
 * generated collection each time that step emits.
 */
package app.collection.usecase

import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import domain.model.SettingData
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class AddDefaultCollectionFromCard(
    private val generateDefaultCollectionFromCard: GenerateDefaultCollectionFromCard,
    private val addCollection: CollectionCardCheck,
    logger: Logger,
) :
    BaseUseCase<AddDefaultCollectionFromCard.Param, Flow<Collection>>(
        logger
    ) {

    override suspend fun doExecute(params: Param): Flow<Collection> = execute(params)

    /**
     * flatMapLatest cancels a pending check when a newer collection is generated, and each value
     * the check emits is replaced by the generated collection, so the check's own result is
     * dropped.
     */
    override suspend fun execute(
        params: Param,
    ): Flow<Collection> =
        generateDefaultCollectionFromCard(
            GenerateDefaultCollectionFromCard.Param(
                settingData = params.settingData,
                cardId = params.cardId,
                languages = params.languages,
                database = params.database,
            )
        ).flatMapLatest { collection ->
            addCollection.run(collection).map { collection }
        }

    /**
     * languages and database are passed on as they are.
     */
    data class Param(
        val cardId: String,
        val languages: List<LanguageEnum>,
        val database: String,
        val settingData: SettingData,
    )
}
