/*
 * Gives a mutable list iterator over a PersistentVectorBuilder, whose elements sit in a trie of
 * 32-slot leaves followed by a tail array. Reads go through a TrieIterator while the cursor is
 * inside the trie part and index the tail directly beyond it. Each edit goes through the builder,
 * after which the iterator re-reads size and modCount and rebuilds its trie path, so a change made
 * elsewhere in the builder is caught by the modCount check on the next call.
 */
package collections.immutable

import java.util.ConcurrentModificationException

internal class PersistentListIterator<E>(private val vector: PersistentVectorBuilder<E>, index: Int)
    : PersistentListIteratorBase<E>(index, vector.size), MutableListIterator<E> {
    /**
     * Null when the builder has no root, meaning every element is in the tail.
     */
    private var trieIterator: TrieIterator<E>? = null
    /**
     * Snapshot of the builder's modCount; a mismatch on the next call throws
     * ConcurrentModificationException.
     */
    private var modCount = vector.modCount
    /**
     * Index of the element last returned by next or previous, or -1 when remove and set are not
     * allowed, as at the start and after add or remove.
     */
    private var lastIndex = -1

    init {
        setupPath()
    }

    private fun reset() {
        size = vector.size
        modCount = vector.modCount
        lastIndex = -1
        setupPath()
    }

    /**
     * Inserts at the cursor, so the new element lies before it and next returns the element that
     * followed; reset then clears lastIndex, so remove or set must wait for another move.
     */
    override fun add(element: E) {
        checkForComodification()

        vector.add(index, element)
        index++

        reset()
    }

    fun checkForComodification() {
        if (modCount != vector.modCount) {
            throw ConcurrentModificationException()
        }
    }

    fun checkCanRemove() {
        if (lastIndex == -1) {
            throw IllegalStateException()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        checkForComodification()
        ensureNext()
        lastIndex = index

        val ti = trieIterator
        return if (ti == null) {
            val vectorTail = vector.tail
            val i = index++
            vectorTail[i] as E
        } else {
            if (ti.hasNext()) {
                index++
                ti.next()
            } else {
                // The trie is used up, so the tail slot is the index minus the trie element count;
                // with 64 elements in the trie, index 70 reads tail[6].
                val vectorTail = vector.tail
                val i = index++
                vectorTail[i - ti.size] as E
            }
        }
    }

    fun setupPath() {
        val root = vector.root
        if (root == null) {
            trieIterator = null
            return
        }
        // rootSize gives the number of elements held in the trie, excluding the tail; the cursor
        // is clamped to it, so a cursor inside the tail starts the trie iterator at its end.
        val trieSize = rootSize(vector.size)
        val leaf = index.coerceAtMost(trieSize)
        // Each trie level takes 5 bits of the index, so rootShift 5 gives depth 2, the root plus
        // one leaf level.
        val depth = vector.rootShift / 5 + 1

        val ti = trieIterator
        if (ti == null) {
            trieIterator = TrieIterator(root, leaf, trieSize, depth)
        } else {
            ti.reset(root, leaf, trieSize, depth)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): E {
        checkForComodification()
        ensurePrevious()
        lastIndex = index - 1

        val ti = trieIterator
        return if (ti == null) {
            val vectorTail = vector.tail
            index--
            vectorTail[index] as E
        } else {
            // Positions past the trie count belong to the tail, so stepping back reads the tail
            // rather than the trie iterator.
            if (index > ti.size) {
                val vectorTail = vector.tail
                index--
                vectorTail[index - ti.size] as E
            } else {
                index--
                ti.previous()
            }
        }
    }

    override fun remove() {
        checkForComodification()
        checkCanRemove()

        vector.removeAt(lastIndex)
        // After next, the removed element sat just before the cursor, so the cursor moves back
        // one; after previous, lastIndex already equals index and is kept.
        if (lastIndex < index) index = lastIndex
        reset()
    }

    override fun set(element: E) {
        checkForComodification()
        checkCanRemove()

        vector[lastIndex] = element
        // The modCount is re-read so this write is not later seen as an outside change; lastIndex
        // stays, so set or remove may follow.
        modCount = vector.modCount
        setupPath()
    }
}
