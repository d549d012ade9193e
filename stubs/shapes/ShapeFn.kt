/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package shapes

import app.qrcode.QRCode
import colors.ColorFn
import render.Graphics
import squares.Square

/** How the squares are drawn. */
interface ShapeFn {
    fun prepare(qrCode: QRCode, graphics: Graphics) {}

    /** A position probe or alignment square; x and y are the code's offset. */
    fun fillSpecial(x: Int, y: Int, colorFn: ColorFn, square: Square, graphics: Graphics, qrCode: QRCode)

    /** A data square at x, y. */
    fun fillRegular(x: Int, y: Int, colorFn: ColorFn, square: Square, graphics: Graphics, qrCode: QRCode)
}
