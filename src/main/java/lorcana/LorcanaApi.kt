/*
 * The Lorcana card API over HTTP: every card of the game in one list. The host is read from the
 * setting lorcana.url (a system property) whose default is the real API.
 */
package lorcana

import data.net.dto.lorcana.LorcanaCardDTO
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.json.Json

fun lorcanaUrl(): String = System.getProperty("lorcana.url", "https://api.lorcana-api.com")

class LorcanaApi(private val httpClient: HttpClient) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun fetchCards(): List<LorcanaCardDTO> =
        json.decodeFromString(httpClient.get("${lorcanaUrl()}/cards/all").body<String>())
}
