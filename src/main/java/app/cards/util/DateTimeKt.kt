package app.cards.util

import Pa.d_2
import Pa.h_2
import Pa.i_2
import Pa.j_2
import Pa.k_2
import Pa.l_2
import Pa.m_2
import Pa.q_2
import Pa.r_2
import Qa.V_2
import va.c_2
import kotlin.math.abs

/**
 * Strictly later day only; the same date gives false.
 */
fun i_2.isAfterDate(localDate: i_2): Boolean {
    return this.epochDayOf() > localDate.epochDayOf()
}

/**
 * Returns the current local date-time.
 */
internal fun l_2.Companion.currentDateTimeIn(): l_2 = currentDateTime()

/**
 * Returns the current local date-time.
 */
internal fun currentDateTime(): l_2 {

    // Convert the current instant to a local date-time
    // in the device's time zone.
    return r_2.c(Pa.a_2.a.a(), q_2.Companion.a())

}

/**
 * Compares at millisecond precision, so equal instants are neither after nor before.
 */
fun l_2.isAfterDateTime(localDateTime: l_2): Boolean {
    return this.epochMillisOf() > localDateTime.epochMillisOf()
}

fun l_2.isBeforeDateTime(localDateTime: l_2): Boolean {
    return this.epochMillisOf() < localDateTime.epochMillisOf()
}

/** Adds [amount] units to the date part and keeps the time of day. */
fun l_2.plusUnits(amount: Int): l_2 {
    return l_2(j_2.a(this.b(), amount, d_2.Companion.a()), this.c())
}

/**
 * Positive when other is later; the same day gives 0.
 */
fun i_2.daysBetween(other: i_2): Int {
    return (other.o() - this.o())
}

/**
 * Returns an id made of the current epoch milliseconds and a random hex suffix.
 */
internal fun generateId(): String {
    val millis = Pa.a_2.a.a().i()
    // abs of the minimum value stays negative, so the suffix can then start with '-'.
    val suffix = abs(c_2.a.g()).toString(16)
    return "${millis}_$suffix"
}


/**
 * Both epoch helpers resolve in the same zone from q_2.Companion.a(), so comparisons between them
 * agree.
 */
internal fun i_2.epochDayOf() = r_2.a(this, q_2.Companion.a()).i()

internal fun l_2.epochMillisOf() = r_2.b(this, q_2.Companion.a()).i()

internal fun i_2.formatDate(pattern: String): String {
    val formatter = i_2.Companion.a { V_2.h(this, pattern) }
    return k_2.a(this, formatter)
}

internal fun l_2.formatDateTime(pattern: String): String {
    val formatter = l_2.Companion.a { V_2.h(this, pattern) }
    return m_2.a(this, formatter)
}

internal fun String.parseDate(format: String): i_2 {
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
    val parser = i_2.Companion.a { V_2.h(this, format) }
    return parser.b(effectiveString)
}

internal fun String.parseDateTime(format: String): l_2 {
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
    val parser = l_2.Companion.a { V_2.h(this, format) }
    return parser.b(effectiveString)
}

/**
 * The date is taken in the same zone that currentDateTime uses.
 */
internal fun fromEpochMillis(millis: Long): i_2 {
    val dateTime = millis.toDateTime()
    return dateTime.b()
}

internal fun Long.toDateTime(): l_2 {
    val instant = h_2.Companion.a(this)
    val localDateTime = r_2.c(instant, q_2.Companion.a())
    return localDateTime
}
