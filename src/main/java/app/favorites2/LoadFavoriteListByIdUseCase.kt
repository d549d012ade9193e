/*
 * Loads a single favorite list by its id through FavoriteListApi.getById. doExecute delegates to
 * loadById, so calling either one gives the same result.
 */
package app.favorites2

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList

class LoadFavoriteListByIdUseCase(
  private val repository: FavoriteListApi,
  logger: Logger,
) : BaseUseCase<String, FavoriteList>(logger) {
  override suspend fun doExecute(param: String): FavoriteList = loadById(param)

  suspend fun loadById(id: String): FavoriteList = repository.getById(id)
}
