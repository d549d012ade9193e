/*
 * Chooses what to render from Purchases.isConfigured: when configured it shows PurchaseGate, whose
 * continue callback calls popBackStack on the held controller, and otherwise popBackStack runs directly.
 */
package app.nav

import androidx.navigation.NavHostController
import purchase.PurchaseGate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.revenuecat.purchases.kmp.Purchases
import androidx.compose.animation.AnimatedContentScope

class PurchasesAwareContent(private val navController: NavHostController) {

    @Composable
    fun Content(scope: AnimatedContentScope) {
        if (Purchases.isConfigured) {
            PurchaseGate(onContinue = { navigateBack(navController) })
        } else {
            // LaunchedEffect keyed on Unit runs H once when it enters composition, not again on
            // each recomposition.
            LaunchedEffect(Unit) { navController.popBackStack() }
        }
    }

    private fun navigateBack(navController: NavHostController) {
        navController.popBackStack()
    }
}
