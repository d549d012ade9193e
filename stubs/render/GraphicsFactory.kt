/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports: canvases on the Android renderer. */
package render

import graphics.canvas.CanvasRenderer

class GraphicsFactory {
    fun create(size: Int): Graphics = Graphics(CanvasRenderer(size, size), size)
}
