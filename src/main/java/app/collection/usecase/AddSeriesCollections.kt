/*
 * Generates default collections for a list of cards, copies them a requested number of times,
 * saves them, then returns the series fetched by id. The steps run in sequence, but the results of
 * saving and of reading settings are never used, and the emitted list comes only from the series
 * lookup.
 */
package app.collection.usecase

import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import app.remote.api.CardApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList

class AddSeriesCollections(
    private val collectionsRepository: CardApi,
    private val seriesRepository: SerieApi,
    private val userRepository: SettingsApi,
    private val generateDefaultCollectionFromCard: GenerateDefaultCollectionFromCard,
    logger: Logger,
) : BaseUseCase<AddSeriesCollections.Param, Flow<Serie>>(logger) {

    override suspend fun doExecute(params: Param): Flow<Serie> = execute(params)

    /**
     * The generated flows are merged and collected with toList inside this suspend call, so
     * generation finishes before the returned flow is built; merge does not fix the order in which
     * cards arrive.
     */
    override suspend fun execute(
        params: Param,
    ): Flow<Serie> =
        flowOf(params.cardIds.map { cardId ->
            generateDefaultCollectionFromCard(
                GenerateDefaultCollectionFromCard.Param(
                    settingData = params.settingData,
                    cardId = cardId,
                    languages = params.languages,
                    database = params.database,
                )
            )
        }.merge().toList()).map { collections ->
            // Repeat the collections nbCollection times and shift each add date by its index
            List(params.nbCollection) { collections }.flatten().mapIndexed { index, collection ->
                collection.copy(
                    addDate = (collection.addDate.epochMillisOf() + index).toDateTime()
                )
            }
        }.flatMapLatest { collections ->
            collectionsRepository.saveCollections(collections = collections)
        }.flatMapLatest {
            userRepository.updateCollectionsLastUpdateNow()
        }.flatMapLatest {
            seriesRepository.getSerie(params.serieId)
        }

    /**
     * With 2 cards and nbCollection 3, six collections are saved with 0 to 5 millis added to their
     * dates; nbCollection 0 saves an empty list, and a negative value makes the List constructor
     * throw.
     */
    data class Param(
        val serieId: String,
        val cardIds: List<String>,
        val nbCollection: Int,
        val languages: List<LanguageEnum>,
        val database: String,
        val settingData: SettingData,
    )
}
