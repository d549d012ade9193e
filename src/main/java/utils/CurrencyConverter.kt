/*
 * Converts amounts between the thirteen CurrencyEnum entries using fixed multipliers, and renders
 * them as text with a currency suffix. convertCurrency switches on its first argument to pick one
 * convertFromX table. That table multiplies the amount by the factor listed for the second
 * argument. Every table returns the amount unchanged for its own currency and passes a null amount
 * through as null. formatForProfile chains these steps: it reads the EUR factor from the profile
 * currency's table, picks decimal settings from a trial rendering, then calls formatAmount. The
 * object holds no state, so the methods need no call order.
 */
package utils

import domain.model.enumclass.CurrencyEnum
import app.presentation.extensions.formatDecimal

object CurrencyConverter {

    /**
     * Joins the decimal text from formatDecimal, a single space and currency.value. decimals and
     * stripZeros pass straight through, so callers such as formatForProfile decide the precision.
     */
    fun formatAmount(
        amount: Double,
        currency: CurrencyEnum,
        compact: Boolean,
        decimals: Int = 2,
        stripZeros: Boolean = true
    ): String {
        val number = amount.formatDecimal(compact, decimals, stripZeros)
        return "$number ${currency.value}"
    }

    /**
     * Returns "-" when there is no amount or the conversion gives null. Otherwise it multiplies
     * the amount by the EUR factor in profileCurrency's table. For example, a USD profile with
     * 10.0 becomes 10 × 1.1339 = 11.339, labelled with USD's value.
     */
    fun formatForProfile(
        amount: Double?,
        profileCurrency: CurrencyEnum,
        compact: Boolean
    ): String {
        if (amount == null) return "-"
        val converted = convertCurrency(profileCurrency, amount, CurrencyEnum.EUR) ?: return "-"
        // Long numbers are shown without decimals
        val tentative = converted.formatDecimal(compact, removeZero = false)
        // Every character that formatDecimal emits counts against the limit of 6. A trial text of
        // 7 characters such as "1234.50" gives 0 decimals with stripping, while "123.50" keeps 2
        // decimals.
        val shouldStrip = tentative.length > 6
        val finalDecimals = if (shouldStrip) 0 else 2
        // Both settings follow the one flag: short numbers are formatted with 2 decimals and
        // stripZeros false, long ones with 0 decimals and stripZeros true.
        return formatAmount(converted, profileCurrency, compact, finalDecimals, shouldStrip)
    }


