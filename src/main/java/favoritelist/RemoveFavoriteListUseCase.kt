/*
 * Deletes one favourite list through the favourite list API and returns the repository's flow as
 * it is.
 */
package favoritelist

import app.remote.api.FavoriteListApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow

/** Deletes a favourite list. */
class RemoveFavoriteListUseCase(
    private val repository: FavoriteListApi,
    logger: Logger
) : BaseUseCase<FavoriteList, Flow<Unit>>(logger) {

    /**
     * The list goes to the repository as given, with nothing checked or changed first.
     */
    override suspend fun doExecute(useCaseData: FavoriteList): Flow<Unit> = repository.deleteFavoriteList(useCaseData)
}
