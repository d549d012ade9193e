package app.qrcode

import callback.ColumnContentCallback
import colors.ColorFn
import colors.DefaultColor
import encoding.ErrorCorrectionLevel
import encoding.MaskPattern
import encoding.QRMatrix
import render.Graphics
import render.GraphicsFactory
import shapes.DefaultShape
import shapes.ShapeFn
import squares.Square
import squares.SquareType

class QRCode(
    /** QR Code data to encode */
    val data: String,
    /** Size of each QR Code square (in pixels) */
    squareSize: Int = 25,
    /** Optional QR Code canvas size (in pixels); computed from the grid when not positive */
    canvasSize: Int = 0,
    /** Starting X coordinate */
    val xOffset: Int = 0,
    /** yOffset starting Y coordinate */
    val yOffset: Int = 0,
    /** Coloring function **/
    val colorFn: ColorFn = DefaultColor(),
    /** Shape drawer **/
    val shapeFn: ShapeFn = DefaultShape(squareSize, 0),
    /** Graphics factory used to create the canvas */
    var graphicsFactory: GraphicsFactory = GraphicsFactory(),
    /** Error correction level for data */
    val errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.LOW,
    /** The information density for data */
    val informationDensity: Int = QRMatrix.informationDensityFor(data, errorCorrectionLevel),
    /** The algorithm for masking pattern */
    val maskPattern: MaskPattern = MaskPattern.PATTERN000,
    /** Render action before qrCode drawing */
    private val doBefore: ColumnContentCallback = NO_OP_RENDERER,
    /** Render action after qrCode drawing */
    private val doAfter: ColumnContentCallback = NO_OP_RENDERER
) {

    companion object {
        /** Render action that does nothing **/
        private val NO_OP_RENDERER: ColumnContentCallback = { _, _, _ -> }
    }

    /**
     * The matrix and grid are built once here, and later changes to squareSize or graphicsFactory
     * do not rebuild them.
     */
    private val matrix = QRMatrix(data, errorCorrectionLevel, graphicsFactory = graphicsFactory)

    private val grid = matrix.createGrid(informationDensity, maskPattern)
    /**
     * This must follow grid, which it measures; a zero or negative argument means the size comes
     * from squareSize and the grid.
     */
    var canvasSize = if (canvasSize <= 0) matrix.qrCanvasSizeOf(squareSize, grid) else canvasSize
    var squareSize: Int = squareSize

    /**
     * This uses the resolved property, so a non-positive argument never reaches create, and
     * reassigning canvasSize later does not resize this canvas.
     */
    private var graphics = graphicsFactory.create(this.canvasSize)

    fun drawSquares(xOffset: Int, yOffset: Int, grid: Array<Array<Square>>, g: Graphics): Graphics =
        matrix.forEachSquare(squareSize, grid, g) { _xOffset, _yOffset, currentSquare, _ ->
            // Squares that belong to a larger shape are drawn once, through their parent
            val drawable = currentSquare.parent ?: currentSquare
            // A parent is marked drawn after its first square, so its other squares are skipped;
            // these flags are not cleared here.
            if (!drawable.drawn) {
                when (currentSquare.type.kind) {
                    // Probe and adjust patterns get only the base offset and the parent square,
                    // while regular squares add their own position.
                    SquareType.POSITION_PROBE, SquareType.POSITION_ADJUST ->
                        shapeFn.fillSpecial(xOffset, yOffset, colorFn, drawable, g, this)

                    else -> shapeFn.fillRegular(xOffset + _xOffset, yOffset + _yOffset, colorFn, currentSquare, g, this)
                }
                drawable.drawn = true
            }
        }

    @Suppress("SameParameterValue")
    fun draw(
        qrCodeGraphics: Graphics = graphics,
        qrXOffset: Int = xOffset,
        qrYOffset: Int = yOffset
    ): Graphics {
        // Prepare colors for painter
        colorFn.prepare(this, qrCodeGraphics)
        // Prepare shapes for painter
        shapeFn.prepare(this, qrCodeGraphics)
        // Creates the background layer
        val canvasGraphics = this.graphics
        // The background always goes on the internal canvas at 0, 0, even when another Graphics is
        // passed in.
        canvasGraphics.background(colorFn.backgroundColor(0, 0, this, canvasGraphics))
        // Render action before the squares
        doBefore(this, qrCodeGraphics, qrXOffset, qrYOffset)
        // Clear the drawn flags so every draw renders all squares
        grid.forEach { row -> row.forEach { it.drawn = false; it.parent?.drawn = false } }
        // Draw the squares
        val result = drawSquares(qrXOffset, qrYOffset, grid, qrCodeGraphics)
        // This runs on the graphics returned by drawSquares, after all squares are drawn.
        doAfter(this, result, qrXOffset, qrYOffset)
        return result
    }

    /** Draws the code on its canvas. */
    fun render(): Graphics = draw()

    override fun toString(): String {
        return "QRCode(data=$data, squareSize=$squareSize, canvasSize=$canvasSize, xOffset=$xOffset, yOffset=$yOffset, errorCorrectionLevel=$errorCorrectionLevel, informationDensity=$informationDensity, maskPattern=$maskPattern)"
    }
}
