package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import presentation.settings.SettingsContent

class NavigateSettingsContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope)  {
        // Settings receives only one navigation callback, and the scope argument is never read.
        SettingsContent(
            navigateToCards = { navigateToCards(navController) }
        )
    }
}
