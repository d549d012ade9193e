/*
 * A three-string callback that opens AddCollection for a sealed item through navigate, tagging it
 * with the literal "SEALED".
 */
package app.nav

import androidx.navigation.NavHostController

class AddSealedToCollectionCallback(private val navController: NavHostController) :
    (String, String, String) -> Unit {

    fun addSealedToCollection(sealedId: String, sealedName: String, serieId: String) {
        // Only four arguments are given here, while AddCardToCollectionCallback also passes a date
        // through epochMillisOf.
        navController.navigate(NavScreen.AddCollection(sealedId, sealedName, "SEALED", serieId))
    }

    override fun invoke(sealedId: String, sealedName: String, serieId: String) {
        addSealedToCollection(sealedId, sealedName, serieId)
    }
}
