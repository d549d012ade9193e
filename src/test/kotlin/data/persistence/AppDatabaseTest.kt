/*
 * Exercises the app's database as built by AppDatabaseFactory under Robolectric. Each test writes
 * rows through one of its DAO properties and reads them back through the queries the app uses.
 * These cover series and cards, card search, collection entries, prices, favourite lists and
 * decks. JUnit makes a new test instance per test, so each test gets the database from the field
 * initializer and closes it afterwards.
 */
package data.persistence

import app.cards.model.CardEntity
import app.cards.model.CardSerieEntity
import app.cards.model.CollectionEntity
import app.cards.model.DeckEntity
import app.cards.model.FavoriteListEntity
import app.cards.model.PriceEntity
import app.cards.model.SerieEntity
import app.core.GameType
import database.AppDatabaseFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * The application context and game type are set on app.core before create is called within the
     * same initializer.
     */
    private val db: AppDatabase = run {
        app.core.context = RuntimeEnvironment.getApplication()
        app.core.tcg = GameType.ONE_PIECE
        AppDatabaseFactory.instance.create()
    }

    @After
    fun close() = db.close()

    /**
     * Builds a card in which only id, name, type, color and category vary. The picture is the id
     * plus .png, and empty JSON lists fill the two list columns.
     */
    private fun card(id: String, name: String, type: String = "CHARACTER", color: String = "Red", category: String = "cat-op01") =
        CardEntity(id, name, type, "C", "$id.png", null, null, "Oda", null, null, 0, null, 0, null, color, 1, 1000,
            "Pirate", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            "[]", "[]", category)

    @Test
    fun catalogueIsStoredAndReadBySerie() = runBlocking {
        // One serie, op01, in category cat. The card-serie rows link both cards to it with
        // positions 1 and 2.
        db.messageApi.insertSerieRows(listOf(SerieEntity("op01", "Romance Dawn", null, null, "Aube", "EN", 1, 2, 0L, null,
            "OP01", null, 0, 2, 0, null, null, "", "cat", "optcg")))
        db.categoryDao.replaceAllCards(listOf(card("OP01-001", "Zoro", "LEADER"), card("OP01-002", "Luffy")))
        db.accountDao.insertAll(listOf(CardSerieEntity("op01", "OP01-001", 1), CardSerieEntity("op01", "OP01-002", 2)))
        assertEquals("Romance Dawn", db.messageApi.findSeriesByCategoryId("cat").single().name)
        val ids = db.accountDao.getCardIdsBySerieId("op01")
        // The query's order is not relied on: sorting by id puts OP01-001, Zoro, before OP01-002,
        // Luffy.
        assertEquals(listOf("Zoro", "Luffy"), db.categoryDao.findByIds(ids).sortedBy { it.id }.map { it.name })
        // the file is reopened and its schema validated again
        db.close()
        // A new instance from the factory still counts both cards, so the rows were written to
        // storage that outlives the closed instance.
        assertEquals(2, AppDatabaseFactory.instance.create().categoryDao.getAllIds().size)
    }

    @Test
    fun cardSearchAppliesColorCategoryAndText() = runBlocking {
        db.categoryDao.replaceAllCards(listOf(card("1", "Monkey D. Luffy"), card("2", "Luffy", "LEADER"),
            card("3", "Luffy", color = "Green"), card("4", "Nami"), card("5", "Luffy", category = "other")))
        // Of the cards whose name holds luffy in any case, only card 1 comes back. Card 2 is a
        // LEADER, card 3 is green, and card 5's category does not contain op01, while card 1's
        // cat-op01 does.
        assertEquals(listOf("1"), db.categoryDao.searchByColorCategoryContaining("luffy", "Red", "op01").map { it.id })
        // The exact-name match also ignores case: LUFFY finds card 3, the only green Luffy.
        assertEquals(listOf("3"), db.categoryDao.findByColorCategoryExactName("LUFFY", "Green", "op01").map { it.id })
        // Text search ignores color, type and category. It returns every card with luf in its
        // name, Monkey D. Luffy included, and leaves out Nami.
        assertEquals(setOf("1", "2", "3", "5"), db.categoryDao.searchAllByText("luf").map { it.id }.toSet())
    }

    @Test
    fun collectionAddRemoveAndCount() = runBlocking {
        fun entry(id: String, date: Long) = CollectionEntity(id, date, 2.0, "EUR", null, "NM", "EN", "1", null, null,
            null, null, null, null, null, null, null)
        // The two entries for card a differ only by addDate, and both are kept, so the add date is
        // part of what tells entries apart.
        db.syncDao.insertEntities(listOf(entry("a", 1L), entry("a", 2L), entry("b", 3L)))
        assertEquals(2, db.syncDao.getByCardId("a").size)
        // Deleting the entity with addDate 1 removes only that row. That leaves a at 2 and b at 3,
        // so the count is 2 and the earliest add date is now 2.
        db.syncDao.deleteEntity(entry("a", 1L))
        assertEquals(2, db.syncDao.count())
        assertEquals(2L, db.syncDao.findEarliestAddDate())
    }

    @Test
    fun priceIsReadByCard() = runBlocking {
        db.listDao.insertAll(listOf(PriceEntity("a", null, "9", null, cmTrend = 1.5, cmAvg = 1.2, null, null, null, 0.9, null,
            null, 2.0, null, null, null, null, null, null)))
        // cmTrend comes back exactly as written. An unknown card id gives null rather than
        // throwing.
        assertEquals(1.5, db.listDao.getByCardId("a")!!.cmTrend!!, 0.0)
        assertNull(db.listDao.getByCardId("b"))
    }

    @Test
    fun favoriteListAndDeckAreSavedAndRead() = runBlocking {
        // The favourite list is found again by its id, f1.
        db.configApi.insertFavoriteList(FavoriteListEntity("f1", 5L, "Wants", 0, "[]"))
        db.quotaDao.insertDeck(DeckEntity("OP01-001", 7L, "Red", 1, "[\"OP01-002\"]"))
        assertEquals("Wants", db.configApi.findFavoriteList("f1").name)
        // A deck is found by its card id together with the Long 7 it was stored with, and
        // cardSelector keeps the JSON text unchanged.
        assertEquals("[\"OP01-002\"]", db.quotaDao.findDeck("OP01-001", 7L).cardSelector)
        assertEquals(1, db.quotaDao.getAllDecks().size)
    }
}
