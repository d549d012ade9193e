/*
 * Shows the subscription offer through RevenueCat's Paywall, with a close button shown that calls
 * onContinue.
 */
package purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.revenuecat.purchases.kmp.ui.revenuecatui.Paywall
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallOptions

/** The subscription offer: RevenueCat's paywall, whose close calls onContinue. */
@Composable
fun PurchaseGate(onContinue: () -> Unit) {
    // The options are rebuilt only when a different onContinue lambda arrives, so recompositions
    // with the same callback keep the same PaywallOptions.
    val options = remember(onContinue) { PaywallOptions(dismissRequest = onContinue) { shouldDisplayDismissButton = true } }
    Paywall(options)
}
