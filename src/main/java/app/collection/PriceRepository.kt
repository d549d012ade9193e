/*
 * Implements PriceApi by gathering card prices from local storage, Firebase and remote price
 * services. Stored prices come from priceProcessor and pass through priceMapper in both
 * directions. downloadPrices either fetches one prebuilt JSON file from Firebase Storage or, in
 * admin mode, rebuilds the list by joining Firebase product links with Cardmarket and TCGPlayer
 * price maps keyed by product ID. Per-game choices, such as API IDs and blueprint matching, follow
 * GameState.currentGameType as read when each method runs. Several remote reads log errors through
 * MessageDispatcher and replace them with empty results, so callers get empty data instead of a
 * failure.
 */
package app.collection

import app.cards.util.catchError as catchDefault
import app.cards.util.zip3
import app.cards.util.currentDateTime
import app.cards.util.isAfterDateTime
import app.cards.util.traceEmissions as logEach
import app.cards.util.parseDateTime
import app.core.FeatureFlags.isTcgPlayerEnabled
import app.core.FeatureFlags.isYuyuteiEnabled
import app.core.GameState
import app.remote.service.tcgCsvUrl
import graphics.canvas.getYuyuteiCardPrice
import app.cards.util.plusUnits
import app.cards2.MovieRepository
import app.prefs.AppPreferences
import app.presentation.extensions.normalizeUnicodeSlashes
import app.remote.api.PriceApi
import app.remote.firebase.observeValue
import app.remote.firebase.writeValue
import app.remote.service.CardMarketApi
import app.remote.service.CardTraderApi
import data.mapper.PriceMapper
import data.net.dto.PriceInfoCardDTO
import data.net.dto.PricesDataDTO
import data.net.dto.cardmarket.CardMarketPriceDTO
import data.net.dto.cardtrader.CardTraderBlueprintDTO
import data.net.dto.tcgplayer.TcgPlayerGroupsDTO
import data.net.dto.tcgplayer.TcgPlayerPriceDTO
import data.net.dto.tcgplayer.TcgPlayerPricesDTO
import data.net.dto.yuyutei.YuyuteiPriceDTO
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.database.DataSnapshot
import dev.gitlive.firebase.database.database
import dev.gitlive.firebase.storage.storage
import domain.model.Card
import domain.model.Price
import domain.model.enumclass.ArtEnum
import domain.model.enumclass.CurrencyEnum
import app.core.GameType
import app.config.storageBucket as firebaseStorageBucket
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import kotlinx.serialization.json.Json
import utils.CurrencyConverter
import utils.MessageDispatcher

/**
 * The local store (priceProcessor), the mapper, the two price APIs, the raw HTTP client and the
 * preferences are all injected. Firebase database and storage are reached through the global
 * Firebase object instead.
 */
