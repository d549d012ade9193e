@file:OptIn(FormatStringsInDatetimeFormats::class)

package app.cards.util

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.format
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.math.abs

/**
 * Strictly later day only; the same date gives false.
 */
fun LocalDate.isAfterDate(localDate: LocalDate): Boolean {
    return this.epochMillisOf() > localDate.epochMillisOf()
}

/**
 * Returns the current local date-time.
 */
internal fun LocalDateTime.Companion.currentDateTimeIn(): LocalDateTime = currentDateTime()

/**
 * Returns the current local date-time.
 */
internal fun currentDateTime(): LocalDateTime {

    // Convert the current instant to a local date-time
    // in the device's time zone.
    return Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

}

/**
 * Compares at millisecond precision, so equal instants are neither after nor before.
 */
fun LocalDateTime.isAfterDateTime(localDateTime: LocalDateTime): Boolean {
    return this.epochMillisOf() > localDateTime.epochMillisOf()
}

fun LocalDateTime.isBeforeDateTime(localDateTime: LocalDateTime): Boolean {
    return this.epochMillisOf() < localDateTime.epochMillisOf()
}

/** Adds [amount] units to the date part and keeps the time of day. */
fun LocalDateTime.plusUnits(amount: Int): LocalDateTime {
    return LocalDateTime(this.date.plus(amount, DateTimeUnit.DAY), this.time)
}

/**
 * Positive when other is later; the same day gives 0.
 */
fun LocalDate.daysBetween(other: LocalDate): Int {
    return (other.toEpochDays() - this.toEpochDays()).toInt()
}

/**
 * Returns an id made of the current epoch milliseconds and a random hex suffix.
 */
internal fun generateId(): String {
    val millis = Clock.System.now().toEpochMilliseconds()
    // abs of the minimum value stays negative, so the suffix can then start with '-'.
    val suffix = abs(Random.Default.nextLong()).toString(16)
    return "${millis}_$suffix"
}


/**
 * Both epoch helpers resolve in the current system zone, so comparisons between them
 * agree.
 */
internal fun LocalDate.epochMillisOf() = this.atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()

internal fun LocalDateTime.epochMillisOf() = this.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

internal fun LocalDate.formatDate(pattern: String): String {
    val formatter = LocalDate.Format { byUnicodePattern(pattern) }
    return this.format(formatter)
}

internal fun LocalDateTime.formatDateTime(pattern: String): String {
    val formatter = LocalDateTime.Format { byUnicodePattern(pattern) }
    return this.format(formatter)
}

internal fun String.parseDate(format: String): LocalDate {
    // Count all literal single quotes in the pattern string.
    var quoteCount = 0
    for (index in format.indices) {
        if (format[index] == '\'') {
            quoteCount++
        }
    }
    // Cut the input to the pattern's length without its quotes.
    val effectiveString = this.substring(0, format.length - quoteCount)
    // Build a parser from the pattern and parse the date.
    val parser = LocalDate.Format { byUnicodePattern(format) }
    return parser.parse(effectiveString)
}

internal fun String.parseDateTime(format: String): LocalDateTime {
    // Count all literal single quotes in the pattern string.
    var quoteCount = 0
    for (index in format.indices) {
        if (format[index] == '\'') {
            quoteCount++
        }
    }
    // Cut the input to the pattern's length without its quotes.
    val effectiveString = this.substring(0, format.length - quoteCount)
    // Build a parser from the pattern and parse the date-time.
    val parser = LocalDateTime.Format { byUnicodePattern(format) }
    return parser.parse(effectiveString)
}

/**
 * The date is taken in the same zone that currentDateTime uses.
 */
internal fun fromEpochMillis(millis: Long): LocalDate {
    val dateTime = millis.toDateTime()
    return dateTime.date
}

internal fun Long.toDateTime(): LocalDateTime {
    val instant = Instant.fromEpochMilliseconds(this)
    val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    return localDateTime
}
