/*
 * Turns sealed-product selection into a (Sealed) -> Unit callback; invoking it pushes SealedDetail
 * with the product's id and name.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.Sealed

class SealedSelectHandler(private val navController: NavHostController) : (Sealed) -> Unit {
    fun onSealedSelected(sealed: Sealed) {
        navController.navigate(NavScreen.SealedDetail(sealed.id, sealed.name))
    }

    override fun invoke(sealed: Sealed) {
        onSealedSelected(sealed)
    }
}
