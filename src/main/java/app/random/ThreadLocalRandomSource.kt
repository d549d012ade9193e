/*
 * Backs RandomSource with the calling thread's ThreadLocalRandom, fetched on every call. The range
 * methods include from and exclude until, and throw IllegalArgumentException unless from is below
 * until.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun defaultRandom(): Random = ThreadLocalRandom.current()
    override fun nextIntInRange(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLongInRange(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
