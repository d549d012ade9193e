package app.remote.service

import data.net.dto.cardmarket.CardMarketPricesDTO
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.json.Json

/** The Cardmarket price guide of one game (its idGame), over HTTP. */
class CardMarketApi(private val httpClient: HttpClient) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun fetchPrices(idGame: Int): CardMarketPricesDTO =
        json.decodeFromString(httpClient.get("${cardMarketUrl()}/productCatalog/priceGuide/price_guide_$idGame.json").body<String>())
}
