/*
 * Opens SealedDetail with the received string as its id. The invoke parameter is named
 * card but carries that query.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo

class SearchAction(private val navController: NavController) : Function1<String, Unit> {
    private fun openSearch(it: String) {
        navController.navigateTo(
            NavScreen.SealedDetail(
                id = it,
            ),
        )
    }

    override fun invoke(
        card: String,
    ) {
        openSearch(card)
    }
}
