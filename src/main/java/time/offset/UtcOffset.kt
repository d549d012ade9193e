/*
 * A mutable UTC offset whose sign and parts can each be null. setOffset splits total seconds into
 * a sign and magnitudes, and toOffset signs each part again. The other methods compare, hash and
 * print all four fields.
 */
package time.offset

import kotlin.math.abs
import time.base.Copyable
import time.core.Offset

class UtcOffset(
    override var negative: Boolean? = null,
    override var hours: Int? = null,
    override var minutes: Int? = null,
    override var seconds: Int? = null
) : MutableUtcOffset, Copyable<UtcOffset> {

    override fun copy(): UtcOffset = UtcOffset(
        negative,
        hours,
        minutes,
        seconds
    )

    override fun equals(other: Any?): Boolean = (
        other is UtcOffset
                && negative == other.negative
                && hours == other.hours
                && minutes == other.minutes
                && seconds == other.seconds
            )

    fun setOffset(offset: Offset) {
        negative = offset.totalSeconds < 0
        val totalSeconds = abs(offset.totalSeconds)
        // Example: -19800 seconds gives negative=true, 5 hours, 30 minutes and 0 seconds.
        hours = totalSeconds / 3600
        minutes = (totalSeconds / 60) % 60
        seconds = totalSeconds % 60
    }

    fun toOffset(): Offset = Offset.of(
        hours = hours?.times(if (negative == true) -1 else +1),
        minutes = minutes?.times(if (negative == true) -1 else +1),
        seconds = seconds?.times(if (negative == true) -1 else +1),
    )

    override fun hashCode(): Int = (
        negative.hashCode()
                + hours.hashCode()
                + minutes.hashCode()
                + seconds.hashCode()
    )

    override fun toString(): String =
        "${if (negative == null) " " else if (negative == true) "-" else "+"}${hours ?: "??"}:" +
                "${minutes ?: "??"}:" +
                "${seconds ?: "??"}"
}
