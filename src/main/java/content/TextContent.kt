/*
 * Encodes the text once, using the charset in its content type or UTF-8 when none is set, and
 * serves those fixed bytes as the body.
 */
package content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset

/**
 * Represents a textual content associated with its content type.
 */
public class TextContent(
    public val text: String,
    override val contentType: ContentType,
    public val status: HttpStatusCode? = null
) : OutgoingContent.ByteArrayContent() {
    private val bytes = text.toByteArray(contentType.charset() ?: Charsets.UTF_8)

    override val contentLength: Long
        get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    override fun toString(): String {
        // Shows at most the first 30 characters of the text.
        return "TextContent[$contentType] \"${text.take(30)}\""
    }
}
