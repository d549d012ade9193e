/*
 * Robolectric tests of PriceRepository against a real Room database and the local test host. Each
 * test sets the app.core globals, creates the database, and builds a repository over one CIO
 * client. It then downloads the prices file, inserts it and reads it back. The second test also
 * checks the refresh decision before the download and after the download date is saved.
 */
package app.collection

import app.cards2.MovieRepository
import app.core.GameType
import app.prefs.AppPreferences
import app.remote.service.CardMarketApi
import app.remote.service.CardTraderApi
import data.mapper.PriceMapper
import data.persistence.AppDatabase
import database.AppDatabaseFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.createPreferences
import testing.TestHost

@RunWith(RobolectricTestRunner::class)
class PriceRepositoryTest {
    @Test
    fun pricesFileOfStorageIsDownloadedIntoThePriceTable() = runBlocking {
        val db = database()
        val repository = repository(db)

        // first() takes the downloaded list, which is inserted before any query runs.
        repository.insertPrices(repository.downloadPrices().first())

        // Checks the trend value stored for OP01-001.
        assertEquals(12.5, repository.getPriceById("OP01-001").first()?.cmTrend)
        // Compares as a list, so the ids must come back in the order they were asked for.
        assertEquals(listOf("OP01-002", "OP01-003"), repository.getPricesByIds(listOf("OP01-002", "OP01-003")).first().map { it.cardId })
        db.close()
    }

    @Test
    fun rightAfterADownloadNoRefreshIsNeededWhileTheForcedDateIsOlder() = runBlocking {
        val db = database()
        val repository = repository(db)
        // never downloaded: a refresh is needed
        assertEquals(true, repository.isNeedToRefreshPrices("01-01-2020 00:00").first())

        // Fills the table first, then saves the date; the refresh check below reads that saved
        // date.
        repository.insertPrices(repository.downloadPrices().first())
        repository.savePriceDownloadDate().first()

        // downloaded now, and the remote's force date is older: no refresh
        assertEquals(false, repository.isNeedToRefreshPrices("01-01-2020 00:00").first())
        // Closed at the end so each test works on its own fresh database.
        db.close()
    }

    private fun database(): AppDatabase {
        // Read only so that its initialization runs before the database and the client are made.
        TestHost.host
        app.core.context = RuntimeEnvironment.getApplication()
        // The context and the game are set before create(), which runs right after.
        app.core.tcg = GameType.ONE_PIECE
        return AppDatabaseFactory.instance.create()
    }

    private fun repository(db: AppDatabase): PriceRepository {
        // A single client is shared by both price APIs and by the repository itself.
        val http = HttpClient(CIO)
        return PriceRepository(PriceMapper(), MovieRepository(db.listDao), CardMarketApi(http), CardTraderApi(http),
            http, AppPreferences(createPreferences()))
    }
}
