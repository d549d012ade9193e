/*
 * Stores a new order of the favourite lists: each list takes its index in the given order as its
 * position, and all are written back through FavoriteListApi.saveFavoriteLists.
 */
package app.favorites2

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow

class UpdateFavoriteListsOrderUseCase(
  private val repository: FavoriteListApi,
  logger: Logger,
) : BaseUseCase<List<FavoriteList>, Flow<Unit>>(logger) {
  override suspend fun doExecute(param: List<FavoriteList>): Flow<Unit> =
    repository.saveFavoriteLists(param.mapIndexed { index, list -> list.copy(position = index) })
}
