/*
 * Sorts collections in ascending order of their edition's rarityValueToOrder, so sortedWith puts
 * the lowest rank first.
 */
package ud

import domain.model.Collection

import java.util.Comparator

// Orders collections by the rarity rank of their edition
class EditionOrderComparator: Comparator<Collection> {
    override fun compare(first: Collection, second: Collection): Int {
        return compareValues(first.edition.getRarityValueToOrder(), second.edition.getRarityValueToOrder())
    }
}
