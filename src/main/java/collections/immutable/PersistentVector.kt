/*
 * Holds a persistent list of at most 32 elements in one flat array; each change in this class
 * copies that array into a new instance. When a change would pass 32 elements, the result becomes
 * a LargePersistentVector with this array as its first full leaf and the overflow in a new tail,
 * or a builder takes over for bulk additions. A removal that leaves nothing returns the shared
 * empty instance.
 */
package collections.immutable

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import o0.a_2
import o0.d_2

internal class PersistentVector<E>(
    private val buffer: Array<Any?>
) : AbstractPersistentList<E>(), k0.c_2<E> {
    override val size: Int
        get() = buffer.size

    init {
        a_2.a(buffer.size <= 32)
    }

    override fun add(element: E): PersistentList<E> {
        // Up to 31 elements the copy still fits; at exactly 32 the new element starts a fresh tail
        // and this array becomes the full first leaf, giving 33 elements.
        if (size < 32) {
            val newBuffer = buffer.copyOf(this.size + 1)
            newBuffer[size] = element
            return PersistentVector(newBuffer)
        } else {
            val newBuffer = presizedBufferWith(element)
            return LargePersistentVector<E>(buffer, newBuffer, size + 1, 0)
        }
    }

    override fun addAll(elements: Collection<E>): PersistentList<E> {
        // One copy is enough only while the combined count stays within 32; adding 5 elements to
        // 30, for example, goes through the builder.
        if (size + elements.size <= 32) {
            val newBuffer = buffer.copyOf(size + elements.size)
            var i = size
            elements.forEach { newBuffer[i++] = it }
            return PersistentVector(newBuffer)
        }
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }

    override fun builder(): PersistentList.Builder<E> =
        PersistentVectorBuilder<E>(this, null, buffer, 0)

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E {
        d_2.a(index, size)
        return buffer[index] as E
    }

    override fun indexOf(element: E): Int = buffer.indexOf(element)

    override fun lastIndexOf(element: E): Int = buffer.lastIndexOf(element)

    override fun listIterator(index: Int): ListIterator<E> {
        d_2.b(index, size)
        return ListIteratorImpl<E>(buffer, index, size)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeAll(predicate: (E) -> Boolean): PersistentList<E> {
        var newBuffer: Array<Any?> = buffer
        var newSize = this.size
        val size = this.size
        var anyRemoved = false
        for (i in 0 until size) {
            val element = buffer[i]
            if (predicate(element as E)) {
                // No copy is made until the first match, so a predicate that matches nothing costs
                // no allocation.
                if (!anyRemoved) {
                    // lazily copy if needed
                    newBuffer = buffer.copyOf(buffer.size)
                    anyRemoved = true
                    // Everything before the first match is already in place in the copy, so
                    // writing resumes at i; removing b from [a,b,c,d] copies at i=1, then writes c
                    // to 1 and d to 2, ending with newSize 3.
                    newSize = i
                }
            } else if (anyRemoved) {
                newBuffer[newSize++] = element
            }
        }
        return when {
            newSize == size -> this
            newSize == 0 -> EMPTY as PersistentVector<E>
            else -> {
                // Trims the copy so the array length equals the new size.
                PersistentVector<E>(newBuffer.copyOfRange(0, newSize))
            }
        }
    }

    fun newArray(count: Int): Array<Any?> {
        return arrayOfNulls(count)
    }

    override fun set(index: Int, element: E): PersistentList<E> {
        d_2.a(index, size)
        val newBuffer = buffer.copyOf(buffer.size)
        newBuffer[index] = element
        return PersistentVector(newBuffer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeAt(index: Int): PersistentList<E> {
        d_2.a(index, size)
        if (size == 1) {
            return EMPTY as PersistentVector<E>
        }
        // copyOf keeps the elements before index, and copyInto shifts the rest left; for [a,b,c,d]
        // and index 1, the copy [a,b,c] becomes [a,c,d].
        val newBuffer = buffer.copyOf(size - 1)
        buffer.copyInto(newBuffer, index, index + 1, size)
        return PersistentVector(newBuffer)
    }

    override fun add(index: Int, element: E): PersistentList<E> {
        d_2.b(index, size)
        // Appending at the end reuses add, which handles the 32-element limit.
        if (index == size) return add(element)
        if (size < 32) {
            val newBuffer = newArray(size + 1)

            buffer.copyInto(
                destination = newBuffer,
                destinationOffset = 0,
                startIndex = 0,
                endIndex = index
            )

            buffer.copyInto(
                destination = newBuffer,
                destinationOffset = index + 1,
                startIndex = index,
                endIndex = size
            )

            newBuffer[index] = element
            return PersistentVector(newBuffer)
        }

        // At 32 elements, the array is copied and shifted right from index, dropping its last
        // slot; old element 31 becomes the only element of the new tail, giving 33 elements.
        // Inserting at 5 moves positions 5 to 30 up one.
        val newBuffer = buffer.copyOf(buffer.size)
        buffer.copyInto(newBuffer, index + 1, index, size - 1)
        newBuffer[index] = element
        val newTail = presizedBufferWith(buffer[31])
        return LargePersistentVector<E>(newBuffer, newTail, size + 1, 0)
    }

    companion object {
        /**
         * Shared empty instance, returned by removeAt and removeAll when nothing remains and cast
         * to the element type needed.
         */
        private val EMPTY: PersistentVector<Any?> = PersistentVector(arrayOf())

        fun empty():PersistentVector<Any?> = EMPTY
    }
}
