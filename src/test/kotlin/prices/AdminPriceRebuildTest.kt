package prices

import app.pricing.GenerateCtSealedPrices
import app.prefs.AppPreferences
import app.remote.api.SerieApi
import data.net.dto.PriceInfoCardDTO
import domain.model.enumclass.ArtEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

@RunWith(RobolectricTestRunner::class)
class AdminPriceRebuildTest {
    private val graph = AppGraph()
    private val prefs: AppPreferences = GlobalContext.get().get()

    @After
    fun release() { prefs.setAdminModeEnable(false); System.clearProperty("app.variant") }

    @Test
    fun inAdminModeThePriceDownloadRebuildsThePriceTableFromPricesDataCardmarketAndTcgplayer() = runBlocking {
        System.setProperty("app.variant", "debug") // admin mode is allowed in the debug variant only
        prefs.setAdminModeEnable(true)
        // the card ids on each price host, as the admin tools write them into prices_data
        graph.prices.pushPricesInfo(mapOf(
            "OP01-001" to PriceInfoCardDTO(yuyuteiId = "OP01/001", cardMarketProductId = "653001", tcgPlayerId = "453001"),
            "OP01-002" to PriceInfoCardDTO(cardMarketProductId = "653002", tcgPlayerId = "453999")
        )).first()

        GlobalContext.get().get<DownloadPriceIfNeededUseCase>()(Unit).first()

        // the price guide and the TCGplayer group prices of the sample hosts, not the Storage prices.json
        val first = graph.prices.getPriceById("OP01-001").first()!!
        assertEquals(listOf(13.4, 12.6, 15.25, 11.0, "OP01/001"), listOf(first.cmTrend, first.cmAvg7, first.tcgMarket, first.tcgLow, first.yuyuteiId))
        val second = graph.prices.getPriceById("OP01-002").first()!!
        assertEquals(0.45, second.cmTrend)
        assertNull(second.tcgMarket) // no TCGplayer product 453999
        assertNull(graph.prices.getPriceById("OP01-003").first()) // not in prices_data
    }

    @Test
    fun theSealedToolGivesEachBoxOfASerieTheIdsOfTheCardTraderBlueprintOfItsName() = runBlocking {
        saveWorldCatalogue()
        val json = GlobalContext.get().get<GenerateCtSealedPrices>().fetchSealedPrices("Booster-world-Romance Dawn", "3001").first()
        // "Romance Dawn Booster Box" is the box's blueprint, not "Romance Dawn Booster"; the first Cardmarket id is kept
        assertEquals(
            mapOf("sealed-us-OP01-box" to PriceInfoCardDTO(cardTraderBlueprintId = "111", cardMarketProductId = "653900", tcgPlayerId = "453900")),
            Json.decodeFromString<Map<String, PriceInfoCardDTO>>(json)
        )
    }

    @Test
    fun aOnePieceCardFindsTheCardTraderBlueprintOfItsNumberAndArt() = runBlocking {
        saveWorldCatalogue()
        val blueprints = graph.prices.getCardTraderBlueprints("3001").first()
        val zoro = GlobalContext.get().get<SerieApi>().getSerie("Booster-world-Romance Dawn").first().cards.first { it.name == "Roronoa Zoro" }
        assertEquals(103, graph.prices.findCardTraderBlueprint(blueprints, zoro).first()?.id)
        assertEquals(102, graph.prices.findCardTraderBlueprint(blueprints, zoro.copy(art = ArtEnum.ALT_ART)).first()?.id) // OP01-025a
    }
}
