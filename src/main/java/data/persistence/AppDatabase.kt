package data.persistence

import androidx.room.RoomDatabase
import app.cards.AccountApi
import app.cards.ConfigApi
import app.cards.ConfigStoreApi
import app.cards.ListApi
import app.cards.MessageApi
import app.cards.ProfileApi
import app.cards.QuotaApi
import app.cards.RemoteApi
import app.cards.SessionApi
import app.cards.SyncApi

/**
 * The app's Room database (schema version 15, ten tables); AppDatabase_Impl is its generated
 * implementation.
 */
abstract class AppDatabase : RoomDatabase() {
    /** Cards and card searches. */
    abstract val categoryDao: RemoteApi
    /** Card-serie links. */
    abstract val accountDao: AccountApi
    /** Categories. */
    abstract val sessionApi: SessionApi
    /** The user's collection. */
    abstract val syncDao: SyncApi
    /** Decks. */
    abstract val quotaDao: QuotaApi
    /** Favourite lists. */
    abstract val configApi: ConfigApi
    /** Serie filters. */
    abstract val configStoreDao: ConfigStoreApi
    /** Prices. */
    abstract val listDao: ListApi
    /** Sealed products. */
    abstract val profileApi: ProfileApi
    /** Series. */
    abstract val messageApi: MessageApi
}
