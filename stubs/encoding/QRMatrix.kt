/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports; it hands the encoding to the served qrcode-kotlin. */
package encoding

import qrcode.internals.QRCodeSquareType
import qrcode.raw.QRCodeProcessor
import render.Graphics
import render.GraphicsFactory
import squares.Square
import squares.SquareInfo
import squares.SquareType

/** The modules of a QR code for the data, as squares of the grid. */
class QRMatrix(
    val data: String,
    val errorCorrectionLevel: ErrorCorrectionLevel,
    val graphicsFactory: GraphicsFactory = GraphicsFactory(),
) {
    private val processor = QRCodeProcessor(data, errorCorrectionLevel.raw)

    fun createGrid(informationDensity: Int, maskPattern: MaskPattern): Array<Array<Square>> =
        processor.encode(informationDensity, maskPattern).map { row ->
            row.map { Square(it.dark, it.row, it.col, SquareInfo(kindOf(it.squareInfo.type))) }.toTypedArray()
        }.toTypedArray()

    fun qrCanvasSizeOf(squareSize: Int, grid: Array<Array<Square>>): Int = squareSize * grid.size

    /** Calls the action for each square with its offset in pixels. */
    fun forEachSquare(squareSize: Int, grid: Array<Array<Square>>, g: Graphics, action: (Int, Int, Square, Graphics) -> Unit): Graphics {
        grid.forEach { row -> row.forEach { square -> action(square.col * squareSize, square.row * squareSize, square, g) } }
        return g
    }

    private fun kindOf(type: QRCodeSquareType): SquareType = when (type) {
        QRCodeSquareType.POSITION_PROBE -> SquareType.POSITION_PROBE
        QRCodeSquareType.POSITION_ADJUST -> SquareType.POSITION_ADJUST
        else -> SquareType.DEFAULT
    }

    companion object {
        fun informationDensityFor(data: String, errorCorrectionLevel: ErrorCorrectionLevel): Int =
            QRCodeProcessor.typeForDataAndECL(data, errorCorrectionLevel.raw)
    }
}
