/*
 * Flattens the collections of every given card into one list and saves them, then switches to the
 * settings flow and finally to the requested serie, which is what callers receive.
 */
package app.collection.usecase

import app.remote.api.CardApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class  LoadSerieCollectionsUseCase(
    private val collectionsRepository: CardApi,
    private val userRepository: SettingsApi,
    private val seriesRepository: SerieApi,
    logger: Logger
) : BaseUseCase<LoadSerieCollectionsUseCase.Param, Flow<Serie>>(logger) {


override suspend fun execute(param: Param): Flow<Serie> =
    collectionsRepository.saveCollections(param.cards.map { it.collections }.flatten())
        .flatMapLatest {
            // The settings value is ignored; this step only orders the serie load after settings
            // emit, and each new emission restarts the step that follows.
            userRepository.updateCollectionsLastUpdateNow()
        }
        .flatMapLatest {
            seriesRepository.getSerie(param.serieId)
        }

    data class Param(val serieId: String, val cards: List<Card>)
}
