/*
 * An Int callback that opens NavScreen.JalteFen through I_2.F, using the database fixed at
 * construction and the received index.
 */
package app.nav

import L2.I_2
import L2.l0_2

class OpenItemAtIndexCallback(
    private val navController: l0_2,
    private val database: String,
) : (Int) -> Unit {

    /**
     * There is no bounds check here, so the index reaches JalteFen exactly as received.
     */
    fun openItemAt(index: Int) {
        I_2.F(navController, NavScreen.JalteFen(database, index), null, null, 6, null)
    }

    override fun invoke(index: Int) {
        openItemAt(index)
    }
}
