/*
 * Exposes a back action as a () -> Unit callback that pops the navController's back stack.
 */
package app.nav

import androidx.navigation.NavHostController

class BackHandler2(private val navController: NavHostController) : () -> Unit {
    fun onBackPressed() {
        navController.popBackStack()
    }

    override fun invoke() {
        onBackPressed()
    }
}
