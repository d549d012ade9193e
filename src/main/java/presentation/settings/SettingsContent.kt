package presentation.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.core.GameType
import app.core.openStoreListing
import app.core.openSubscriptionPage
import app.core.openUrl
import com.revenuecat.purchases.kmp.Purchases
import presentation.scenes.settings.SettingsScreen
import purchase.PurchaseGate

/**
 * The Settings route's screen: SettingsScreen with its links opened in the browser or the store,
 * its log out leaving through navigateToCards (to sign-in), and the premium offer shown over it
 * while billing is set up.
 */
@Composable
fun SettingsContent(navigateToCards: () -> Unit, openTools: () -> Unit = {}) {
    var showPaywall by remember { mutableStateOf(false) }
    if (showPaywall && Purchases.isConfigured) {
        PurchaseGate(onContinue = { showPaywall = false })
    } else {
        SettingsScreen(
            logOut = navigateToCards,
            openInstagram = { openUrl("https://www.instagram.com/") },
            openReddit = { openUrl("https://www.reddit.com/") },
            openDiscord = { openUrl("https://discord.com/") },
            openStoreOP = { openStoreListing(GameType.ONE_PIECE) },
            openStorePK = { openStoreListing(GameType.POKEMON) },
            openStoreLC = { openStoreListing(GameType.LORCANA) },
            manageSubscription = { sku -> openSubscriptionPage(sku) },
            showPaywall = { showPaywall = true },
            openTools = openTools,
        )
    }
}
