/*
 * Holds an optional CardCallback under onClose, which stays null unless the caller supplies one.
 */
package definition

import callback.CardCallback

data class Callbacks(
    val onClose : CardCallback? = null
)
