/*
 * Runs each scraper of the data tools against sample pages served by the local test host and
 * checks what it extracts: deck rows, a product price, a wiki set with its cards, and a chapter's
 * card list. Every scraper returns a flow, and each test takes its first value inside runBlocking.
 */
package app.scraper

import app.pricing.CardChapterUseCase
import data.net.dto.CardDTO
import data.net.dto.TalteTixDTO
import data.net.dto.yuyutei.YuyuteiPriceDTO
import graphics.canvas.getYuyuteiCardPrice
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.TestHost

/** The data tools' scrapers, each on its sample page of the local host (stubs/host). */
@RunWith(RobolectricTestRunner::class)
class ScraperRulesTest {
    /**
     * Reading TestHost.host in the initializer makes the host exist before any scraper in this
     * class is called.
     */
    init { TestHost.host }

    @Test
    fun theDeckScraperTakesNameAndShareOfEachDeckRowAndTheCardsOfItsFirstListOnly() = runBlocking {
        // Only the first list of each deck row counts, so each expected card string holds that
        // list alone.
        assertEquals(
            listOf(
                TalteTixDTO("Red Luffy", 12.5, "1xOP01-001\n4xOP01-016\n4xST01-002"),
                TalteTixDTO("Green Zoro", 8.0, "1xOP01-025\n4xOP01-033")
            ),
            CardScraper.createTalteTixFlow().first()
        )
    }

    @Test
    fun thePriceScraperReadsTheProductOfferAndGivesNoneForAMissingPage() = runBlocking {
        assertEquals(YuyuteiPriceDTO(120.0, "https://schema.org/InStock"), getYuyuteiCardPrice("OP01/001").first())
        // A code with no sample page yields null, not an error.
        assertNull(getYuyuteiCardPrice("OP09/999").first())
    }

    @Test
    fun theWikiScraperReadsTheSetTableAndEachCardsPageWithItsRarityAndTypeMapped() = runBlocking {
        // The regex turns a colon followed by any spaces into colon-space, so compact JSON such as
        // "rarity":"ACE_RARE" and pretty-printed JSON both match the expected text; a missing
        // entry is named in the assertion message.
        val json = CardScraper.fetchCardDetails("Sample_Set_(TCG)", "pk/sample", "Sample Set", false).first()
        // "Rare Holo EX" becomes SUPER_RARE, "ACE" ACE_RARE; the page's Item type folds into TRAINER
        listOf("\"overrideNumber\": \"001/002\"", "\"rarity\": \"SUPER_RARE\"", "\"rarity\": \"ACE_RARE\"",
            "\"type\": \"TRAINER\"", "\"illustrator\": \"Sample Artist\"", "\"picture\": \"pk/sample/2.jpg\"")
            .forEach { assertTrue(it, json.replace(Regex("\":\\s*"), "\": ").contains(it)) }
    }

    @Test
    fun theLorcanaToolKeepsTheFirstChaptersCardsOfTheApiListAndMapsEachToACard() = runBlocking {
        // The use case returns the cards as JSON text, decoded here into CardDTO so their fields
        // can be checked.
        val json = GlobalContext.get().get<CardChapterUseCase>().fetchChapter(Unit).first()
        val cards = Json.decodeFromString<List<CardDTO>>(json)
        assertEquals(listOf("Sample Knight - Brave Guard", "Sample Spark"), cards.map { it.name }) // not the set 2 card
        // Destructuring takes the first two cards, the list's size having been pinned by the names
        // assertion above.
        val (knight, spark) = cards
        assertEquals(
            listOf("SUPER_RARE", "us/001-The-First-Chapter/001-007.webp", "7/204", 4, 2, "Storyborn, Hero, Knight",
                "Bodyguard\nWhen you play this character, you may exert chosen character to gain 1 lore."),
            listOf(knight.rarity, knight.picture, knight.overrideNumber, knight.power, knight.lore, knight.feature, knight.effect)
        )
        // no willpower, strength or lore: zeros
        assertEquals(listOf("us/001-The-First-Chapter/001-120.webp", 0, 0, 0), listOf(spark.picture, spark.power, spark.strength, spark.lore))
    }
}
