/*
 * Builds comparators that rank two values by a list of key selectors, moving to the next key on a
 * tie and putting nulls first.
 */
package app.compare

/**
 * Returns a comparator using the provided [selectors], where the elements of each pair are
 * compared by each selector in the given order until the first non-zero result.
 */
public fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // An empty selector list throws IllegalArgumentException here instead of giving a comparator
    // that treats everything as equal.
    require(selectors.isNotEmpty())
    return Comparator { a: T, b: T -> compareBySelectors(a, b, *selectors) }
}

private fun <T> compareBySelectors(
    a: T,
    b: T,
    vararg selectors: (T) -> Comparable<*>?
): Int {
    return compareWithSelectors(a, b, selectors)
}

// Nulls sort before any non-null value.
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = when {
    // The identity check also makes two nulls compare as equal.
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> (a as Comparable<Any>).compareTo(b)
}

private fun <T> compareWithSelectors(
    a: T,
    b: T,
    selectors: Array<out (T) -> Comparable<*>?>
): Int {
    for (selector in selectors) {
        val result = compareNullable(selector(a), selector(b))
        if (result != 0) return result
    }
    return 0
}
