/*
 * Renders one rarity entry through FilterRaritySelector with its rarity sign and selection state.
 * The click goes to a RaritySelectorToggle that sends the changed FilterSearch to onChange.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.RaritySelectorLight
import ui.filter.FilterRaritySelector

class RaritySelectorItem(
    private val items: List<RaritySelectorLight>,
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        drawRaritySelectorItem(
            scope = scope,
            index = index
        )
    }

    @Composable
    private fun drawRaritySelectorItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The toggle writes at this same index into search.raritiesSelector, so items and that
        // list are expected to share positions.
        val light = items[index]

        val isSelected = light.isSelected

        val raritySign = light.rarity

        // Rebuilt only when search, onChange, light or index changes; otherwise recompositions
        // reuse the same handler.
        val onClick = remember(search, onChange, light, index) {
            RaritySelectorToggle(
                search = search,
                onChange = onChange,
                index = index,
                light = light
            )
        }

        FilterRaritySelector(
            selected = isSelected,
            rarity = raritySign,
            onClick = onClick
        )
    }

}
