/*
 * Wraps a suspending writer as outgoing content. `writeTo` runs `body` with the target channel as
 * its receiver, and `status` and `contentLength` are passed through as given.
 */
package content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel

/**
 * Represents a content base that can be written into a channel.
 */
public class WriteChannelContent(
    public val body: suspend ByteWriteChannel.() -> Unit,
    override val contentType: ContentType?,
    public val status: HttpStatusCode? = null,
    override val contentLength: Long? = null
) : OutgoingContent.WriteChannelContentBase() {
    override suspend fun writeTo(channel: ByteWriteChannel) {
        // Whatever the lambda writes becomes the body, and this call returns only after the lambda
        // finishes.
        channel.body()
    }
}
