/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package colors

import app.qrcode.QRCode
import render.Graphics
import squares.Square

/** The colours a code is drawn in (ARGB). */
interface ColorFn {
    fun prepare(qrCode: QRCode, graphics: Graphics) {}

    fun backgroundColor(x: Int, y: Int, qrCode: QRCode, graphics: Graphics): Int

    fun colorOf(square: Square, qrCode: QRCode, graphics: Graphics): Int
}
