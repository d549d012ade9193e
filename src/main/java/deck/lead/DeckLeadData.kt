package deck.lead

import domain.model.FilterSearch

data class DeckLeadData(
    val query: String,
    val allLeaders: List<Any> = emptyList(),
    val beforeFilterCards: List<Any> = emptyList(),
    val resultCards: List<Any> = emptyList(),
    val filter: FilterSearch = FilterSearch()
) {
    override fun toString(): String {
        // Only the list sizes and whether the filter is enabled are printed, so large card lists
        // never end up in the string.
        return "DeckLeadData" + "(allLeaders=" + "[" + allLeaders.size + "]" + ", beforeFilterCards=" + "[" + beforeFilterCards.size + "]]" + ", resultCards=" + "[" + resultCards.size + "]]" + ", filter=" + filter.isEnable() + ")"
    }
}
