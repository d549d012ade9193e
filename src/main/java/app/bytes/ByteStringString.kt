/*
 * Decodes a ByteString's bytes into text with the given charset.
 */
package app.bytes

import java.nio.charset.Charset

fun ByteString.decodeString(charset: Charset): String {
    return String(toByteArray(), charset)
}