    /**
     * AUD table: multiplies by the factor listed for currency, e.g. convertFromAud(100.0, EUR) =
     * 176.47.
     */
    fun convertFromAud(amount: Double?, currency: CurrencyEnum): Double? {
        // run executes only for a non-null amount, so a null amount returns null without touching
        // the table; the same pattern holds in every table.
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 1.7647
                CurrencyEnum.USD -> this * 1.5534
                CurrencyEnum.POUND -> this * 2.1113
                CurrencyEnum.YEN -> this * 0.0103
                CurrencyEnum.CHF -> this * 1.7790
                CurrencyEnum.PHP -> this * 0.0289
                CurrencyEnum.CAD -> this * 1.1335
                CurrencyEnum.AUD -> this
                CurrencyEnum.SGD -> this * 1.1207
                CurrencyEnum.MXN -> this * 0.0625
                CurrencyEnum.BRL -> this * 0.2593
                CurrencyEnum.CLP -> this * 0.001056
                CurrencyEnum.MYR -> this * 0.3230
            }
        }
    }

    /**
     * BRL table: for example, convertFromBrl(2.0, USD) = 2 × 5.74 = 11.48, and BRL itself is
     * returned unchanged.
     */
    fun convertFromBrl(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 6.44
                CurrencyEnum.USD -> this * 5.74
                CurrencyEnum.POUND -> this * 7.22
                CurrencyEnum.YEN -> this * 0.0377
                CurrencyEnum.CHF -> this * 6.61
                CurrencyEnum.PHP -> this * 0.1131
                CurrencyEnum.CAD -> this * 4.22
                CurrencyEnum.AUD -> this * 3.86
                CurrencyEnum.SGD -> this * 4.66
                CurrencyEnum.MXN -> this * 0.2396
                CurrencyEnum.BRL -> this
                CurrencyEnum.CLP -> this * 0.004180
                CurrencyEnum.MYR -> this * 1.2100
            }
        }
    }


    /**
     * CAD table: for example, convertFromCad(100.0, MYR) = 28.9.
     */
    fun convertFromCad(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 1.5656
                CurrencyEnum.USD -> this * 1.3751
                CurrencyEnum.POUND -> this * 1.8506
                CurrencyEnum.YEN -> this * 0.0091
                CurrencyEnum.CHF -> this * 1.5736
                CurrencyEnum.PHP -> this * 0.0257
                CurrencyEnum.CAD -> this
                CurrencyEnum.AUD -> this * 0.8822
                CurrencyEnum.SGD -> this * 0.9886
                CurrencyEnum.MXN -> this * 0.0552
                CurrencyEnum.BRL -> this * 0.2371
                CurrencyEnum.CLP -> this * 0.000891
                CurrencyEnum.MYR -> this * 0.2890
            }
        }
    }

    /**
     * CHF table: for example, convertFromChf(10.0, POUND) = 11.763.
     */
    fun convertFromChf(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 0.9341
                CurrencyEnum.USD -> this * 0.8735
                CurrencyEnum.POUND -> this * 1.1763
                CurrencyEnum.YEN -> this * 0.0070
                CurrencyEnum.CHF -> this
                CurrencyEnum.PHP -> this * 0.0156
                CurrencyEnum.CAD -> this * 0.6354
                CurrencyEnum.AUD -> this * 0.5621
                CurrencyEnum.SGD -> this * 0.6441
                CurrencyEnum.MXN -> this * 0.0352
                CurrencyEnum.BRL -> this * 0.1514
                CurrencyEnum.CLP -> this * 0.000891
                CurrencyEnum.MYR -> this * 0.2020
            }
        }
    }

    /**
     * CLP table: its factors run into the hundreds and thousands, so results are much larger than
     * the input, e.g. convertFromClp(1.0, EUR) = 1031.27.
     */
    fun convertFromClp(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 1031.27
                CurrencyEnum.USD -> this * 1164.50
                CurrencyEnum.POUND -> this * 1267.30
                CurrencyEnum.YEN -> this * 6.48
                CurrencyEnum.CHF -> this * 1121.90
                CurrencyEnum.PHP -> this * 18.13
                CurrencyEnum.CAD -> this * 762.00
                CurrencyEnum.AUD -> this * 709.40
                CurrencyEnum.SGD -> this * 790.40
                CurrencyEnum.MXN -> this * 54.85
                CurrencyEnum.BRL -> this * 239.00
                CurrencyEnum.CLP -> this
                CurrencyEnum.MYR -> this * 223.00
            }
        }
    }

    // Picks the rate table of currentCurrency and applies the rate for currency
    fun convertCurrency(currentCurrency: CurrencyEnum, amount: Double?, currency: CurrencyEnum): Double? {
        // The when is an expression over the enum, so adding a CurrencyEnum entry fails
        // compilation until this dispatch and every table list it. Example: convertCurrency(USD,
        // 10.0, EUR) goes to convertFromUsd and gives 11.339. Tables are not exact reciprocals of
        // each other, so a round trip drifts: 100 through USD's EUR factor and then EUR's USD
        // factor gives 100 × 1.1339 × 0.8813 ≈ 99.93.
        return when (currentCurrency) {
            CurrencyEnum.EUR -> convertFromEur(amount, currency)
            CurrencyEnum.USD -> convertFromUsd(amount, currency)
            CurrencyEnum.POUND -> convertFromPound(amount, currency)
            CurrencyEnum.YEN -> convertFromYen(amount, currency)
            CurrencyEnum.CHF -> convertFromChf(amount, currency)
            CurrencyEnum.PHP -> convertFromPhp(amount, currency)
            CurrencyEnum.CAD -> convertFromCad(amount, currency)
            CurrencyEnum.AUD -> convertFromAud(amount, currency)
            CurrencyEnum.SGD -> convertFromSgd(amount, currency)
            CurrencyEnum.MXN -> convertFromMxn(amount, currency)
            CurrencyEnum.BRL -> convertFromBrl(amount, currency)
            CurrencyEnum.CLP -> convertFromClp(amount, currency)
            CurrencyEnum.MYR -> convertFromMyr(amount, currency)
        }
    }

    /**
     * EUR table: for example, convertFromEur(100.0, USD) = 88.13, and EUR returns the amount as
     * is.
     */
    fun convertFromEur(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this
                CurrencyEnum.USD -> this * 0.8813
                CurrencyEnum.POUND -> this * 1.1861
                CurrencyEnum.YEN -> this * 0.0061
                CurrencyEnum.CHF -> this * 1.0716
                CurrencyEnum.PHP -> this * 0.0179
                CurrencyEnum.CAD -> this * 0.7281
                CurrencyEnum.AUD -> this * 0.6436
                CurrencyEnum.SGD -> this * 0.7751
                CurrencyEnum.MXN -> this * 0.0515
                CurrencyEnum.BRL -> this * 0.1748
                CurrencyEnum.CLP -> this * 0.001055
                CurrencyEnum.MYR -> this * 0.1910
            }
        }
    }


    /**
     * MXN table: for example, convertFromMxn(1.0, AUD) = 16.0.
     */
    fun convertFromMxn(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 21.88
                CurrencyEnum.USD -> this * 24.83
                CurrencyEnum.POUND -> this * 33.44
                CurrencyEnum.YEN -> this * 0.1619
                CurrencyEnum.CHF -> this * 28.38
                CurrencyEnum.PHP -> this * 0.4452
                CurrencyEnum.CAD -> this * 18.12
                CurrencyEnum.AUD -> this * 16.0
                CurrencyEnum.SGD -> this * 17.94
                CurrencyEnum.MXN -> this
                CurrencyEnum.BRL -> this * 4.17
                CurrencyEnum.CLP -> this * 0.0182
                CurrencyEnum.MYR -> this * 3.85
            }
        }
    }

    /**
     * MYR table: for example, convertFromMyr(10.0, SGD) = 35.0.
     */
    fun convertFromMyr(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 5.2
                CurrencyEnum.USD -> this * 4.7
                CurrencyEnum.POUND -> this * 6.1
                CurrencyEnum.YEN -> this * 0.031
                CurrencyEnum.CHF -> this * 5.35
                CurrencyEnum.PHP -> this * 0.085
                CurrencyEnum.CAD -> this * 3.45
                CurrencyEnum.AUD -> this * 3.1
                CurrencyEnum.SGD -> this * 3.5
                CurrencyEnum.MXN -> this * 0.26
                CurrencyEnum.BRL -> this * 0.82
                CurrencyEnum.CLP -> this * 0.0045
                CurrencyEnum.MYR -> this
            }
        }
    }

    /**
     * PHP table: for example, convertFromPhp(2.0, EUR) = 126.42.
     */
    fun convertFromPhp(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 63.21
                CurrencyEnum.USD -> this * 55.8
                CurrencyEnum.POUND -> this * 74.6
                CurrencyEnum.YEN -> this * 0.3676
                CurrencyEnum.CHF -> this * 64.03
                CurrencyEnum.PHP -> this
                CurrencyEnum.CAD -> this * 38.85
                CurrencyEnum.AUD -> this * 34.61
                CurrencyEnum.SGD -> this * 42.44
                CurrencyEnum.MXN -> this * 2.246
                CurrencyEnum.BRL -> this * 8.82
                CurrencyEnum.CLP -> this * 0.0559
                CurrencyEnum.MYR -> this * 11.8
            }
        }
    }

    /**
     * POUND table: for example, convertFromPound(100.0, CAD) = 54.01.
     */
    fun convertFromPound(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 0.8412
                CurrencyEnum.USD -> this * 0.7430
                CurrencyEnum.POUND -> this
                CurrencyEnum.YEN -> this * 0.0049
                CurrencyEnum.CHF -> this * 0.8501
                CurrencyEnum.PHP -> this * 0.0134
                CurrencyEnum.CAD -> this * 0.5401
                CurrencyEnum.AUD -> this * 0.4736
                CurrencyEnum.SGD -> this * 0.5641
                CurrencyEnum.MXN -> this * 0.0299
                CurrencyEnum.BRL -> this * 0.1468
                CurrencyEnum.CLP -> this * 0.000792
                CurrencyEnum.MYR -> this * 0.1650
            }
        }
    }

    /**
     * SGD table: for example, convertFromSgd(100.0, AUD) = 89.23.
     */
    fun convertFromSgd(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 1.4633
                CurrencyEnum.USD -> this * 1.3167
                CurrencyEnum.POUND -> this * 1.7729
                CurrencyEnum.YEN -> this * 0.0087
                CurrencyEnum.CHF -> this * 1.5522
                CurrencyEnum.PHP -> this * 0.0235
                CurrencyEnum.CAD -> this * 1.0115
                CurrencyEnum.AUD -> this * 0.8923
                CurrencyEnum.SGD -> this
                CurrencyEnum.MXN -> this * 0.0557
                CurrencyEnum.BRL -> this * 0.2145
                CurrencyEnum.CLP -> this * 0.000907
                CurrencyEnum.MYR -> this * 0.2870
            }
        }
    }

    /**
     * USD table: for example, convertFromUsd(100.0, EUR) = 113.39. Its EUR row is the factor
     * formatForProfile applies for USD profiles.
     */
    fun convertFromUsd(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 1.1339
                CurrencyEnum.USD -> this
                CurrencyEnum.POUND -> this * 1.3463
                CurrencyEnum.YEN -> this * 0.0066
                CurrencyEnum.CHF -> this * 1.1446
                CurrencyEnum.PHP -> this * 0.0179
                CurrencyEnum.CAD -> this * 0.7272
                CurrencyEnum.AUD -> this * 0.6434
                CurrencyEnum.SGD -> this * 0.7595
                CurrencyEnum.MXN -> this * 0.0403
                CurrencyEnum.BRL -> this * 0.1742
                CurrencyEnum.CLP -> this * 0.000859
                CurrencyEnum.MYR -> this * 0.2100
            }
        }
    }

    /**
     * YEN table: for example, convertFromYen(1.0, POUND) = 204.66.
     */
    fun convertFromYen(amount: Double?, currency: CurrencyEnum): Double? {
        return amount?.run {
            when (currency) {
                CurrencyEnum.EUR -> this * 162.96
                CurrencyEnum.USD -> this * 151.38
                CurrencyEnum.POUND -> this * 204.66
                CurrencyEnum.YEN -> this
                CurrencyEnum.CHF -> this * 143.45
                CurrencyEnum.PHP -> this * 2.72
                CurrencyEnum.CAD -> this * 110.38
                CurrencyEnum.AUD -> this * 97.37
                CurrencyEnum.SGD -> this * 115.06
                CurrencyEnum.MXN -> this * 6.17
                CurrencyEnum.BRL -> this * 26.56
                CurrencyEnum.CLP -> this * 0.1539
                CurrencyEnum.MYR -> this * 31.95
            }
        }
    }
}
