/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports: a canvas over graphics.canvas.Renderer. */
package render

import graphics.canvas.Renderer

/** The canvas a code is drawn on. */
class Graphics(val renderer: Renderer, val size: Int) {
    fun background(color: Int) = renderer.fillRect(0, 0, size, size, color)

    fun fillRect(x: Int, y: Int, width: Int, height: Int, color: Int) = renderer.fillRect(x, y, width, height, color)

    /** The picture as PNG. */
    fun getBytes(): ByteArray = renderer.encode("PNG", 100)
}
