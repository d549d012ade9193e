/*
 * Standalone extension and helper functions that share no state: rewriting of names, slugs and
 * price strings, decimal and currency formatting, lookups from colour and type names to numbers, a
 * JSON configuration builder and chunked logging. Each function returns a new value and leaves its
 * receiver unchanged. formatDecimal relies on roundToDecimals for its rounding, and the nullable
 * formatCurrency passes valid input on to CurrencyConverter.
 */
package app.presentation.extensions

import app.core.isDebugBuild
import domain.model.enumclass.CurrencyEnum
import kotlinx.serialization.json.Json
import unicode.NormalizationForm
import unicode.normalize
import utils.CurrencyConverter
import utils.MessageDispatcher
import kotlin.math.round

/**
 * Builds a new insertion-ordered map with the given entry first. If the receiver already has the
 * key, putAll overwrites the value with the receiver's, but the key stays in first position.
 */
fun <K, V> Map<K, V>.prependEntry(key: K, value: V): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    result[key] = value
    result.putAll(this)
    return result
}

fun String.fixSlashSpecialNames() = replace(
    oldValue = "Slash/Special",
    newValue = "Slash-Special"
).replace(
    oldValue = "Strike/Ranged",
    newValue = "Strike-Ranged"
)

fun String.toSlug() = replace(".", "").replace("/", "-")

/**
 * NFKD first splits compatibility characters into their plain forms, so a fullwidth slash becomes
 * "/" and is then turned into a hyphen like an ordinary slash.
 */
fun String.normalizeUnicodeSlashes(): String {
    return normalize(NormalizationForm.NFKD).replace("/", "-")
}

fun String.normalizePriceString(): String {
    var result = this

    // A leading "00", or a "0" followed by a digit, loses one zero: "00,01" becomes "0,01" and
    // "05" becomes "5", while "0" and "0,5" stay as they are.
    if (result.startsWith("00") || (result.startsWith("0") && result.length > 1 && result[1] != ',' && result[1] != '.')) { // Fix 00,01 => 0,01
        result = result.drop(1)
    } else {
        // With more than one comma or dot in total, the last character is dropped, so "1,50,"
        // becomes "1,50".
        val commaCount = result.count { it == ',' || it == '.' }
        if (commaCount > 1) {
            result = result.dropLast(1)
        }
    }

    // Decimals after the separator are cut off, not rounded, to two digits: "3,456" becomes
    // "3,45". A comma is checked before a dot.
    if (result.contains(',')) {
        val parts = result.split(',')
        if (parts[1].length > 2) {
            result = parts[0] + ',' + parts[1].substring(0, 2)
        }
    } else if (result.contains('.')) {
        val parts = result.split('.')
        if (parts[1].length > 2) {
            result = parts[0] + '.' + parts[1].substring(0, 2)
        }
    }
    return result
}

/**
 * Adds a space after each character, joins the pieces with ", ", removes every hyphen and comma,
 * and drops the last character before upper-casing, so "ab" becomes "A  B".
 */
val String.spacedUpperCase: String
    get() = map { "$it " }
        .joinToString()
        .replace("-", "")
        .replace(",", "")
        .let { it.substring(0, it.length - 1) }
        .uppercase()

/**
 * Rounds to scale places, can drop a whole-number ".0", and pads a single decimal digit to two. So
 * 2.0 gives "2", 1.5 gives "1.50", 3.456 with comma gives "3,46", and 2.0 with removeZero false
 * gives "2.00".
 */
fun Double.formatDecimal(
    comma: Boolean,
    scale: Int = 2,
    removeZero: Boolean = true
): String {
    var result = this.roundToDecimals(scale).toString()
    if (removeZero) {
        result = when {
            result.endsWith(".00") ->
                result.dropLast(3)
            result.endsWith(".0") ->
                result.dropLast(2)
            else ->
                result
        }
    }

    // 1.5 => 1.50
    if (result.contains(".")) {
        val parts = result.split(".")
        if (parts[1].count() == 1) {
            result = parts[0] + "." + parts[1] + "0"
        }
    }

    return if (comma) {
        result.replace(".", ",")
    } else {
        result
    }
}

/**
 * Default values are written only when includeNulls is set in a debug build. Decoding skips
 * unknown keys and accepts lenient input.
 */
fun buildJsonConfig(includeNulls: Boolean) = Json {
    encodeDefaults = includeNulls && isDebugBuild
    ignoreUnknownKeys = true
    isLenient = true
}

/**
 * Matching is exact and case-sensitive. Any name not listed, "Multicolor" included, falls back to
 * 0xFFFFFFFF.
 */
