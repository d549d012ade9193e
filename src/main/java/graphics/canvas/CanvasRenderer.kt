/*
 * Implements Renderer by drawing rectangles onto an ARGB_8888 bitmap through a Canvas, then
 * compressing that bitmap to bytes. Both draw methods reuse a per-color Paint, and encode captures
 * only what has been drawn so far, so draw calls must come before it.
 */
package graphics.canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

class CanvasRenderer(
    val width: Int,
    val height: Int,
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888),
) : Renderer {
    val canvas = Canvas(bitmap)

    // One Paint per color, reused across draw calls
    val paintCache = mutableMapOf<Int, Paint>()

    override fun fillRect(x: Int, y: Int, w: Int, h: Int, color: Int) {
        val rect = Rect(x, y, x + w, y + h)
        val paint = paintFromCache(color)

        canvas.drawRect(rect, paint);
    }

    override fun encode(format: String, quality: Int): ByteArray {
        val bitmapFormat = format.toCompressFormat()
        val outputStream = ByteArrayOutputStream();
        // Out-of-range quality is clamped, so 150 becomes 100.
        bitmap.compress(bitmapFormat, quality.coerceIn(0..100), outputStream)

        return outputStream.toByteArray()
    }

    override fun strokeRect(x: Int, y: Int, w: Int, h: Int, color: Int, strokeWidth: Double) {
        // The stroke is centered on the rectangle's edge, so insetting by half its width keeps it
        // inside x..x+w; a width of 3.0 gives an inset of 2.
        val halfStrokeWidth = (strokeWidth / 2).roundToInt()
        val rect = Rect(
            x + halfStrokeWidth,
            y + halfStrokeWidth,
            x + w - halfStrokeWidth,
            y + h - halfStrokeWidth,
        )
        val paint = paintFromCache(color, Paint.Style.STROKE, strokeWidth)

        canvas.drawRect(rect, paint)
    }

    private fun paintFromCache(
        color: Int,
        paintStyle: Paint.Style = Paint.Style.FILL,
        strokeWidth: Double = 0.0
    ): Paint {
        // Paints are keyed by color only, so style and width are reset on every call and the last
        // caller's settings win.
        val paint = paintCache.getOrPut(color) { Paint().apply { this.color = color } }

        if (paint.style != paintStyle)
            paint.style = paintStyle

        paint.strokeWidth = strokeWidth.toFloat()

        return paint
    }

    private fun String.toCompressFormat(): Bitmap.CompressFormat {
        // valueOf throws on unknown names such as "BMP", which then falls back to PNG; "jpeg" maps
        // to JPEG.
        return runCatching { Bitmap.CompressFormat.valueOf(uppercase()) }
            .getOrDefault(Bitmap.CompressFormat.PNG)
    }
}
