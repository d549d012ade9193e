/*
 * Chooses what to render from Purchases.isConfigured: when configured it shows PurchaseGate, whose
 * continue callback calls H on the held controller, and otherwise H runs directly.
 */
package app.nav

import L2.l0_2
import purchase.PurchaseGate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.revenuecat.purchases.kmp.Purchases
import z.b_2

class PurchasesAwareContent(private val navController: l0_2) {

    @Composable
    fun Content(scope: b_2) {
        if (Purchases.isConfigured) {
            PurchaseGate(onContinue = { navigateBack(navController) })
        } else {
            // LaunchedEffect keyed on Unit runs H once when it enters composition, not again on
            // each recomposition.
            LaunchedEffect(Unit) { navController.H() }
        }
    }

    private fun navigateBack(navController: l0_2) {
        navController.H()
    }
}
