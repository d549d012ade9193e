/*
 * A no-argument callback that pops the top destination off the held NavHostController's back stack
 * when invoked.
 */
package app.nav

import androidx.navigation.NavHostController

/**
 * Función lambda para volver atrás.
 */
class PopBackAction(private val navController: NavHostController) : () -> Unit {
    override operator fun invoke() = popBack()

    private fun popBack() {
        navController.popBackStack()
    }
}
