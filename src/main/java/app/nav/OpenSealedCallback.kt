/*
 * A Sealed callback that opens SealedDetail through I_2.F using both the item's id and its name.
 */
package app.nav

import L2.I_2
import L2.l0_2
import domain.model.Sealed

class OpenSealedCallback(private val navController: l0_2) : (Sealed) -> Unit {

    fun openSealed(sealed: Sealed) {
        // SearchQueryCallback passes a single string here, while this call also fills in the name.
        I_2.F(navController, NavScreen.SealedDetail(sealed.id, sealed.name), null, null, 6, null)
    }

    override fun invoke(sealed: Sealed) {
        openSealed(sealed)
    }
}
