/*
 * Shows one tag chip per effect key selector of the current filter search. Each chip carries a
 * selected state instead of a boolean, so nothing is flipped here. The chip reports the new
 * SelectedStateEnum, and toggleEffectKey stores it in a copied list that is passed to onChange.
 */
package app.filtersearch

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.enumclass.SelectedStateEnum
import domain.model.selector.EffectKeySelector
import ui.filter.FilterTagSelector

internal class EffectKeyFilterChips(val searchState: MutableState<FilterSearch>, val onChange: (FilterSearch) -> Unit) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(p1: FlowRowScope) = p1.EffectKeyChipsContent()

    @Composable
    fun FlowRowScope.EffectKeyChipsContent() {
        // The click lambda receives the state from FilterTagSelector as its argument and is
        // remembered on index, selector and onChange.
        getCurrentSearch(searchState).effectKeysSelector.forEachIndexed { i, effectKeySelector ->
            FilterTagSelector(
                state = effectKeySelector.selectedState,
                tag = effectKeySelector.effect,
                onClick = remember(i, effectKeySelector, onChange) { { toggleEffectKey(onChange, searchState, i, effectKeySelector, it) } }
            )
        }
    }

    internal companion object {
        /**
         * Whatever state arrives replaces the entry at i, even when it equals the current one; i
         * must lie inside the list.
         */
        fun toggleEffectKey(onChange: (FilterSearch) -> Unit, searchState: MutableState<FilterSearch>, i: Int, effectKeySelector: EffectKeySelector, state: SelectedStateEnum) {
            onChange(
                getCurrentSearch(searchState).copy(
                    effectKeysSelector = getCurrentSearch(searchState).effectKeysSelector.toMutableList()
                        .apply { set(i, effectKeySelector.copy(selectedState = state)) }
                )
            )
        }
    }
}
