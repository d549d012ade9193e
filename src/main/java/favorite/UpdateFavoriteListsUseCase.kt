package favorite

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow

/** Saves the favourite lists as given (their cards and order). */
class UpdateFavoriteListsUseCase(
    private val repository: FavoriteListApi,
    logger: Logger
) : BaseUseCase<List<FavoriteList>, Flow<Unit>>(logger) {

    override suspend fun execute(param: List<FavoriteList>): Flow<Unit> = repository.saveFavoriteLists(param)
}
