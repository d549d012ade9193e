/*
 * A three-string callback that opens AddCollection for a sealed item through I_2.F, tagging it
 * with the literal "SEALED".
 */
package app.nav

import L2.I_2
import L2.l0_2

class AddSealedToCollectionCallback(private val navController: l0_2) :
    (String, String, String) -> Unit {

    fun addSealedToCollection(sealedId: String, sealedName: String, serieId: String) {
        // Only four arguments are given here, while AddCardToCollectionCallback also passes a date
        // through epochMillisOf.
        I_2.F(
            navController,
            NavScreen.AddCollection(sealedId, sealedName, "SEALED", serieId),
            null, null, 6, null
        )
    }

    override fun invoke(sealedId: String, sealedName: String, serieId: String) {
        addSealedToCollection(sealedId, sealedName, serieId)
    }
}
