/*
 * An Int callback that opens NavScreen.JalteFen through navigate, using the database fixed at
 * construction and the received index.
 */
package app.nav

import androidx.navigation.NavHostController

class OpenItemAtIndexCallback(
    private val navController: NavHostController,
    private val database: String,
) : (Int) -> Unit {

    /**
     * There is no bounds check here, so the index reaches JalteFen exactly as received.
     */
    fun openItemAt(index: Int) {
        navController.navigate(NavScreen.JalteFen(database, index))
    }

    override fun invoke(index: Int) {
        openItemAt(index)
    }
}
