/*
 * Reads a close frame's data as a short followed by UTF-8 text into a CloseReason, or returns null
 * when the data has fewer than two bytes.
 */
package app.closeframe

fun DeckCreateData.CloseFrame.readCloseReason(): CloseReason? {

    return if (data.size >= 2) {
        with(Buffer()) {
            write(data)
            CloseReason(readShort(), readUtf8())
        }
    } else {
        null
    }

}
