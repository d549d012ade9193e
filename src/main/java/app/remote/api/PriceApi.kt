package app.remote.api

import data.net.dto.PriceInfoCardDTO
import data.net.dto.PricesDataDTO
import data.net.dto.cardmarket.CardMarketPriceDTO
import data.net.dto.cardtrader.CardTraderBlueprintDTO
import data.net.dto.tcgplayer.TcgPlayerPriceDTO
import data.net.dto.yuyutei.YuyuteiPriceDTO
import domain.model.Card
import domain.model.Price
import kotlinx.coroutines.flow.Flow

/**
 * The card prices: the local price table, their download (the Storage price file, or in admin mode
 * the price hosts and the price data in the Realtime Database) and the admin tools' pushes.
 */
interface PriceApi {
   suspend fun getPricesByIds(ids: List<String>): Flow<List<Price>>

   suspend fun insertOrUpdatePrice(price: Price): Any

   suspend fun downloadPrices(): Flow<List<Price>>

   suspend fun findCardTraderBlueprint(blueprints: List<CardTraderBlueprintDTO>, card: Card): Flow<CardTraderBlueprintDTO?>

   suspend fun getCardTraderBlueprints(expansionId: String): Flow<List<CardTraderBlueprintDTO>>

   suspend fun savePriceDownloadDate(): Flow<Unit>

   suspend fun getPriceInList(): Flow<Boolean>

   suspend fun getPriceById(id: String): Flow<Price?>

   suspend fun getApiTcgPlayerPrices(): Flow<Map<String, TcgPlayerPriceDTO>>

   suspend fun getYuyuteiPrice(cardId: String): Flow<YuyuteiPriceDTO?>

   suspend fun isNeedToRefreshPrices(date: String): Flow<Boolean>

   suspend fun insertPrices(prices: List<Price>): Any

   suspend fun pushPriceInfo(price: Price): Flow<Any>

   suspend fun getFirebasePricesData(): Flow<Map<String, PriceInfoCardDTO>>

   suspend fun getAllPrices(): Flow<List<Price>>

   suspend fun getPricesData(): Flow<PricesDataDTO>

   suspend fun getApiCardMarketPrices(): Flow<Map<String, CardMarketPriceDTO>>

   suspend fun pushPricesInfo(prices: Map<String, PriceInfoCardDTO>): Flow<Unit>
}
