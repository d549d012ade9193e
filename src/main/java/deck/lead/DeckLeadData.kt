/*
 * Carries a search query, three card lists and a filter as one immutable value.
 */
package deck.lead

import domain.model.Card
import domain.model.FilterSearch

data class DeckLeadData(
    val query: String,
    val allLeaders: List<Card> = emptyList(),
    val beforeFilterCards: List<Card> = emptyList(),
    val resultCards: List<Card> = emptyList(),
    val filter: FilterSearch = FilterSearch()
) {
    /**
     * Prints only the list sizes and whether the filter is enabled, leaving out the query, for
     * example DeckLeadData(allLeaders=[3], beforeFilterCards=[0], resultCards=[0], filter=false).
     */
    override fun toString(): String {
        return "DeckLeadData" + "(allLeaders=" + "[" + allLeaders.size + "]" + ", beforeFilterCards=" + "[" + beforeFilterCards.size + "]" + ", resultCards=" + "[" + resultCards.size + "]" + ", filter=" + filter.isEnable + ")"
    }
}
