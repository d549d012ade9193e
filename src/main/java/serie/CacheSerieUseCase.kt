package serie

import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Serie
import kotlinx.coroutines.flow.Flow

/** A serie by its id, from the catalogue kept on the device. */
class CacheSerieUseCase(private val repository: SerieApi, logger: Logger) : BaseUseCase<String, Flow<Serie>>(logger) {
    override suspend fun execute(param: String): Flow<Serie> = repository.getSerie(param)
}
