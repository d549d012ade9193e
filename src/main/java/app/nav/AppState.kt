/*
 * Singleton of mutable values shared by all callers until reassigned.
 */
package app.nav

import domain.model.Deck
import domain.model.FilterSearch

object AppState {
    var deck: Deck? = null
    /**
     * Starts empty rather than null.
     */
    var cards: List<String> = emptyList()
    var filterSearch: FilterSearch? = null
    var selectedTabFilter: Int? = null
    var selectIdFilter: String? = null
}
