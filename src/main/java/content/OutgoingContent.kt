/*
 * Defines the closed set of forms an outgoing body can take: a channel to read from, a writer into
 * a channel, a byte array held in memory, or no body at all. Because the class is sealed, a
 * consumer can branch over these four direct subclasses exhaustively. Content type and headers
 * default to null and empty unless a subclass overrides them.
 */
package content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Base type for outgoing content from client or server.
 */
public sealed class OutgoingContent {
    /**
     * A content type for this content representing type, subtype and parameters.
     */
    public open val contentType: ContentType? get() = null

    /**
     * Returns the length of the body in bytes if known or null otherwise.
     */
    public abstract val contentLength: Long?

    public abstract class ReadChannelContent : OutgoingContent() {
        /**
         * Obtains a channel for reading the content of this message.
         */
        public abstract val channel: ByteReadChannel
    }

    /**
     * Subclasses push their body into a channel the caller supplies, rather than exposing a
     * channel to be read.
     */
    public abstract class WriteChannelContentBase : OutgoingContent() {
        /**
         * Writes this content to the specified [channel].
         */
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * Subclasses hold the whole body in memory, so `contentLength` can be taken from the array
     * size, as `TextContent` does.
     */
    public abstract class ByteArrayContent : OutgoingContent() {
        /**
         * Obtains the bytes array for the content of this message.
         */
        public abstract fun bytes(): ByteArray
    }

    /**
     * Represents a content with no body.
     */
    public abstract class NoContent : OutgoingContent()

    /**
     * Set of headers associated with this content.
     */
    public open val headers: Headers
        get() = Headers.Empty
}
