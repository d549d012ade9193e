package domain.model.enumclass

import kotlinx.serialization.Serializable

/** A tri-state filter choice: ignored, required or excluded. */
@Serializable
enum class SelectedStateEnum { NONE, ADD, REMOVE }
