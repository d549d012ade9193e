/*
 * Downloads the text body at a URL and wraps it in a single-value flow, after dispatching a log
 * message naming the URL.
 */
package app.collection

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import utils.MessageDispatcher

internal class CategoriesDbLoader(private val httpClient: HttpClient) {

    suspend operator fun invoke(categoryUrl: String): Flow<String> {
        MessageDispatcher.dispatchFirst { "getCategoriesDB() downloadUrl=$categoryUrl" }
        // The request runs inside invoke, not on collection, so a failed request throws here.
        return flowOf(httpClient.get(categoryUrl).body<String>())
    }
}
