package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import presentation.settings.SettingsContent

class NavigateSettingsContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope)  {
        // The scope argument is never read; admin mode opens the data tools (Generator).
        SettingsContent(
            navigateToCards = { navigateToCards(navController) },
            openTools = { navController.navigate(NavScreen.Generator.route) },
        )
    }
}
