package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The collection views by database. */
@Serializable
enum class TypeCollectionEnum { ALL, WORLD, FRENCH, JAPAN }