class PriceRepository constructor(
    private val priceMapper: PriceMapper,
    private val priceProcessor: MovieRepository,
    private val cardMarketApi: CardMarketApi,
    private val cardTraderApi: CardTraderApi,
    private val httpClient: HttpClient,
    private val localStorageHelper: AppPreferences
) : PriceApi {

    // Une nouvelle instance Json à chaque accès
    private val json: Json
        get() = Json {
            // Unknown fields are skipped, so the DTOs only need the properties they declare;
            // lenient mode also accepts input that is not strict JSON.
            ignoreUnknownKeys = true
            isLenient = true
        }

    /**
     * The result is a live flow, and every new set of stored entities for these IDs is mapped
     * again to domain prices.
     */
    override suspend fun getPricesByIds(ids: List<String>): Flow<List<Price>> {
        return priceProcessor.observeMoviesByIds(ids).map { priceMapper.entitiesToModels(it) }
    }

    override suspend fun insertOrUpdatePrice(price: Price): Any {
        return priceProcessor.insertOrUpdate(priceMapper.modelToEntity(price))
    }

    /**
     * En mode admin, les prix sont reconstruits depuis les sources ;
     * sinon le JSON global est téléchargé depuis le Storage.
     */
    override suspend fun downloadPrices(): Flow<List<Price>> {
        // The admin flag is read once, when the method is called, not when the flow is collected.
        val prices = if (localStorageHelper.getAdminModeEnable()) {
            buildPricesFromSources()
        } else {
            // The download URL is resolved right away while the flow is built, so a Storage
            // failure throws from this call instead of inside the returned flow.
            val downloadUrl = Firebase.storage("gs://${firebaseStorageBucket()}")
                .reference("prices/prices.json")
                .getDownloadUrl()
            flowOf(downloadUrl).flatMapConcat { url ->
                MessageDispatcher.dispatchFirst { "getStoragePricesData() url=$url" }
                flowOf(httpClient.get(url).body<String>())
            }.map { body -> json.decodeFromString<List<Price>>(body) }
        }
        return prices.logEach { "downloadPrices: ${it.size}" }
    }

    /**
     * The three sources are combined element by element with zip3, and the card IDs come from the
     * Firebase map. A card with no matching Cardmarket or TCGPlayer entry still produces a Price
     * holding only its IDs and URLs. Cardmarket prices have no error handler, so a failed
     * Cardmarket fetch fails the whole rebuild.
     */
    private suspend fun buildPricesFromSources(): Flow<List<Price>> {
        val firebasePrices = getFirebasePricesData().logEach { "getFirebasePricesData: ${it.size}" }
        val cardMarketPrices = getApiCardMarketPrices().logEach { "getApiCardMarketPrices: ${it.size}" }
        val tcgPlayerPrices = getApiTcgPlayerPrices().logEach { "getApiTcgPlayerPrices: ${it.size}" }
        return firebasePrices.zip3(cardMarketPrices, tcgPlayerPrices).map { (priceInfos, cardMarket, tcgPlayer) ->
            priceInfos.map { (cardId, info) ->
                var price = Price(
                    cardId = cardId,
                    cmProductId = info.cardMarketProductId,
                    cmUrl = info.cardMarketUrl,
                    tcgProductId = info.tcgPlayerId,
                    tcgUrl = info.tcgPlayerUrl,
                    yuyuteiId = info.yuyuteiId
                )
                // The lookup uses the stored product ID string, so it must match the
                // idProduct.toString() keys built in getApiCardMarketPrices.
                cardMarket[info.cardMarketProductId]?.let { dto ->
                    price = price.copy(
                        cmTrend = dto.trend,
                        cmAvg = dto.avg,
                        cmAvg1 = dto.avg1,
                        cmAvg7 = dto.avg7,
                        cmAvg30 = dto.avg30,
                        cmLow = dto.low
                    )
                }
                // This check repeats the one in getApiTcgPlayerPrices, which already returns an
                // empty map when the flag is off, so either check alone leaves the TCG fields
                // unset.
                if (isTcgPlayerEnabled()) {
                    tcgPlayer[info.tcgPlayerId]?.let { dto ->
                        price = price.copy(
                            tcgMarket = dto.trend,
                            tcgMid = dto.avg,
                            tcgLow = dto.low,
                            tcgHigh = dto.high
                        )
                    }
                }
                price
            }
        }
    }

    /**
     * Cherche le blueprint CardTrader correspondant à la carte selon le jeu courant.
     */
    override suspend fun findCardTraderBlueprint(
        blueprints: List<CardTraderBlueprintDTO>,
        card: Card
    ): Flow<CardTraderBlueprintDTO?> {
        // The first blueprint that matches wins. If nothing matches, the flow emits null.
        return flowOf(blueprints.firstOrNull { product ->
            when (GameState.currentGameType) {
                GameType.LORCANA -> {
                    val number = product.fixedProperties.number
                    // A slash-style number must equal the card's overrideNumber exactly. Otherwise
                    // the padded card number only has to appear inside the product number.
                    val numMatch = if (number != null && number.contains("/") && product.fixedProperties.number == card.overrideNumber) {
                        true
                    } else {
                        // The number is zero-padded to three digits: 7 becomes "007", 42 becomes
                        // "042" and 123 stays "123".
                        val num = card.number.let { if (it < 10) "00$it" else if (it < 100) "0$it" else "$it" }
                        product.fixedProperties.number?.contains(num) == true
                    }
                    // The rarity is compared without case after underscores become spaces, so
                    // "SUPER_RARE" matches "Super Rare".
                    numMatch && product.fixedProperties.lorcanaRarity?.lowercase() == card.rarity.lowercase().replace("_", " ")
                }
                GameType.ONE_PIECE -> {
                    // The art suffix is added to overrideNumber, so "X12" with FULL_ART gives
                    // "X12f". A card without overrideNumber never matches.
                    val overrideSuffix = card.overrideNumber?.let { number ->
                        val suffix = when(card.art) {
                            ArtEnum.FULL_ART -> "f"
                            ArtEnum.ALT_ART -> "a"
                            ArtEnum.MANGA -> "m"
                            ArtEnum.REG_ART, ArtEnum.FOIL_ART -> ""
                        }
                        "$number$suffix"
                    }
                    overrideSuffix != null && product.fixedProperties.number == overrideSuffix
                }
                GameType.POKEMON -> {
                    if (card.overrideNumber != null) {
                        // With an override, only the product version is checked. Without one,
                        // names are compared with case and spaces removed, so "Dark Pikachu"
                        // matches a product named "Dark Pikachu Holo".
                        product.version?.contains(card.overrideNumber!!) == true
                    } else {
                        val cleanName = card.name.lowercase().replace(" ", "")
                        val productName = product.name.lowercase().replace(" ", "")
                        productName.contains(cleanName)
                    }
                }
            }
        })
    }

    override suspend fun getCardTraderBlueprints(expansionId: String): Flow<List<CardTraderBlueprintDTO>> {
        return flow {
            // A failed fetch is logged, and an empty list is emitted in its place.
            emit(cardTraderApi.fetch(expansionId))
        }.catchDefault { error ->
            MessageDispatcher.dispatchFirst { "[GetProductPrice] Error getCardTraderBlueprintId for expansionId=$expansionId : $error" }
            emptyList()
        }
    }

    override suspend fun savePriceDownloadDate(): Flow<Unit> {
        // The flow is cold, so the timestamp and the force-update flag change only when it is
        // collected.
        return flow {
            localStorageHelper.setPriceDownloadLastUpdate(currentDateTime())
            localStorageHelper.setNeedForceUpdatePriceV03(false)
            emit(Unit)
        }
    }

    override suspend fun getPriceInList(): Flow<Boolean> {
        // The preference is read once at call time, so later changes are not emitted.
        return flowOf(localStorageHelper.getPriceInList())
    }

    override suspend fun getPriceById(id: String): Flow<Price?> {
        return priceProcessor.observeMovieById(id).map { price ->
            price?.let { priceMapper.entityToModel(it) }
        }
    }

    /**
     * Récupère les prix TCGPlayer de tous les groupes de la catégorie du jeu courant.
     */
    override suspend fun getApiTcgPlayerPrices(): Flow<Map<String, TcgPlayerPriceDTO>> {
        // The category ID depends on the game and goes into every tcgcsv URL. If the feature is
        // off, no request is made.
        return if (isTcgPlayerEnabled()) {
            val categoryId = when (GameState.currentGameType) {
                GameType.LORCANA -> 71
                GameType.ONE_PIECE -> 68
                GameType.POKEMON -> 3
            }
            flowOf(categoryId).flatMapConcat { category ->
                val groupsJson = json
                // The groups request runs outside the inner error handler. Its failure reaches the
                // outer handler, and the whole result becomes an empty map.
                val groupsBody = httpClient.get("${tcgCsvUrl()}/tcgplayer/$category/groups").body<String>()
                flowOf(groupsBody)
                    .map { body ->
                        groupsJson.decodeFromString<TcgPlayerGroupsDTO>(body).results
                            .map { group -> group.groupId }
                            .filter { it != 0L }
                    }
                    .catchDefault { emptyList() }
                    .flatMapConcat { groupIds ->
                        val groupFlows = groupIds.map { groupId ->
                            val pricesBody = httpClient.get("${tcgCsvUrl()}/tcgplayer/$category/$groupId/prices").body<String>()
                            // The prices request for each group runs while the list is built, one
                            // group after another. Only decoding errors become an empty list for
                            // that group; a failed request falls through to the outer handler.
                            flowOf(pricesBody)
                                .map { body -> groupsJson.decodeFromString<TcgPlayerPricesDTO>(body).prices }
                                .catchDefault { emptyList() }
                        }
                        // All group results are gathered before any emission and keyed by product
                        // ID string. If two groups share a product ID, the later entry replaces
                        // the earlier one.
                        flowOf(groupFlows.merge().toList())
                            .map { groupPrices -> groupPrices.flatten().associateBy { it.productId.toString() } }
                    }
            }.catchDefault { error ->
                MessageDispatcher.dispatchFirst { "[GetProductPrice] getApiTcgPlayerPrices error : $error" }
                emptyMap()
            }
        } else {
            flowOf(emptyMap())
        }
    }

    /**
     * Prix Yuyutei convertis en devise.
     */
    override suspend fun getYuyuteiPrice(cardId: String): Flow<YuyuteiPriceDTO?> {
        return if (isYuyuteiEnabled()) {
            // Each price is converted between EUR and YEN with CurrencyConverter and then asserted
            // non-null. A null DTO passes through as null.
            getYuyuteiCardPrice(cardId).map { dto ->
                dto?.let { it.copy(price = CurrencyConverter.convertCurrency(CurrencyEnum.EUR, it.price, CurrencyEnum.YEN)!!) }
            }
        } else {
            flowOf(null)
        }
    }

    override suspend fun isNeedToRefreshPrices(date: String): Flow<Boolean> {
        // The result is true when the current time is past the last download plus one unit, or
        // when the given date, in "MM-dd-yyyy HH:mm" format, is after the last download. Both
        // values are evaluated at call time.
        return flowOf(
            currentDateTime().isAfterDateTime(localStorageHelper.getPriceDownloadLastUpdate().plusUnits(1)) ||
                date.parseDateTime("MM-dd-yyyy HH:mm").isAfterDateTime(localStorageHelper.getPriceDownloadLastUpdate())
        )
    }

    override suspend fun insertPrices(prices: List<Price>): Any {
        return priceProcessor.insertAll(priceMapper.modelsToEntities(prices))
    }

    override suspend fun pushPriceInfo(price: Price): Flow<Any> {
        // A write is started for every snapshot the observer emits, not just once. The child key
        // is the normalized card ID, and these same keys come back as card IDs in
        // getFirebasePricesData.
        return Firebase.database.observeValue("prices_data/products").flatMapConcat { snapshot ->
            snapshot.child(price.cardId.normalizeUnicodeSlashes()).ref.writeValue(
                PriceInfoCardDTO(
                    price.cardTraderBlueprintId,
                    price.yuyuteiId,
                    price.cmProductId,
                    price.tcgProductId,
                    price.cmUrl,
                    price.tcgUrl
                )
            )
        }
    }

    override suspend fun getFirebasePricesData(): Flow<Map<String, PriceInfoCardDTO>> {
        // No default is passed, so a missing node throws, and the handler turns that into an empty
        // map.
        return Firebase.database.observeValue("prices_data/products")
            .readDatabase<Map<String, PriceInfoCardDTO>>("prices_data/products")
            .catchDefault { error ->
                MessageDispatcher.dispatchFirst { "[GetProductPrice] No prices_data found : $error" }
                emptyMap()
            }
    }

    override suspend fun getAllPrices(): Flow<List<Price>> {
        return priceProcessor.observeAllMovies().map { priceMapper.entitiesToModels(it) }
    }

    override suspend fun getPricesData(): Flow<PricesDataDTO> {
        return Firebase.database.observeValue("prices_data")
            .readDatabase<PricesDataDTO>("prices_data")
            .catchDefault { error ->
                MessageDispatcher.dispatchFirst { "[GetProductPrice] No prices_data found : $error" }
                // When data is missing or unreadable, both maps in the result are empty.
                PricesDataDTO(emptyMap(), emptyMap())
            }
    }

    /**
     * Prix Cardmarket indexés par identifiant produit.
     */
    override suspend fun getApiCardMarketPrices(): Flow<Map<String, CardMarketPriceDTO>> {
        // Unlike the other sources, this flow has no error handler, so a failed fetch reaches the
        // collector.
        return flow {
            val idGame = when (GameState.currentGameType) {
                GameType.ONE_PIECE -> 18
                GameType.LORCANA -> 19
                GameType.POKEMON -> 6
            }
            emit(cardMarketApi.fetchPrices(idGame))
        }.map { response -> response.prices.associateBy { it.idProduct.toString() } }
    }

    override suspend fun pushPricesInfo(prices: Map<String, PriceInfoCardDTO>): Flow<Unit> {
        // The whole products map is written again for every snapshot observed at prices_data.
        return Firebase.database.observeValue("prices_data").flatMapConcat { snapshot ->
            snapshot.child("products").ref.writeValue(prices)
        }
    }

    /**
     * Décode chaque snapshot ; sans donnée, renvoie la valeur par défaut ou échoue.
     */
    private inline fun <reified T : Any> Flow<DataSnapshot>.readDatabase(path: String, default: T? = null): Flow<T> {
        return map { snapshot ->
            try {
                // The Throwable raised for missing data is not an Exception, so it skips the catch
                // below and its log line. Only decoding exceptions are logged and rethrown.
                snapshot.value<T?>() ?: default ?: throw Throwable("ReadDatabase \"$path\" return null data")
            } catch (e: Exception) {
                MessageDispatcher.dispatchFirst { "Error readDatabase $path" }
                throw e
            }
        }
    }
}
