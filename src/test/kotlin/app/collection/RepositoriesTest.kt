/*
 * Runs the data repositories against the Koin graph and its Room database. The first test
 * downloads the catalogue of two databases, stores it and reads it back: categories, series,
 * cards, sealed items, search and deck metas. The second test writes collection, deck and
 * favorite-list rows straight through the DAOs, exports them under one user, empties the tables
 * and imports them again. The test then expects the same objects as before the export. Every call
 * is a flow, and each one is awaited with first() before the next step.
 */
package app.collection

import app.cards.model.CardEntity
import app.cards.model.CollectionEntity
import app.cards.model.DeckEntity
import app.cards.model.FavoriteListEntity
import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.DeckApi
import app.remote.api.DeckSyncApi
import app.remote.api.FavoriteListApi
import app.remote.api.ListSyncApi
import data.persistence.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppGraph

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * The AppGraph instance is dropped. The global Koin context, read once it has been built,
     * serves every lookup in this class.
     */
    private val koin = AppGraph().let { GlobalContext.get() }
    private val db = koin.get<AppDatabase>()
    /**
     * The cast throws if the CollectionApi binding is of another type. It is needed for
     * observeCards, getByListId and searchCards as used below.
     */
    private val cards = koin.get<CollectionApi>() as CardCollectionRepository
    private val collections = koin.get<CardApi>()
    private val sealed = koin.get<ListSyncApi>()
    private val favorites = koin.get<FavoriteListApi>()
    private val decks = koin.get<DeckSyncApi>()

    @Test
    fun catalogueIsDownloadedIntoRoomAndReadBack() = runBlocking {
        val service = koin.get<DeckApi>()
        for (database in listOf("world", "french")) {
            // flatMapLatest chains the save onto the fetched categories. first() waits for that
            // save before the loop moves on to the next database.
            service.fetchCategories(database).flatMapLatest { service.saveCategories(database, it) }.first()
        }

        // Only the world database's categories are kept, by their id suffix. Sorting by number
        // gives the order that the next two assertions expect.
        val categories = service.getCategories().first().filter { it.id.endsWith("-world") }.sortedBy { it.number }
        assertEquals(listOf("Booster", "Starter"), categories.map { it.name })
        assertEquals(listOf("Booster-world-Romance Dawn", "Booster-world-Paramount War"), categories[0].series.sortedBy { it.number }.map { it.id })
        val serieCards = cards.observeCards("world", "Booster-world-Romance Dawn").first().sortedBy { it.number }
        assertEquals(listOf("Monkey D. Luffy", "Roronoa Zoro", "Nami"), serieCards.map { it.name })
        assertEquals(listOf("Romance Dawn Booster Box"), sealed.observeAllSealed("world", "Booster-world-Romance Dawn").first().map { it.name })
        // The sealed box's list id resolves to 3 cards.
        assertEquals(3, cards.getByListId("sealed/us/OP01-box").first().size)
        // The country filter: one query per database of the list.
        assertEquals(listOf("us/OP01-025", "fr/OP01-025"), cards.searchCards("zoro", "world,french").first().map { it.id })
        // With only world in the database list, the fr copy of the same card drops out of the
        // result.
        assertEquals(listOf("us/OP01-025"), cards.searchCards("zoro", "world").first().map { it.id })
        assertEquals(listOf("Red Luffy", "Red Whitebeard"), decks.getDeckMetas().first().map { it.name })
    }

    @Test
    fun userDataExportedThenImportedIsTheSame() = runBlocking {
        // Two catalogue cards with mostly null fields. They are the ones that the collection, deck
        // and favorite rows below refer to.
        db.categoryDao.replaceAllCards(listOf("us/OP01-003", "us/OP01-016").map { id ->
            CardEntity(id, id, "CHARACTER", "C", id, null, null, null, null, null, 0, null, 0, null, "Red", 1, 1000,
                "Pirate", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "[]", "[]", "Booster-world")
        })
        val time = 1_700_000_000_000
        // The two entries differ in price, currency, language and stamp (time and time + 1000). A
        // round trip that lost or swapped any of these fields would fail the final equality.
        db.syncDao.insertEntities(listOf(
            CollectionEntity("us/OP01-016", time, 2.5, "EUR", null, "NM", "EN", "UNLIMITED", null, null, null, null, null, null, "first", null, null),
            CollectionEntity("us/OP01-003", time + 1000, null, "USD", null, "NM", "FR", "UNLIMITED", null, null, 9.0, "USD", null, null, null, null, null)))
        // The deck's cards are stored as JSON triples of card id, stamp and count. The count of 4
        // is read back as nbSelect below.
        db.quotaDao.insertDeck(DeckEntity("us/OP01-003", time, "Luffy", 0, """[{"first":"us/OP01-016","second":$time,"third":4}]"""))
        db.configApi.insertFavoriteList(FavoriteListEntity("list-1", time, "Wanted", 0, """[{"first":"us/OP01-003","second":$time,"third":1}]"""))
        // Snapshot taken before the export. It is the reference that the imported data must equal.
        val saved = Triple(collections.getCollections().first(), decks.getDecks().first(), favorites.getFavoriteLists().first())

        collections.exportCollections("user-a").first()
        decks.exportDecks("user-a").first()
        favorites.exportFavoriteLists("user-a").first()
        // All three tables are emptied, so whatever is read after the imports can only have come
        // from them.
        db.syncDao.deleteAll()
        db.quotaDao.deleteAllDecks()
        db.configApi.deleteAllFavoriteLists()
        collections.importCollections("user-a").first()
        decks.importDecks("user-a").first()
        favorites.importFavoriteLists("user-a").first()

        // These checks show the snapshot really holds the inserted rows. Without them, two empty
        // reads would pass the equality on the next line.
        assertEquals(2, saved.first.size)
        assertEquals(4, saved.second.single().cardsSelector.single().nbSelect)
        assertEquals(saved, Triple(collections.getCollections().first(), decks.getDecks().first(), favorites.getFavoriteLists().first()))
    }
}
