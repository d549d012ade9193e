package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The two tabs of a catalogue screen. */
@Serializable
enum class TabEnum { CARD, SEALED }
