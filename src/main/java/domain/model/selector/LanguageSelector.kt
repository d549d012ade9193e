/*
 * Pairs a language with a serializable selection flag that starts unselected.
 */
package domain.model.selector

import domain.model.enumclass.LanguageEnum
import kotlinx.serialization.Serializable

@Serializable
data class LanguageSelector(val language: LanguageEnum, val isSelected: Boolean = false)
