/*
 * Defines a closed, serializable set of filter choices, fixed singleton options plus two that
 * carry an integer count, so a when over them can be exhaustive.
 */
package domain.model.enumclass

import kotlinx.serialization.Serializable

@Serializable
sealed class FilterCollectionEnum{
    @Serializable
    data object NO:FilterCollectionEnum()
    @Serializable
    data object ALL:FilterCollectionEnum()
    /**
     * Unlike the data objects, PLUS and LESS are data classes, so two instances are equal only
     * when their counts match.
     */
    @Serializable
    data class PLUS(val count:Int):FilterCollectionEnum()
    @Serializable
    data class LESS(val count:Int):FilterCollectionEnum()
    @Serializable
    data object CHECK:FilterCollectionEnum()
    @Serializable
    data object ADMIN_CM_ID:FilterCollectionEnum()
    @Serializable
    data object ADMIN_CM_URL:FilterCollectionEnum()
    @Serializable
    data object ADMIN_TCG_URL:FilterCollectionEnum()
    @Serializable
    data object ADMIN_TCG_ID:FilterCollectionEnum()
    @Serializable
    data object ADMIN_YUYU_ID:FilterCollectionEnum()
}
