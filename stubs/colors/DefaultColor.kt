/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package colors

import app.qrcode.QRCode
import render.Graphics
import squares.Square

/** Dark squares in black on white. */
class DefaultColor(private val dark: Int = 0xFF000000.toInt(), private val light: Int = 0xFFFFFFFF.toInt()) : ColorFn {
    override fun backgroundColor(x: Int, y: Int, qrCode: QRCode, graphics: Graphics): Int = light

    override fun colorOf(square: Square, qrCode: QRCode, graphics: Graphics): Int = if (square.dark) dark else light
}
