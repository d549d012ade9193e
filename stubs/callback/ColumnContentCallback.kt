/* Stand-in for the QR library types that app/qrcode/QRCode.kt imports. */
package callback

import app.qrcode.QRCode
import render.Graphics

/** An action on the code's canvas, given its x and y offsets. */
typealias ColumnContentCallback = QRCode.(Graphics, Int, Int) -> Unit
