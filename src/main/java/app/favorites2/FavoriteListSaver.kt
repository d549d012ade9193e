/*
 * Saves one favorite list by handing it to the API. Whatever that call returns is passed back
 * untyped as Any?, with no checking or change on the way.
 */
package app.favorites2

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList

class FavoriteListSaver(
    private val repository: FavoriteListApi,
    logger: Logger,
) : BaseUseCase<FavoriteList, Any?>(logger) {

    override suspend fun execute(param: FavoriteList): Any? {
        return saveFavoriteList(param)
    }

    private suspend fun saveFavoriteList(list: FavoriteList): Any? {
        return repository.saveFavoriteList(list)
    }
}
