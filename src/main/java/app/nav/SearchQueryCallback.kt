/*
 * A one-string callback that wraps the string in NavScreen.SealedDetail and passes it to I_2.F,
 * and invoke only forwards to search.
 */
package app.nav

import L2.I_2
import L2.l0_2

class SearchQueryCallback(private val navController: l0_2) : (String) -> Unit {

    fun search(it: String) {
        I_2.F(navController, NavScreen.SealedDetail(it), null, null, 6, null)
    }

    override fun invoke(it: String) {
        search(it)
    }
}
