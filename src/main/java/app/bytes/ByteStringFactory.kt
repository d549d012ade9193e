/*
 * Creates ByteString values from bytes, encodes them via ByteCodec, and checks emptiness by size.
 */
package app.bytes

import codec.ByteCodec

fun toByteString(vararg bytes: Byte): ByteString {
    // Zero arguments take the empty() factory.
    return if (bytes.isEmpty()) {
        ByteString.empty()
    } else {
        ByteString.of(*bytes)
    }
}

fun ByteString.toEncodedString(): String {
    return ByteCodec.encode(toByteArray())
}

fun ByteString.isEmpty(): Boolean {
    return this.size == 0
}
