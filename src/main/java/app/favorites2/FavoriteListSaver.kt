/*
 * Saves one favorite list by handing it to the API. Whatever that call returns is passed back
 * untyped as Any?, with no checking or change on the way.
 */
package app.favorites2

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow

class FavoriteListSaver(
    private val repository: FavoriteListApi,
    logger: Logger,
) : BaseUseCase<FavoriteList, Flow<Unit>>(logger) {

    override suspend fun execute(param: FavoriteList): Flow<Unit> {
        return saveFavoriteList(param)
    }

    private suspend fun saveFavoriteList(list: FavoriteList): Flow<Unit> {
        return repository.saveFavoriteList(list)
    }
}
