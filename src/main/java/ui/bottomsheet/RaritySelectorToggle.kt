/*
 * Click handler that flips one rarity entry's selection and passes a search with the edited rarity
 * list to onChange.
 */
package ui.bottomsheet

import domain.model.FilterSearch
import domain.model.selector.RaritySelectorLight

class RaritySelectorToggle(
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit,
    private val index: Int,
    private val light: RaritySelectorLight
) : () -> Unit {
    override fun invoke(
    ) {
        // The new value is !light.isSelected, so it depends on the light captured when the handler
        // was built.
        onChange.invoke(
            search.copy(raritiesSelector =  search
                .raritiesSelector
                .toMutableList()
                .apply { this[index] = light
                        .copy(isSelected = !light.isSelected)
                })
        )
    }


}
