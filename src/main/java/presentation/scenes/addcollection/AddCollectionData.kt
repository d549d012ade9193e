/*
 * Holds a collection, its language choices and a create flag; the success flag defaults to false
 * and the count to 1.
 */
package presentation.scenes.addcollection

import domain.model.Collection
import domain.model.enumclass.LanguageEnum

data class AddCollectionData
    (
    val collection: Collection,
    val languages: List<LanguageEnum>,
    val isCreate: Boolean,
    val addSuccess: Boolean = false,
    val nbCollection: Int = 1,
)
