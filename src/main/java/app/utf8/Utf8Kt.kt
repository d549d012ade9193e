/*
 * Decodes a slice of a byte array as UTF-8 into a String. Index i scans bytes and index j writes
 * chars into a buffer sized to the byte count. Lead bytes are classified by arithmetic shifts of
 * the sign-extended byte, so 110xxxxx, 1110xxxx and 11110xxx each shift to -2. Each malformed,
 * truncated, overlong, surrogate or out-of-range sequence becomes U+FFFD. When a continuation byte
 * is invalid, that byte is not consumed and is decoded again as a possible lead.
 */
package app.utf8

internal fun ByteArray.decodeUtf8(beginIndex: Int = 0, endIndex: Int = size): String {
    // An invalid range throws, and an empty range returns an empty string.
    if (beginIndex < 0 || endIndex > size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=$size beginIndex=$beginIndex endIndex=$endIndex")
    }

    // Each byte yields at most one char, and a four-byte sequence yields two, so the byte count
    // bounds the output.
    val chars = CharArray(endIndex - beginIndex)
    var i = beginIndex
    var j = 0
    while (i < endIndex) {
        val c = this[i].toInt()

        if (c >= 0) { // 0xxxxxxx
            chars[j++] = c.toChar()
            i++

            while (i < endIndex) {
                val cc = this[i].toInt()
                if (cc < 0) break
                i++
                chars[j++] = cc.toChar()
            }
        } else if (c shr 5 == -2) { // 110xxxxx
            val seq = i + 1
            // Only the lead byte is left, so it becomes one U+FFFD and decoding ends.
            if (endIndex <= seq) {
                chars[j++] = '\ufffd'
                i++
                break
            }

            val b1 = this[i + 1].toInt()
            // Only the lead is consumed, so the byte at i + 1 is decoded again as a lead.
            if (b1 and 0xc0 != 0x80) {
                chars[j++] = '\ufffd'
                i++
                continue
            }

            // the xor constant cancels the sign-extended prefix bits
            val codePoint = b1 xor (c shl 6) xor 0x0f80
            // For C3 A9 this gives 0xE9; results below 0x80 are overlong forms, such as C0 80
            // giving 0.
            when {
                codePoint < 0x80 -> {
                    chars[j++] = '\ufffd'
                }
                else -> {
                    chars[j++] = Char(codePoint)
                }
            }

            i += 2
        } else if (c shr 4 == -2) { // 1110xxxx
            // With fewer than three bytes left, one U+FFFD covers the lead plus up to two
            // following continuation bytes.
            if (endIndex <= i + 2) {
                chars[j++] = '\ufffd'
                i++

                if (endIndex > i && (this[i].toInt() and 0xc0) == 0x80) {
                    i++
                    if (endIndex > i && (this[i].toInt() and 0xc0) == 0x80) {
                        i++
                    }
                }

                continue
            }

            val b1 = this[i + 1].toInt()
            if (b1 and 0xc0 != 0x80) {
                chars[j++] = '\ufffd'
                i++
                continue
            }

            val b2 = this[i + 2].toInt()
            // The lead and the first continuation byte share one U+FFFD, and the bad byte is read
            // again.
            if (b2 and 0xc0 != 0x80) {
                chars[j++] = '\ufffd'
                i += 2
                continue
            }

            // For E2 82 AC this gives 0x20AC; values below 0x800 are overlong, and 0xd800..0xdfff
            // are surrogates, so both are rejected.
            val codePoint = b2 xor (b1 shl 6) xor (c shl 12) xor 0xfffe1f80.toInt()
            when {
                codePoint < 0x800 -> {
                    chars[j++] = '\ufffd'
                }
                codePoint in 0xd800..0xdfff -> {
                    chars[j++] = '\ufffd'
                }
                else -> {
                    chars[j++] = Char(codePoint)
                }
            }
            i += 3
        } else if (c shr 3 == -2) { // 11110xxx
            // Handles truncation the same way as the three-byte case.
            if (endIndex <= i + 3) {
                chars[j++] = '\ufffd'
                i++

                if (endIndex > i && (this[i].toInt() and 0xc0) == 0x80) {
                    i++
                    if (endIndex > i && (this[i].toInt() and 0xc0) == 0x80) {
                        i++
                    }
                }

                continue
            }

            val b1 = this[i + 1].toInt()
            if (b1 and 0xc0 != 0x80) {
                chars[j++] = '\ufffd'
                i++
                continue
            }

            val b2 = this[i + 2].toInt()
            if (b2 and 0xc0 != 0x80) {
                chars[j++] = '\ufffd'
                i += 2
                continue
            }

            val b3 = this[i + 3].toInt()
            if (b3 and 0xc0 != 0x80) {
                chars[j++] = '\ufffd'
                i += 3
                continue
            }

            // For F0 9F 98 80 this gives 0x1F600.
            val codePoint = b3 xor (b2 shl 6) xor (b1 shl 12) xor (c shl 18) xor 0x381f80

            when {
                // Rejects values past U+10FFFF, surrogates and overlong forms below 0x10000.
                codePoint > 0x10ffff -> {
                    chars[j++] = '\ufffd'
                }
                codePoint in 0xd800..0xdfff -> {
                    chars[j++] = '\ufffd'
                }
                codePoint < 0x10000 -> {
                    chars[j++] = '\ufffd'
                }
                else -> {
                    when (codePoint) {
                        0xfffd -> {
                            chars[j++] = '\ufffd'
                        }
                        else -> {
                            // 0xd7c0 is 0xd800 minus 0x10000 shr 10, so 0x1F600 gives a high half
                            // of 0xd7c0 + 0x7d = 0xd83d and a low half of 0xdc00 + 0x200 = 0xde00.
                            chars[j++] = Char((0xd7c0 + (codePoint.toUInt() shr 10).toInt()))
                            chars[j++] = Char((0xdc00 + (codePoint and 0x03ff)))
                        }
                    }
                }
            }
            i += 4
        } else {
            // Stray continuation bytes 0x80..0xbf and lead bytes 0xf8..0xff each become one
            // U+FFFD.
            chars[j++] = '\ufffd'
            i++
        }
    }
    // Only the first j chars are filled.
    return String(chars, 0, j)
}
