/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package squares

/** One module of the code, dark or light, at its row and column; drawn once drawn. */
class Square(val dark: Boolean, val row: Int, val col: Int, val type: SquareInfo, val parent: Square? = null) {
    var drawn: Boolean = false
}
