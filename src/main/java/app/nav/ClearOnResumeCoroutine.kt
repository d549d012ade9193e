package app.nav

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

class ClearOnResumeCoroutine(private val navController: NavController) {
    // Leaves the current screen once the effect runs.
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        // The scope argument is unused; the pop runs on the calling coroutine.
        navController.popBackStack()
    }

}
