package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The kind of a collected item. */
@Serializable
enum class ItemTypeEnum { CARD, SEALED }
