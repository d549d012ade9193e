/*
 * Opens the cards screen of a favorite list, passing the list's id after resetting the DeckSession
 * filter search to null.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo
import domain.model.FavoriteList

class FavoriteListAction(private val navController: NavController) : Function1<FavoriteList, Unit> {
    private fun openFavoriteList(favoriteList: FavoriteList) {
        // The filter is reset before navigating, so the session change always comes before the
        // screen change.
        DeckSession.setFilterSearch(null)
        navController.navigateTo(
            NavScreen.FavoriteListCards(id = favoriteList.id),
        )
    }

    override fun invoke(
        it: FavoriteList,
    ) {
        openFavoriteList(it)
    }
}
