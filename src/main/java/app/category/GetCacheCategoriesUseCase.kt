package app.category

import app.remote.api.DeckApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Category
import kotlinx.coroutines.flow.Flow

/** The categories of a catalogue (its database name), as the local store holds them, by number. */
class GetCacheCategoriesUseCase(
    private val repository: DeckApi,
    logger: Logger
) : BaseUseCase<String, Flow<List<Category>>>(logger) {
    override suspend fun doExecute(useCaseData: String): Any? = execute(useCaseData)

    override suspend fun execute(param: String) = repository.observeSeries(param)
}
