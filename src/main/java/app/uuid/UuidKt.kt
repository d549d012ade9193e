/*
 * Top-level helpers that forward byte and hex-string work to UuidCodec and build random or
 * serializable Uuids.
 */
package app.uuid

fun writeLongBytes(value: Long, dst: ByteArray, offset: Int, start: Int, end: Int) = UuidCodec.writeLongBytes(value, dst, offset, start, end)

fun ByteArray.readLongBytes(offset: Int) = UuidCodec.readLongBytes(this, offset)

/**
 * UuidCodec builds the Uuid from 16 bytes taken from the default random source.
 */
internal fun randomUuid(): Uuid = ByteArray(16).also {
    RandomSource.Default.random().nextBytes(it)
}.let(UuidCodec::fromRandomBytes)

/**
 * The two halves go into UuidSerialized, which turns back into a Uuid when deserialized.
 */
fun serialized(uuid: Uuid): Any = UuidSerialized(uuid.mostSigBits, uuid.leastSigBits)

fun uuidFromHexString(hexString: String): Uuid = UuidCodec.fromHexString(hexString)

fun uuidFromHexDashString(hexDashString: String): Uuid = UuidCodec.fromHexDashString(hexDashString)
