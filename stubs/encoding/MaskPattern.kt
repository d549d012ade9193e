/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports: the served qrcode-kotlin's mask patterns. */
package encoding

typealias MaskPattern = qrcode.raw.MaskPattern
