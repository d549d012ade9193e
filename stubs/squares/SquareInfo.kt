/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package squares

/** The kind of a square. */
data class SquareInfo(val kind: SquareType)
