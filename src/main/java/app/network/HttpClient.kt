package app.network

import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The app's HTTP client for files of its hosts, over a ktor client with the CIO engine.
 */
class HttpClient(private val client: io.ktor.client.HttpClient = io.ktor.client.HttpClient(CIO)) {

    /** The text at the URL, read with a GET when the flow is collected. */
    fun download(url: String): Flow<String> = flow { emit(client.get(url).bodyAsText()) }
}
