package domain.model.enumclass

import kotlinx.serialization.Serializable

/** value is the stored code; languageValueToOrderFilter orders languages in the lists. */
@Serializable
enum class LanguageEnum(val value: String, val languageValueToOrderFilter: Int) {
    EN("EN", 0),
    FR("FR", 1),
    JP("JP", 2),
    UNKNOWN("UNKNOWN", 99);

    companion object {
        /** The languages that cards of the world database are printed in. */
        fun allWorldLanguage(): List<LanguageEnum> = listOf(EN, FR)

        fun toLanguageEnum(value: String?): LanguageEnum =
            entries.firstOrNull { it.value == value || it.name == value } ?: UNKNOWN
    }
}
