/*
 * Fetches one expansion's CardTrader blueprints: fetch adds the expansion id to the export path
 * under cardTraderUrl(), reads the whole body as text, then decodes it with json.
 */
package app.remote.service

import data.net.dto.cardtrader.CardTraderBlueprintDTO
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.json.Json

/** The CardTrader blueprints (products) of one expansion, over HTTP. */
class CardTraderApi(private val httpClient: HttpClient) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun fetch(expansionId: String): List<CardTraderBlueprintDTO> =
        json.decodeFromString(httpClient.get("${cardTraderUrl()}/api/v2/blueprints/export?expansion_id=$expansionId").body<String>())
}
