/*
 * Loads a single favorite list by its id through FavoriteListApi.getById. doExecute emits, once,
 * what loadById returns.
 */
package app.favorites2

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadFavoriteListByIdUseCase(
  private val repository: FavoriteListApi,
  logger: Logger,
) : BaseUseCase<String, Flow<FavoriteList>>(logger) {
  override suspend fun doExecute(param: String): Flow<FavoriteList> = flowOf(loadById(param))

  suspend fun loadById(id: String): FavoriteList = repository.getById(id)
}
