package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The artwork of a card: value is stored, textValue labels a chip, level is its short mark. */
@Serializable
enum class ArtEnum(val value: String, val textValue: String, val level: String) {
    REG_ART("REG_ART", "Regular", "R"),
    ALT_ART("ALT_ART", "Alternate Art", "A"),
    FULL_ART("FULL_ART", "Full Art", "F"),
    MANGA("MANGA", "Manga", "M"),
    FOIL_ART("FOIL_ART", "Foil Art", "P");

    /** The place of this art when cards are sorted. */
    fun position(): Int = ordinal

    companion object {
        fun all(): List<ArtEnum> = entries

        fun toEnum(value: String?): ArtEnum = entries.firstOrNull { it.value == value } ?: REG_ART
    }
}
