/*
 * Saves a favorite list by handing it directly to FavoriteListApi.save. The doExecute entry point
 * of BaseUseCase and saveList both end in that same repository call.
 */
package app.favorites2

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow

class SaveFavoriteListUseCase(
  private val repository: FavoriteListApi,
  logger: Logger,
) : BaseUseCase<FavoriteList, Flow<Unit>>(logger) {
  override suspend fun doExecute(param: FavoriteList) = saveList(param)

  suspend fun saveList(list: FavoriteList) = repository.saveFavoriteList(list)
}
