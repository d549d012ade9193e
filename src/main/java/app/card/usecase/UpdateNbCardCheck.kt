package app.card.usecase

import app.remote.api.CollectionApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** After a card's collection entries change: the owned-card counts of the series that hold the card are counted again. */
class UpdateNbCardCheck(
    private val cardsRepository: CollectionApi,
    private val seriesRepository: SerieApi,
    logger: Logger
) : BaseUseCase<String, Flow<Unit>>(logger) {

    override suspend fun execute(param: String): Flow<Unit> =
        cardsRepository.getSerieIdsForCard(param).flatMapLatest { serieIds ->
            if (serieIds.isEmpty()) flowOf(Unit)
            else combine(serieIds.map { seriesRepository.updateSerie(it) }) { }
        }
}
