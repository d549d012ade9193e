/*
 * Adapts a DiskCache to the Store interface: edits and lookups first pass the caller's key through
 * hashKey, and the cache's editors and snapshots are wrapped as LocalEntry and LocalCursor. Each
 * entry has two files, with index 0 for metadata and index 1 for data, which matches valueCount =
 * 2. A null from the cache stays null at every step.
 */
package app.cache

import ga.j_2
import pb.U_2
import pb.h_2
import pb.l_2

class LocalStore(
    val maxSize: Long,
    val directory: U_2,
    override val fileSystem: l_2,
    taskRunner: j_2,
) : Store {

    private val cache: DiskCache = DiskCache(
        fileSystem = fileSystem,
        directory = directory,
        taskRunner = taskRunner,
        maxSize = maxSize,
        appVersion = 3,
        valueCount = 2,
    )

    fun hashKey(key: String): String = h_2.d.d(key).S().s()

    override fun edit(key: String): Store.Entry? = cache.edit(hashKey(key))?.let(::LocalEntry)

    override fun get(key: String): Store.Cursor? = cache.get(hashKey(key))?.let(::LocalCursor)

    class LocalEntry(
        val editor: DiskCache.Editor,
    ) : Store.Entry {
        override val dataFile: U_2
            get() = editor.file(1)

        override val metadata: U_2
            get() = editor.file(0)

        override fun abort() = editor.abort()

        override fun getSnapshot(): LocalCursor? = editor.commitAndGet()?.let(::LocalCursor)
    }

    class LocalCursor(
        val snapshot: DiskCache.Snapshot,
    ) : Store.Cursor {
        override val dataFile: U_2
            get() = snapshot.file(1)

        override val metadata: U_2
            get() = snapshot.file(0)

        override fun close() = snapshot.close()

        /**
         * LocalCursor.edit wraps the result of closeAndEdit as a LocalEntry, and
         * LocalEntry.getSnapshot wraps commitAndGet as a LocalCursor, so the two types hand off to
         * each other.
         */
        override fun edit(): LocalEntry? = snapshot.closeAndEdit()?.let(::LocalEntry)
    }

    companion object
}
