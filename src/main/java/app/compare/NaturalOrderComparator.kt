/*
 * Shares one stateless ascending comparator, cast to whatever type is requested; reversing it
 * returns the descending singleton.
 */
package app.compare

/**
 * Returns a comparator, that compares comparable objects using the natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T: Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>

internal object NaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any?>> = ReverseNaturalOrderComparator
}
