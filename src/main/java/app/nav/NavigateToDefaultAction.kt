/*
 * A no-argument callback that navigates the held NavHostController to the Paywall route each time
 * it is invoked.
 */
package app.nav

import androidx.navigation.NavHostController

/**
 * Función lambda para navegar a la pantalla por defecto.
 */
class NavigateToDefaultAction(private val navController: NavHostController) : () -> Unit {
    override operator fun invoke() = navigateDefault()

    private fun navigateDefault() {
        navController.navigate(NavScreen.Paywall.route)
    }
}
