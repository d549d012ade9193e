/*
 * A Sealed callback that opens SealedDetail through navigate using both the item's id and its name.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.Sealed

class OpenSealedCallback(private val navController: NavHostController) : (Sealed) -> Unit {

    fun openSealed(sealed: Sealed) {
        // SearchQueryCallback passes a single string here, while this call also fills in the name.
        navController.navigate(NavScreen.SealedDetail(sealed.id, sealed.name))
    }

    override fun invoke(sealed: Sealed) {
        openSealed(sealed)
    }
}
