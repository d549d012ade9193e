/*
 * Stand-in for the Android 16 (API 36) classes of Encrypted Client Hello that OkHttp 5's Android
 * platform names, and that the SDK 35 host (Robolectric) lacks. The host never offers ECH, so
 * nothing creates them.
 */
package android.net.ssl

class InvalidEchDataException(message: String?) : java.security.GeneralSecurityException(message)

class EchConfigList private constructor(private val bytes: ByteArray) {
    fun toBytes(): ByteArray = bytes

    companion object {
        @JvmStatic
        fun fromBytes(bytes: ByteArray) = EchConfigList(bytes)
    }
}

class EchConfigMismatchException(message: String?) : javax.net.ssl.SSLException(message) {
    val publicHostname: String? get() = null
    val retryConfigList: EchConfigList? get() = null
}
