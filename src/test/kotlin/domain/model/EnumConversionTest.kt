/*
 * Checks the converters that turn stored text back into enums. Every listed constant must come
 * back from its own value, and unknown or missing input must land on each enum's fallback. The
 * last test checks how a country filter becomes a list of database names and a selector.
 */
package domain.model

import domain.model.enumclass.ArtEnum
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.EditionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.GradingEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import domain.model.enumclass.StateEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EnumConversionTest {
    @Test
    fun storedValuesComeBackAsTheirEnum() {
        // Each enum is walked through all() or entries, whichever it offers. Two constants sharing
        // one value would make the second one fail.
        CurrencyEnum.all().forEach { assertEquals(it, CurrencyEnum.toCurrencyEnum(it.value)) }
        // longValueToValue turns USD's long form into its short value, "$".
        assertEquals("$", CurrencyEnum.longValueToValue(CurrencyEnum.USD.longValue))
        LanguageEnum.entries.forEach { assertEquals(it, LanguageEnum.toLanguageEnum(it.value)) }
        FilterCountryEnum.entries.forEach { assertEquals(it, FilterCountryEnum.toEnum(it.value)) }
        PriceSourceEnum.entries.forEach { assertEquals(it, PriceSourceEnum.toEnum(it.value)) }
        StateEnum.all().forEach { assertEquals(it, StateEnum.toStateEnum(it.value)) }
        GradingEnum.all().forEach { assertEquals(it, GradingEnum.toGradingEnum(it.value)) }
        ArtEnum.all().forEach { assertEquals(it, ArtEnum.toEnum(it.value)) }
        // UNKNOWN is left out of the round trip. Only the named editions must map back from their
        // value.
        EditionEnum.entries.filter { it != EditionEnum.UNKNOWN }
            .forEach { assertEquals(it, EditionEnum.toEditionEnum(it.value)) }
        assertEquals(EditionEnum.NO_RARITY, EditionEnum.toEditionEnum("NO_RARITY"))
    }

    @Test
    fun unknownValuesFallBackToTheDefault() {
        assertEquals(CurrencyEnum.EUR, CurrencyEnum.toCurrencyEnum("XYZ"))
        assertEquals(LanguageEnum.UNKNOWN, LanguageEnum.toLanguageEnum("xx"))
        assertEquals(FilterCountryEnum.ALL, FilterCountryEnum.toEnum("nowhere"))
        assertEquals(PriceSourceEnum.CARDMARKET, PriceSourceEnum.toEnum(""))
        assertEquals(StateEnum.MINT, StateEnum.toStateEnum("broken"))
        assertEquals(ArtEnum.REG_ART, ArtEnum.toEnum(null))
        assertEquals(EditionEnum.UNKNOWN, EditionEnum.toEditionEnum("edition 1"))
        // Unlike the other enums here, grading has no fallback constant: an unknown code gives
        // null.
        assertNull(GradingEnum.toGradingEnum("XYZ"))
    }

    @Test
    fun countryChoiceSelectsItsDatabases() {
        // GLOBAL_FRENCH gives world and french joined by a comma. Its selector lists all three
        // databases in the order world, japan, french, with only those two selected.
        assertEquals("world,french", FilterCountryEnum.GLOBAL_FRENCH.toDatabase())
        assertEquals(
            listOf("world" to true, "japan" to false, "french" to true),
            FilterCountryEnum.allDatabasesSelector(FilterCountryEnum.GLOBAL_FRENCH).map { it.database to it.isSelected }
        )
    }
}
