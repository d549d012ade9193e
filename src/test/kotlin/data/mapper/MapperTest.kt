/*
 * Pins down the mappers between network DTOs, domain models and database entities for collection
 * entries, cards, series and categories. Each test maps a DTO and checks how dates, codes, ids and
 * missing values come out. It then sends the model to an entity and back, to show which fields
 * survive storage. The mappers are built directly with no runner, so none of these tests needs the
 * Android runtime.
 */
package data.mapper

import data.net.dto.CardDTO
import data.net.dto.CategoryDTO
import data.net.dto.CollectionDTO
import data.net.dto.SealedDTO
import data.net.dto.SerieDTO
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.GradingEnum
import domain.model.enumclass.LanguageEnum
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class MapperTest {
    private val cardMapper = CardMapper()
    private val collectionMapper = CollectionMapper()

    @Test
    fun collectionDtoBecomesAModelAndSurvivesTheDatabase() {
        // addDate is read as month-day-year with a time, buyDate as month-day-year, "$" becomes
        // USD, and an empty sellDate is treated as missing.
        val model = collectionMapper.dtoToModel(
            CollectionDTO(
                cardId = "OP01-001", addDate = "03-15-2024 10:20:30", buyPrice = 4.5, buyPriceCurrency = "$",
                buyDate = "03-14-2024", language = "FR", grading = "PSA", gradingRate = "10", sellDate = ""
            )
        )
        assertEquals(LocalDateTime(2024, 3, 15, 10, 20, 30), model.addDate)
        assertEquals(LocalDate(2024, 3, 14), model.buyDate)
        assertEquals(CurrencyEnum.USD, model.buyPriceCurrency)
        assertEquals(LanguageEnum.FR, model.language)
        assertEquals(GradingEnum.PSA, model.grading)
        // -1.0 and blank texts stand for no value
        assertNull(model.sellPrice)
        assertNull(model.sellDate)
        assertNull(model.comment)
        // The whole model comes back equal from an entity round trip, so storage neither drops nor
        // alters any field.
        assertEquals(model, collectionMapper.entityToModel(collectionMapper.modelToEntity(model)))
    }

    @Test
    fun cardDtoNormalisesMissingValues() {
        // With rarity L, cost 0, power 5000 and no effect, the card keeps its power, but its zero
        // cost becomes null.
        val card = cardMapper.dtoToCard("cat", CardDTO(name = "Luffy", picture = "OP01-001.png", rarity = "L", cost = 0, power = 5000, attribute = "Strike/Slash", wikiLink = "Luffy"))
        // The picture name doubles as the id, and the stored picture path gets a cards/ prefix.
        assertEquals("OP01-001.png", card.id)
        assertEquals("cards/OP01-001.png", card.picture)
        assertNull(card.cost)
        assertEquals(5000, card.power)
        assertNull(card.effect)
        // The slash in the attribute turns into a dash, giving the attribute image path.
        assertEquals("attribute/Strike-Slash.png", card.attribute)
        // The wiki link text is appended to a fixed base address.
        assertEquals("https://bulbapedia.bulbagarden.net/wiki/Luffy", card.wikiLink)
        // Through an entity and back, the card is equal to itself with number set to 0.
        assertEquals(card.copy(number = 0), cardMapper.toCard(cardMapper.toEntity(card)))
        // A name of only whitespace makes dtoToCard throw.
        assertThrows(RuntimeException::class.java) { cardMapper.dtoToCard("cat", CardDTO(name = " ")) }
    }

    @Test
    fun categoryDtoCarriesItsSeriesCardsAndSealed() {
        val dto = CategoryDTO(
            name = "Booster", number = 1,
            series = listOf(SerieDTO(name = "Romance Dawn", language = listOf("EN"), date = "07-08-2022", set = "OP01",
                cards = listOf(CardDTO(name = "Luffy", picture = "OP01-001.png")),
                sealed = listOf(SealedDTO(name = "Box", picture = "op01-box.png"))))
        )
        val category = CategoryMapper(SerieMapper(cardMapper)).dtoToCategory("world", dto)
        // The category id is its name and the database name joined by a dash: Booster and world
        // give Booster-world.
        assertEquals("Booster-world", category.id)
        val serie = category.series.single()
        // Each serie id adds its own name to the category id.
        assertEquals("Booster-world-Romance Dawn", serie.id)
        // The serie date is month-day-year: 07-08-2022 becomes the 8th of July.
        assertEquals(LocalDate(2022, 7, 8), serie.date)
        assertEquals(listOf("OP01-001.png"), serie.cards.map { it.id })
        assertEquals(listOf("op01-box.png"), serie.sealed.map { it.id })
        val serieMapper = SerieMapper(cardMapper)
        // The serie entity holds neither cards nor sealed items, so the round trip returns the
        // serie with both lists empty.
        assertEquals(serie.copy(cards = emptyList(), sealed = emptyList()), serieMapper.entityToModel(serieMapper.modelToEntity(serie)))
    }
}
