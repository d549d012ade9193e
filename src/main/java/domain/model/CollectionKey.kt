/*
 * Bundles a card id with its state, language and edition into one key that is compared by value.
 */
package domain.model

import domain.model.enumclass.EditionEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.StateEnum

data class CollectionKey(
    val cardId: String,
    val state: StateEnum,
    val language: LanguageEnum,
    val edition: EditionEnum,
)
