/*
 * Builds rarity chips in a flow row from the raritiesSelector of the current filter search. A
 * click produces a new FilterSearch with one rarity's isSelected inverted in a copied list and
 * hands it to onChange. Whether the change is stored is left to that callback.
 */
package app.filtersearch

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.RaritySelectorLight
import ui.filter.FilterRaritySelector

internal class RarityFilterChips(val searchState: MutableState<FilterSearch>, val onChange: (FilterSearch) -> Unit) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(p1: FlowRowScope) = p1.RarityChipsContent()
    @Composable
    fun FlowRowScope.RarityChipsContent() {
        // Keying remember on i, the selector and onChange means a changed entry gets a click
        // lambda that holds its new value.
        getCurrentSearch(searchState).raritiesSelector.forEachIndexed { i, raritySelector ->
            FilterRaritySelector(
                selected = raritySelector.isSelected,
                rarity = raritySelector.rarity,
                onClick = remember(i, raritySelector, onChange) { { toggleRarity(onChange, searchState, i, raritySelector) } }
            )
        }
    }

    internal companion object {
        /**
         * Example: for [common on, rare off], i = 1 gives [common on, rare on]. If i is past the
         * end, set throws.
         */
        fun toggleRarity(onChange: (FilterSearch) -> Unit, searchState: MutableState<FilterSearch>, i: Int, raritySelector: RaritySelectorLight) {
            onChange(
                getCurrentSearch(searchState).copy(
                    raritiesSelector = getCurrentSearch(searchState).raritiesSelector.toMutableList()
                        .apply { set(i, raritySelector.copy(isSelected = !raritySelector.isSelected)) }
                )
            )
        }
    }
}
