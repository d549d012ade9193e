package domain.model.enumclass

import domain.model.Constants

/** The databases that the user chose to see; value is the stored code. */
enum class FilterCountryEnum(val value: String) {
    ALL("ALL"),
    GLOBAL("GLOBAL"),
    JAPAN("JAPAN"),
    FRENCH("FRENCH"),
    GLOBAL_FRENCH("GLOBAL_FRENCH"),
    FRENCH_JAPAN("FRENCH_JAPAN"),
    GLOBAL_JAPAN("GLOBAL_JAPAN");

    /** The database keys that this choice shows. */
    fun databases(): List<String> = when (this) {
        ALL -> listOf(Constants.DATABASE_WORLD, "japan", "french")
        GLOBAL -> listOf(Constants.DATABASE_WORLD)
        JAPAN -> listOf("japan")
        FRENCH -> listOf("french")
        GLOBAL_FRENCH -> listOf(Constants.DATABASE_WORLD, "french")
        FRENCH_JAPAN -> listOf("french", "japan")
        GLOBAL_JAPAN -> listOf(Constants.DATABASE_WORLD, "japan")
    }

    /** The database keys as one comma-separated value for queries. */
    fun toDatabase(): String = databases().joinToString(",")

    companion object {
        fun toEnum(value: String?): FilterCountryEnum = entries.firstOrNull { it.value == value } ?: ALL

        /** One selector per database, those of the given choice selected. */
        fun allDatabasesSelector(country: FilterCountryEnum): List<DatabaseEnumSelector> =
            ALL.databases().map { DatabaseEnumSelector(it, it in country.databases()) }
    }
}
