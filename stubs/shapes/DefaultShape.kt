/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package shapes

import app.qrcode.QRCode
import colors.ColorFn
import render.Graphics
import squares.Square

/** Each square a filled square, innerSpace pixels smaller on each side. */
class DefaultShape(private val squareSize: Int, private val innerSpace: Int) : ShapeFn {
    override fun fillSpecial(x: Int, y: Int, colorFn: ColorFn, square: Square, graphics: Graphics, qrCode: QRCode) =
        fillRegular(x + square.col * squareSize, y + square.row * squareSize, colorFn, square, graphics, qrCode)

    override fun fillRegular(x: Int, y: Int, colorFn: ColorFn, square: Square, graphics: Graphics, qrCode: QRCode) {
        val size = squareSize - 2 * innerSpace
        graphics.fillRect(x + innerSpace, y + innerSpace, size, size, colorFn.colorOf(square, qrCode, graphics))
    }
}
