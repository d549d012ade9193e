/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package squares

/** What a square belongs to: a position probe, an alignment pattern, or the data. */
enum class SquareType { POSITION_PROBE, POSITION_ADJUST, DEFAULT }
