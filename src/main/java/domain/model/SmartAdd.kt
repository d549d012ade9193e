/*
 * Describes a batch add: how many cards, which rarity and art selectors apply, and the state,
 * edition and language to record, with isEnable gating the action.
 */
package domain.model

import domain.model.enumclass.EditionEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.StateEnum
import domain.model.selector.ArtSelector
import domain.model.selector.RaritySelector

/**
 * Omitted values default to one card, MINT state and NORMAL edition.
 */
data class SmartAdd (
    val nbCards: Int = 1,
    val raritiesSelector: List<RaritySelector>,
    val artsSelector: List<ArtSelector>,
    val state: StateEnum = StateEnum.MINT,
    val edition: EditionEnum = EditionEnum.NORMAL,
    val languageEnum: LanguageEnum
) {
    // Enabled as soon as at least one rarity or one art is selected
    fun isEnable() : Boolean {
        // With both lists empty, or nothing selected in either, this falls through to false.
        if (raritiesSelector.any { it.isSelected } || artsSelector.any { it.isSelected }) {
            return true
        }
        return false
    }
}
