package app.uuid

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Externalizable form of a [Uuid]; resolves back to a [Uuid] when deserialized.
 */
class UuidSerialized(
    @JvmField
    var mostSigBits: Long,
    @JvmField
    var leastSigBits: Long
) : Externalizable {
    /** The public no-argument constructor that deserialization calls before readExternal. */
    constructor() : this(0L, 0L)

    companion object

    /**
     * Serialization calls this reflectively after readExternal, so readers get a Uuid instead of
     * this proxy.
     */
    @Suppress("UNUSED")
    private fun readResolve(): Any = Uuid.fromLongs(mostSigBits, leastSigBits)

    /**
     * Reads the two longs in the same order writeExternal writes them.
     */
    override fun readExternal(input: ObjectInput) {
        mostSigBits = input.readLong()
        leastSigBits = input.readLong()
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSigBits)
        output.writeLong(leastSigBits)
    }
}
