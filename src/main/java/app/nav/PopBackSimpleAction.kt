/*
 * A no-argument callback that pops one entry off the held NavHostController's back stack each time
 * it is invoked.
 */
package app.nav

import androidx.navigation.NavHostController

/**
 * Función lambda para volver atrás (simple).
 */
class PopBackSimpleAction(private val navController: NavHostController) : () -> Unit {
    override operator fun invoke() = popBackSimple()

    private fun popBackSimple() {
        navController.popBackStack()
    }
}
