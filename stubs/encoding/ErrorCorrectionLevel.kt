/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports; the encoding is the served qrcode-kotlin's. */
package encoding

/** How much of the code may be lost and still be read. */
enum class ErrorCorrectionLevel(val raw: qrcode.raw.ErrorCorrectionLevel) {
    LOW(qrcode.raw.ErrorCorrectionLevel.L),
    MEDIUM(qrcode.raw.ErrorCorrectionLevel.M),
    QUARTILE(qrcode.raw.ErrorCorrectionLevel.Q),
    HIGH(qrcode.raw.ErrorCorrectionLevel.H),
}
