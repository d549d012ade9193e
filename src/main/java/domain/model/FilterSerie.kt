/*
 * Holds one serie's filter state, a hidden flag plus art, rarity and tag selectors, and checks
 * which of them are active.
 */
package domain.model

import domain.model.enumclass.SelectedStateEnum
import domain.model.selector.ArtSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TagSelector

data class FilterSerie(
    val serieId: String,
    val isHide: Boolean,
    val artsSelector: List<ArtSelector>,
    val raritiesSelector: List<RaritySelector>,
    val tagsSelector: List<TagSelector>,
) {

    /**
     * True only when the serie is visible and nothing is selected.
     */
    fun isDefault(): Boolean = !isHide && !isArtsSelect() && !isRaritiesSelect() && !isTagsSelect()

    fun isArtsSelect(): Boolean = artsSelector.any { it.isSelected }

    fun isRaritiesSelect(): Boolean = raritiesSelector.any { it.isSelected }

    /**
     * Tags are selected when their state is anything but NONE.
     */
    fun isTagsSelect(): Boolean = tagsSelector.any { it.selectedState != SelectedStateEnum.NONE }

}
