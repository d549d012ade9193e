/*
 * A no-argument callback that, when invoked, navigates the held NavHostController to the Paywall
 * route.
 */
package app.nav

import androidx.navigation.NavHostController

/**
 * Función lambda para navegar a la pantalla por defecto.
 */
class NavigateDefaultAction(private val navController: NavHostController) : () -> Unit {
    override operator fun invoke() = navigateDefault()

    private fun navigateDefault() {
        navController.navigate(NavScreen.Paywall.route)
    }
}
