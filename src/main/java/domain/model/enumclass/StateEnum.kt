package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The condition of an owned item; value is the stored and shown text. */
@Serializable
enum class StateEnum(val value: String) {
    MINT("Mint"),
    NEAR_MINT("Near Mint"),
    EXCELLENT("Excellent"),
    GOOD("Good"),
    LIGHT_PLAYED("Light Played"),
    PLAYED("Played"),
    POOR("Poor");

    companion object {
        fun all(): List<StateEnum> = entries

        fun toStateEnum(value: String?): StateEnum = entries.firstOrNull { it.value == value || it.name == value } ?: MINT
    }
}
