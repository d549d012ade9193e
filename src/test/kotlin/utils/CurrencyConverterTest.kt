/*
 * Checks CurrencyConverter, which converts a EUR amount into a target currency and formats profile
 * amounts with the currency symbol after the number, and the formatCurrency extension, including
 * the inputs that give null or a dash.
 */
package utils

import app.presentation.extensions.formatCurrency
import domain.model.enumclass.CurrencyEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CurrencyConverterTest {
    @Test
    fun convertsAnEuroAmountIntoTheTargetCurrency() {
        // The third argument is the tolerance for comparing doubles; the !! makes the test fail
        // with an exception if the conversion gives null.
        assertEquals(113.39, CurrencyConverter.convertCurrency(CurrencyEnum.USD, 100.0, CurrencyEnum.EUR)!!, 1e-9)
        assertEquals(100.0, CurrencyConverter.convertCurrency(CurrencyEnum.EUR, 100.0, CurrencyEnum.EUR)!!, 1e-9)
        // A null amount gives null instead of throwing.
        assertNull(CurrencyConverter.convertCurrency(CurrencyEnum.YEN, null, CurrencyEnum.EUR))
    }

    @Test
    fun formatsProfileAmountsWithTheCurrencySymbol() {
        assertEquals("10.00 €", CurrencyConverter.formatForProfile(10.0, CurrencyEnum.EUR, false))
        assertEquals("113.39 $", CurrencyConverter.formatForProfile(100.0, CurrencyEnum.USD, false))
        // past six characters the decimals go, and a compact amount takes a decimal comma
        assertEquals("1235 €", CurrencyConverter.formatForProfile(1234.6, CurrencyEnum.EUR, true))
        assertEquals("12,50 €", CurrencyConverter.formatForProfile(12.5, CurrencyEnum.EUR, true))
        // A missing amount shows as a single dash, not null.
        assertEquals("-", CurrencyConverter.formatForProfile(null, CurrencyEnum.EUR, false))
    }

    @Test
    fun formatCurrencyShowsNoZeroOrMissingPrice() {
        assertEquals("2.50 €", 2.5.formatCurrency(CurrencyEnum.EUR, false))
        // Both a zero amount and a missing currency give null, so no price is shown at all.
        assertNull(0.0.formatCurrency(CurrencyEnum.EUR, false))
        assertNull(2.5.formatCurrency(null, false))
    }
}
