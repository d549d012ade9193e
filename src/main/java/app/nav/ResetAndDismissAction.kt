/*
 * Clears the DeckSession filter search by setting it to null, then pops one entry off the back
 * stack. This is a no-argument callback.
 */
package app.nav

import app.navigation.NavController

class ResetAndDismissAction(private val navController: NavController) : Function0<Unit> {
    private fun resetAndDismiss() {
        DeckSession.setFilterSearch(null)
        navController.popBackStack()
    }

    override fun invoke() {
        resetAndDismiss()
    }
}
