/*
 * Toggles one card in a favourite list: a card the list holds is taken out, any other is put in.
 */
package app.favorites2

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SetFavoriteCardUseCase(
  private val repository: FavoriteListApi,
  logger: Logger,
) : BaseUseCase<SetFavoriteCardUseCase.Param, Flow<Unit>>(logger) {
  override suspend fun doExecute(param: Param): Flow<Unit> =
    if (repository.isInFavoriteList(param.cardId, param.listId).first()) {
      repository.removeFavoriteList(param.cardId, param.listId)
    } else {
      repository.addFavoriteList(param.cardId, param.listId)
    }

  data class Param(
    val cardId: String,
    val listId: String,
  )
}
