/*
 * Bundles collections under one key, with a flag for whether they may be grouped.
 */
package domain.model

data class GroupedCollection(
    val key: CollectionKey,
    val groupable: Boolean,
    val collections: List<Collection>
)
