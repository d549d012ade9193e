/*
 * A one-string callback that wraps the string in NavScreen.SealedDetail and passes it to navigate,
 * and invoke only forwards to search.
 */
package app.nav

import androidx.navigation.NavHostController

class SearchQueryCallback(private val navController: NavHostController) : (String) -> Unit {

    fun search(it: String) {
        navController.navigate(NavScreen.SealedDetail(it))
    }

    override fun invoke(it: String) {
        search(it)
    }
}