fun String.colorNameToArgb() = when (this) {
    "Purple" -> 0xFF773377 //purple
    "Red" -> 0xFFD61518 //red
    "Amethyst" -> 0xFF8F397D  //purple
    "Green" -> 0xFF038963  //green
    "Blue" -> 0xFF0084BE //blue
    "Ruby" -> 0xFFD4262C   //crimson
    "Amber" -> 0xFFF5A50E
    "Black" -> 0xFF212121 //dark
    "Steel" -> 0xFF6B777F
    "Yellow" -> 0xFFF8E62B //yellow
    "Sapphire" -> 0xFF0084BA //blue
    "Emerald" -> 0xFF349337 //green
    else -> 0xFFFFFFFF
}.toLong()

/**
 * Several names share an index, for example Amethyst and Green both give 2. Any name not listed
 * gives 8.
 */
fun String.colorNameToIndex() = when (this) {
    "Purple" -> 4 //purple
    "Amethyst" -> 2
    "Green" -> 2 //green
    "Amber" -> 1
    "Yellow" -> 6
    "Steel" -> 6
    "Multicolor" -> 7
    "Blue" -> 3
    "Red" -> 1
    "Ruby" -> 4
    "Emerald" -> 3
    "Black" -> 5
    "Sapphire" -> 5
    else -> 8
}


/**
 * The two name groups use overlapping codes, so LEADER and GRASS both give 1 and a code alone does
 * not identify the name. Any name not listed gives 12.
 */
fun String.cardTypeToCode() = when (this) {
    "LEADER" -> 1 //leader
    "STAGE" -> 3 //stage
    "EVENT" -> 4 //event
    "DON" -> 5 //don
    "CHARACTER" -> 2 //character
    "GRASS" -> 1 //grass
    "FIRE" -> 2 //fire
    "WATER" -> 3 //water
    "LIGHTNING" -> 4 //lightning
    "PSYCHIC" -> 5 //psychic
    "FIGHTING" -> 6 //fighting
    "DARKNESS" -> 7 //darkness
    "METAL" -> 8 //metal
    "DRAGON" -> 9 //dragon
    "FAIRY" -> 10 //fairy
    "COLORLESS" -> 11 //colorless
    else -> 12
}

/** The amount as a price field shows it, with a decimal comma where the device writes one. */
fun Double.formatCurrency(useCommaSeparator: Boolean): String = toString().removeSuffix(".0").let { if (useCommaSeparator) it.replace('.', ',') else it }

/**
 * Returns null unless both the amount and the currency are present and the amount is above zero,
 * so 0.0 and negative amounts give null.
 */
fun Double?.formatCurrency(currency: CurrencyEnum?, removeZero: Boolean) = if (this != null && currency != null && this > 0) CurrencyConverter.formatForProfile(this, currency, removeZero) else null

fun String.colorNameToTint() = when (this) {
    "" -> 0xFF000000 //black
    "Yellow" -> 0xFF000000 //black
    "Amber" -> 0xFF000000 //black
    else -> 0xFFFFFFFF
}.toLong()   //white

fun logLongMessage(message: String) {
    if (message.length < 2000) {
        println(message)
    } else {
        val msgSize = 2000
        val msgLength = message.length
        // Messages of 2000 characters or more are sliced into 2000-character pieces, one pass per
        // piece, for length/2000 + 1 passes. A 4500-character message gives the slices 0-2000,
        // 2000-4000 and 4000-4500, and each slice goes to dispatchFirst as a lambda.
        repeat((msgLength / msgSize) + 1) {
            val endIndex = msgSize * (it + 1)
            if (endIndex >= msgLength) {
                MessageDispatcher.dispatchFirst {
                    message.substring(msgSize * it)
                }
            } else {
                MessageDispatcher.dispatchFirst {
                    message.substring(msgSize * it, endIndex)
                }
            }
        }
    }
}

fun String.replaceUsWithFr() = this.replaceFirst("us/", "fr/")

fun String.stripImageSuffix(): String {
    // The lazy prefix stops at the earliest jpeg, jpg, png or webp after which the string either
    // ends or continues with a hyphen. So "a.JPG-300x200" gives "a.JPG", and a string that does
    // not match is returned unchanged.
    val regex = """^(.*?(jpeg|jpg|png|webp))(-.+)?$""".toRegex(RegexOption.IGNORE_CASE)
    return regex.matchEntire(this)?.groups?.get(1)?.value ?: this
}

/**
 * Multiplies by 10 raised to decimals, rounds to the nearest whole number with ties going to the
 * even neighbour, then divides back. For example, 1.234 with 2 gives 123.4, then 123, then 1.23.
 * Zero or negative decimals leave the multiplier at 1.0.
 */
fun Double.roundToDecimals(decimals: Int): Double {
    val multiplier = (1..decimals).fold(1.0) { acc, _ -> acc * 10.0 }
    return round(this * multiplier) / multiplier
}
