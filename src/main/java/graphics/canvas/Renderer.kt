package graphics.canvas

/** Draws rectangles on a picture and encodes it (PNG, JPEG or WEBP). */
interface Renderer {
    fun fillRect(x: Int, y: Int, w: Int, h: Int, color: Int)

    fun strokeRect(x: Int, y: Int, w: Int, h: Int, color: Int, strokeWidth: Double)

    fun encode(format: String, quality: Int): ByteArray
}
