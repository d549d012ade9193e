/*
 * Walks the elements held in a trie of 32-slot arrays, where path keeps one array per level, from
 * the root down to the current leaf. The index is split into 5-bit segments that pick the child at
 * each level, and the element inside the leaf is chosen by the low 5 bits. Crossing a leaf
 * boundary rebuilds only the levels whose segment changed.
 */
package collections.immutable

import java.util.NoSuchElementException

internal class TrieIterator<out E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    private var depth: Int
) : PersistentListIteratorBase<E>(index, size) {

    private var path = arrayOfNulls<Any?>(depth)

    /**
     * No leaf holds index size, so a start at the end builds the path for the last element
     * instead; this flag lets previous read that element without realigning.
     */
    private var atLeafStart = (index == size)

    init {
        this.path[0] = root
        setupFrames(index - (if (atLeafStart) 1 else 0), start = 1)
    }

    @Suppress("UNCHECKED_CAST")
    fun currentElement(): E =
        (path[depth - 1] as Array<Any?>)[index and 0x1f] as E

    @Suppress("UNCHECKED_CAST")
    fun setupFrames(index: Int, start: Int) {
        // The shift drops by 5 per level below start; with depth 3 and start 1, the levels use
        // shifts 10 and then 5.
        var shift = (depth - start) * 5
        for (i in start until depth) {
            path[i] = (path[i - 1] as Array<Any?>)[indexSegment(index, shift)]
            shift -= 5
        }
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = currentElement()
        index++

        if (index == size) atLeafStart = true else alignToLeaf(0)
        return result
    }

    fun alignToLeaf(frame: Int) {
        var steps = 0
        // Counts, in steps of 5, how many low segments equal frame (0 after a forward step, 31
        // before a backward read); the levels from depth minus steps/5 downward are then reloaded.
        while (indexSegment(index, steps) == frame) {
            steps += 5
        }
        if (steps > 0) setupFrames(index, start = depth - 1 - steps / 5 + 1)
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, depth: Int) {
        this.index = index
        this.size = size
        this.depth = depth
        // The path array only grows, so a reset to a shallower trie reuses the longer array.
        if (path.size < depth) path = arrayOfNulls(depth)
        path[0] = root
        atLeafStart = index == size
        setupFrames(index - (if (atLeafStart) 1 else 0), start = 1)
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        if (atLeafStart) {
            atLeafStart = false
            return currentElement()
        } else {
            alignToLeaf(31)
            return currentElement()
        }
    }
}
