/*
 * Produces, as a flow, the favorite lists the user may see. It fetches the stored lists and the
 * two premium flags, combines them, and filters each combined emission. Without both the premium
 * feature and a subscription, only the list with id "default" is kept. When filtering leaves
 * nothing, the default list is added, the lists are fetched again and that result is filtered the
 * same way. Every emitted list is then sorted by position, with the newest addDate first among
 * equal positions.
 */
package app.favorites2

import app.cards.util.zip3
import app.premium.CheckPremiumIsEnable
import app.remote.api.FavoriteListApi
import app.settings.PremiumStatusChecker
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class FavoriteListsLoader(
    private val repository: FavoriteListApi,
    private val addFavoriteList: SaveFavoriteListUseCase,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    logger: Logger,
) : BaseUseCase<Unit, Flow<List<FavoriteList>>>(logger) {

    override suspend fun execute(param: Unit): Flow<List<FavoriteList>> {
        return loadFavoriteLists()
    }

    private suspend fun loadFavoriteLists(): Flow<List<FavoriteList>> {
        val favList = repository.getFavoriteLists()
        val isPremiumEnabled = checkPremiumIsEnable(Unit)
        val isPremiumUser = checkUserIsSubscribe(Unit)
        // flatMapConcat finishes handling one combined emission before it starts the next, so a
        // create-and-reload started for one emission completes before any later emission is
        // processed.
        return favList.zip3(isPremiumEnabled, isPremiumUser)
            .flatMapConcat { (list, isEnabled, isPremium) ->
                val favList = list.applyFilter(isEnabled, isPremium)

                if (favList.isNotEmpty()) {
                    flowOf(favList)
                } else {
                    // No visible list: create the default one, then reload the lists
                    addFavoriteList(
                        FavoriteList.default()
                    ).flatMapConcat { repository.getFavoriteLists() }
                        .map { it.applyFilter(isEnabled, isPremium) }
                }
            }.map { list ->
                // By position, then newest first
                list.sortedWith(compareBy<FavoriteList> { it.position }
                    .thenByDescending { it.addDate })
            }
    }

    private fun List<FavoriteList>.applyFilter(
        isEnabled: Boolean,
        isPremium: Boolean
    ): List<FavoriteList> {
        return filterFavoriteLists(this, isEnabled, isPremium)
    }
    private fun filterFavoriteLists(
        list: List<FavoriteList>,
        isEnabled: Boolean, // feature for premium users
        isSubscribePremium: Boolean // check if user is premium
    ): List<FavoriteList> {
        // Both flags must be true to see every list. For example, enabled but not subscribed keeps
        // only the list with id "default"; if no such list exists the result is empty, which
        // triggers the default creation above.
        return if (!isEnabled || !isSubscribePremium) {
            list.filter { it.id == "default" }
        } else {
            list
        }
    }

}
