/*
 * Orders collections by their edition's rarityValueToOrder, ascending; both arguments must be
 * Collection instances.
 */
package ud

import domain.model.Collection

class RarityComparator : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        val av = (a as Collection).edition.getRarityValueToOrder()
        val bv = (b as Collection).edition.getRarityValueToOrder()

        return compareValues(av, bv)
    }
}
