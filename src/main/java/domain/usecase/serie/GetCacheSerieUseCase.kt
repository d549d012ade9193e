package domain.usecase.serie

import app.remote.api.CollectionApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The serie of a card (the first that holds it), from the catalogue kept on the device. */
class GetCacheSerieUseCase(
    private val cardsRepository: CollectionApi,
    private val seriesRepository: SerieApi,
    logger: Logger
) : BaseUseCase<String, Flow<Serie>>(logger) {

    override suspend fun execute(param: String): Flow<Serie> =
        cardsRepository.getSerieIdsForCard(param)
            .map { serieIds -> serieIds.first() }
            .flatMapLatest { serieId -> seriesRepository.getSerie(serieId) }
}
