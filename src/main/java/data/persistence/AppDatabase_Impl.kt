/*
 * Implements the abstract AppDatabase on top of Room. It builds each DAO on first use, hands it
 * out through a typed getter, and gives Room the schema for ten tables. When the database opens,
 * Room drives the delegate from createOpenDelegate. That delegate creates the tables in a fresh
 * file, checks existing tables against the expected column layouts in onValidateSchema, and starts
 * the invalidation tracker in onOpen. The same ten table names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so adding or
 * renaming a table means editing all five.
 */
package data.persistence

import app.cards.CardQueries
import app.cards.CardSerieDaoImpl
import app.cards.CategoryDaoImpl
import app.cards.CollectionDaoImpl
import app.cards.ConfigApi
import app.cards.ConfigStoreApi
import app.cards.DeckDaoImpl
import app.cards.FavoriteListDaoImpl
import app.cards.FilterSerieDaoImpl
import app.cards.ListApi
import app.cards.MessageApi
import app.cards.PriceDao
import app.cards.ProfileApi
import app.cards.QuotaApi
import app.cards.RemoteApi
import app.cards.SealedDaoImpl
import app.cards.SerieDaoImpl
import app.cards.SessionApi
import app.cards.SyncApi
import app.cards.AccountApi
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * UNCHECKED_CAST covers the casts of converter lists to List<KClass<*>> in
 * getRequiredTypeConverterClasses. The element type of those lists cannot be checked at run time,
 * so without the suppression each of those lines raises a warning.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class AppDatabase_Impl : AppDatabase() {
    /**
     * Each holder is a Kotlin lazy in the default synchronized mode, so its DAO is built once, on
     * the first read of the getter that uses it, even when several threads read at once. Holders
     * are typed Any, which is why every getter casts. This one is read only by categoryDao, as
     * RemoteApi.
     */
    private val cardDaoHolder: Lazy<Any> = lazy { createCardQueries(this) }

    /**
     * Read only by sessionApi. CategoryDaoImpl must implement SessionApi, or that getter throws
     * ClassCastException on its first read.
     */
    private val categoryDaoHolder: Lazy<Any> = lazy { createCategoryDaoImpl(this) }

    /**
     * Read only by syncDao, which casts the CollectionDaoImpl to SyncApi.
     */
    private val collectionDaoHolder: Lazy<Any> = lazy { createCollectionDaoImpl(this) }

    /**
     * Read only by configStoreDao, which casts the FilterSerieDaoImpl to ConfigStoreApi.
     */
    private val filterSerieDaoHolder: Lazy<Any> = lazy { createFilterSerieDaoImpl(this) }

    /**
     * Read only by profileApi, which casts the SealedDaoImpl to ProfileApi.
     */
    private val sealedDaoHolder: Lazy<Any> = lazy { createSealedDaoImpl(this) }

    /**
     * Read only by messageApi, which casts the SerieDaoImpl to MessageApi.
     */
    private val serieDaoHolder: Lazy<Any> = lazy { createSerieDaoImpl(this) }

    /**
     * Read only by accountDao, which casts the CardSerieDaoImpl to AccountApi.
     */
    private val cardSerieDaoHolder: Lazy<Any> = lazy { createCardSerieDaoImpl(this) }

    /**
     * Read only by quotaDao, which casts the DeckDaoImpl to QuotaApi.
     */
    private val deckDaoHolder: Lazy<Any> = lazy { createDeckDaoImpl(this) }

    /**
     * Read only by listDao, which casts the PriceDao to ListApi.
     */
    private val priceDaoHolder: Lazy<Any> = lazy { createPriceDao(this) }

    /**
     * Read only by configApi, which casts the FavoriteListDaoImpl to ConfigApi.
     */
    private val favoriteListDaoHolder: Lazy<Any> = lazy { createFavoriteListDaoImpl(this) }

    /**
     * Each getter reads the holder of the DAO that implements its interface; for example,
     * categoryDao (RemoteApi) reads cardDaoHolder (a CardQueries).
     */
    override val categoryDao: RemoteApi
        get() = cardDaoHolder.value as RemoteApi

    /**
     * The cast runs on every read, but only the first read pays for building CardSerieDaoImpl;
     * later reads return the same instance.
     */
    override val accountDao: AccountApi
        get() = cardSerieDaoHolder.value as AccountApi

    override val sessionApi: SessionApi
        get() = categoryDaoHolder.value as SessionApi

    /**
     * SyncApi is also a key in getRequiredTypeConverterClasses, paired with CollectionDaoImpl's
     * converters. If this getter's holder changes, that entry must change with it.
     */
    override val syncDao: SyncApi
        get() = collectionDaoHolder.value as SyncApi

    override val quotaDao: QuotaApi
        get() = deckDaoHolder.value as QuotaApi

    override val configApi: ConfigApi
        get() = favoriteListDaoHolder.value as ConfigApi

    override val configStoreDao: ConfigStoreApi
        get() = filterSerieDaoHolder.value as ConfigStoreApi

    /**
     * ListApi is served by PriceDao. getRequiredTypeConverterClasses registers ListApi with
     * PriceDao.requiredTypes(), so the two lines must stay paired.
     */
    override val listDao: ListApi
        get() = priceDaoHolder.value as ListApi

    override val profileApi: ProfileApi
        get() = sealedDaoHolder.value as ProfileApi

    /**
     * MessageApi comes from SerieDaoImpl, and its converter entry uses SerieDaoImpl.emptyList().
     * Keep the holder and the converter source in step.
     */
    override val messageApi: MessageApi
        get() = serieDaoHolder.value as MessageApi

    /**
     * Ignores the passed spec map and returns a new empty list, so Room has no automatic
     * migrations to run. This matches getRequiredAutoMigrationSpecClasses returning an empty set.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Registers the ten tables Room watches for changes. The two empty maps mean no shadow tables
     * and no views are tracked. A table left out of this list would not notify observers when its
     * rows change.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            mutableMapOf<String, String>(),
            mutableMapOf<String, Set<String>>(),
            "category",
            "serie",
            "card",
            "card_serie",
            "sealed",
            "collection",
            "filter_serie",
            "deck",
            "price",
            "favorite_list",
        )

    /**
     * Room compares identityHash with the value stored in room_master_table when it opens an
     * existing file. The string here and the one inserted in createAllTables must therefore stay
     * identical. legacyIdentityHash is a second stored value that the check also accepts.
     */
    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(
            version = 15,
            identityHash = "d649442006a1382124f98840195c0186",
            legacyIdentityHash = "198628b08e0f74e2511b8fbfc6a0d719",
        ) {
            // Runs against a database with none of these tables. Every statement uses IF NOT
            // EXISTS, so a rerun on a partly built file adds only what is missing. No table
            // declares foreign keys or indexes, which matches the empty sets checked in
            // onValidateSchema.
            override fun createAllTables(connection: SQLiteConnection) {
                // Column names and NOT NULL flags must match _columnsCategory in onValidateSchema.
                // french_name is the only column without NOT NULL, and id alone forms the primary
                // key.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`french_name` TEXT, `number` INTEGER NOT NULL, `database` TEXT NOT NULL, PRIMARY KEY(`id`))",
                )
                // category_id links a serie to a category by value only. Without a FOREIGN KEY
                // clause, SQLite will not reject an id that has no matching category row. Only id
                // is the key, so a repeated serie id conflicts on insert.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `serie` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`short_name` TEXT, `short_name_number` TEXT, `french_name` TEXT NOT NULL, `language` TEXT NOT NULL, " +
                        "`number` INTEGER NOT NULL, `number_cards` INTEGER, `date` INTEGER, `french_date` INTEGER, " +
                        "`set` TEXT NOT NULL, `french_set` TEXT, `french_picture` INTEGER NOT NULL, " +
                        "`nb_cards_check_to_collect` INTEGER NOT NULL, `nb_cards_check` INTEGER NOT NULL, " +
                        "`image` TEXT, `last_update_date` INTEGER, `filter` TEXT NOT NULL, " +
                        "`category_id` TEXT NOT NULL, `database` TEXT NOT NULL, PRIMARY KEY(`id`))",
                )
                // Most numeric game fields (cost, power, strength, lore, life, counter) are
                // nullable INTEGER, so a row may leave any of them empty. tags and
                // override_sealed_list_id are NOT NULL and need a value on every insert.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `card` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, `rarity` TEXT NOT NULL, `picture` TEXT NOT NULL, " +
                        "`picture_version` INTEGER, `picture_credit` TEXT, `illustrator` TEXT, " +
                        "`explanation` TEXT, `override_number` TEXT, `force_no_trad` INTEGER NOT NULL, " +
                        "`french_name` TEXT, `french_picture` INTEGER NOT NULL, `french_explanation` TEXT, " +
                        "`color` TEXT NOT NULL, `cost` INTEGER, `power` INTEGER, " +
                        "`feature` TEXT NOT NULL, `effect` TEXT, `french_feature` TEXT, " +
                        "`french_effect` TEXT, `strength` INTEGER, `lore` INTEGER, " +
                        "`abilities` TEXT, `attribute` TEXT, `life` INTEGER, `counter` INTEGER, " +
                        "`trigger` TEXT, `french_trigger` TEXT, `art` TEXT, " +
                        "`block_number` INTEGER, `japanese_name` TEXT, `pokemon_number` INTEGER, " +
                        "`wiki_link` TEXT, `tags` TEXT NOT NULL, `override_sealed_list_id` TEXT NOT NULL, " +
                        "`category_id` TEXT NOT NULL, PRIMARY KEY(`id`))",
                )
                // The composite key (serie_id, card_id) lets one card appear in many series but
                // allows only one row per pair. For example ('s1','c1') and ('s2','c1') can
                // coexist, while a second ('s1','c1') violates the key.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `card_serie` (`serie_id` TEXT NOT NULL, " +
                        "`card_id` TEXT NOT NULL, `number` INTEGER NOT NULL, PRIMARY KEY(`serie_id`, `card_id`))",
                )
                // grid, force_no_trad and french_picture are NOT NULL INTEGER columns.
                // more_pictures is NOT NULL TEXT. The key is id alone.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `sealed` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`picture` TEXT NOT NULL, `picture_version` INTEGER, `picture_credit` TEXT, " +
                        "`grid` INTEGER NOT NULL, `picture_ratio` TEXT, `explanation` TEXT, " +
                        "`force_no_trad` INTEGER NOT NULL, `french_explanation` TEXT, " +
                        "`french_picture` INTEGER NOT NULL, `more_pictures` TEXT NOT NULL, " +
                        "`category_id` TEXT NOT NULL, PRIMARY KEY(`id`))",
                )
                // Keyed by (card_id, add_date), so the same card can be owned several times as
                // long as each copy has a different add_date. Two inserts of card 'c1' with
                // add_date 1000 collide, while 1000 and 2000 both fit.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `collection` (`card_id` TEXT NOT NULL, " +
                        "`add_date` INTEGER NOT NULL, `buy_price` REAL, " +
                        "`buy_price_currency` TEXT NOT NULL, `buy_date` INTEGER, " +
                        "`state` TEXT NOT NULL, `language` TEXT NOT NULL, `edition` TEXT NOT NULL, " +
                        "`grading` TEXT, `grading_rate` TEXT, `sell_price` REAL, " +
                        "`sell_price_currency` TEXT, `sell_date` INTEGER, `open_date` INTEGER, " +
                        "`comment` TEXT, `override_price` REAL, `override_price_currency` TEXT, " +
                        "PRIMARY KEY(`card_id`, `add_date`))",
                )
                // One row per serie_id. The three selector columns are NOT NULL, so every filter
                // row stores a value for each.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `filter_serie` (`serie_id` TEXT NOT NULL, " +
                        "`is_hide` INTEGER NOT NULL, `arts_selector` TEXT NOT NULL, " +
                        "`rarities_selector` TEXT NOT NULL, `tags_selector` TEXT NOT NULL, " +
                        "PRIMARY KEY(`serie_id`))",
                )
                // Keyed by (leader_id, add_date), so one leader can head several decks as long as
                // each has a distinct add_date. name is the only nullable column.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `deck` (`leader_id` TEXT NOT NULL, " +
                        "`add_date` INTEGER NOT NULL, `name` TEXT, `position` INTEGER NOT NULL, " +
                        "`cards_selector` TEXT NOT NULL, PRIMARY KEY(`leader_id`, `add_date`))",
                )
                // At most one price row per card_id. Every other column is nullable, so a row can
                // hold figures from any subset of the price columns.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `price` (`card_id` TEXT NOT NULL, " +
                        "`card_trader_blueprint_id` TEXT, `cm_product_id` TEXT, `cm_url` TEXT, " +
                        "`cm_trend` REAL, `cm_avg` REAL, `cm_avg1` REAL, `cm_avg7` REAL, " +
                        "`cm_avg30` REAL, `cm_low` REAL, `tcg_product_id` TEXT, `tcg_url` TEXT, " +
                        "`tcg_market` REAL, `tcg_mid` REAL, `tcg_low` REAL, `tcg_high` REAL, " +
                        "`yuyutei_id` TEXT, `yuyutei_price` REAL, " +
                        "`yuyutei_availability` TEXT, PRIMARY KEY(`card_id`))",
                )
                // Unlike deck, the key here is id alone. add_date is an ordinary NOT NULL column,
                // so two lists may share an add_date.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `favorite_list` (`id` TEXT NOT NULL, " +
                        "`add_date` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                        "`position` INTEGER NOT NULL, `cards_selector` TEXT NOT NULL, " +
                        "PRIMARY KEY(`id`))",
                )
                // This table is not in the ten-table lists, so dropAllTables, clearAllTables and
                // the invalidation tracker leave it alone. Room reads identity_hash from it on
                // later opens.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                        "identity_hash TEXT)",
                )
                // INSERT OR REPLACE with a fixed id keeps a single row, so running createAllTables
                // again overwrites the hash instead of adding a second row.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, " +
                        "'d649442006a1382124f98840195c0186')",
                )
            }

            // Drops the ten entity tables. Order does not matter because none declares a foreign
            // key. room_master_table is kept.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `category`")
                connection.execSQL("DROP TABLE IF EXISTS `serie`")
                connection.execSQL("DROP TABLE IF EXISTS `card`")
                connection.execSQL("DROP TABLE IF EXISTS `card_serie`")
                connection.execSQL("DROP TABLE IF EXISTS `sealed`")
                connection.execSQL("DROP TABLE IF EXISTS `collection`")
                connection.execSQL("DROP TABLE IF EXISTS `filter_serie`")
                connection.execSQL("DROP TABLE IF EXISTS `deck`")
                connection.execSQL("DROP TABLE IF EXISTS `price`")
                connection.execSQL("DROP TABLE IF EXISTS `favorite_list`")
            }

            // Left empty, so nothing extra runs after the tables are first created.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Runs on every open, not only on creation.
            override fun onOpen(connection: SQLiteConnection) {
                // Starts the invalidation tracker on this connection, so changes to the tables
                // listed in createInvalidationTracker reach observers.
                internalInitInvalidationTracker(connection)
            }

            // Left empty, so nothing runs before migrations.
            override fun onPreMigrate(connection: SQLiteConnection) {
            }

            // Runs after migrations have been applied.
            override fun onPostMigrate(connection: SQLiteConnection) {
                // Removes Room's FTS content-sync triggers from the connection, so they do not
                // carry over into the migrated schema.
                dropFtsSyncTriggers(connection)
            }

            // Checks the tables one by one in a fixed order, category first and favorite_list
            // last, and returns at the first mismatch. A failure report therefore names only that
            // table, even if later tables also differ. For each table it builds the expected
            // TableInfo, reads the live one and compares them with equals.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // TableInfo.Column takes the column name, declared type, not-null flag,
                // primary-key position (0 when the column is not part of the key) and default
                // value. The not-null flags here mirror the NOT NULL clauses in createAllTables.
                val _columnsCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCategory.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsCategory.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsCategory.put("french_name", TableInfo.Column("french_name", "TEXT", false, 0, null, 1))
                _columnsCategory.put("number", TableInfo.Column("number", "INTEGER", true, 0, null, 1))
                _columnsCategory.put("database", TableInfo.Column("database", "TEXT", true, 0, null, 1))
                // These empty sets require the live table to have no foreign keys and no indices.
                // Adding either in SQL alone would make this check fail.
                val _foreignKeysCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCategory: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCategory: TableInfo = TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory)
                // Reads the live definition from the open connection. A table that is missing
                // yields no columns and so fails the comparison.
                val _existingCategory: TableInfo = TableInfo.read(connection, "category")
                if (!_infoCategory.equals(_existingCategory)) {
                    // The message names the table, its entity class, and both the expected and
                    // found layouts, so the mismatch can be read from the failure Room reports.
                    return ValidationResult(false, "category(data.persistence.entity.CategoryEntity).\n" +
                            " Expected:\n" + _infoCategory + "\n" +
                            " Found:\n" + _existingCategory)
                }
                // serie expects twenty columns with id as the only key column. The nullable flags
                // (short_name, number_cards, date and so on) must match the DDL exactly.
                val _columnsSerie: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsSerie.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsSerie.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsSerie.put("short_name", TableInfo.Column("short_name", "TEXT", false, 0, null, 1))
                _columnsSerie.put("short_name_number", TableInfo.Column("short_name_number", "TEXT", false,
                        0, null, 1))
                _columnsSerie.put("french_name", TableInfo.Column("french_name", "TEXT", true, 0, null, 1))
                _columnsSerie.put("language", TableInfo.Column("language", "TEXT", true, 0, null, 1))
                _columnsSerie.put("number", TableInfo.Column("number", "INTEGER", true, 0, null, 1))
                _columnsSerie.put("number_cards", TableInfo.Column("number_cards", "INTEGER", false, 0, null, 1))
                _columnsSerie.put("date", TableInfo.Column("date", "INTEGER", false, 0, null, 1))
                _columnsSerie.put("french_date", TableInfo.Column("french_date", "INTEGER", false, 0, null, 1))
                _columnsSerie.put("set", TableInfo.Column("set", "TEXT", true, 0, null, 1))
                _columnsSerie.put("french_set", TableInfo.Column("french_set", "TEXT", false, 0, null, 1))
                _columnsSerie.put("french_picture", TableInfo.Column("french_picture", "INTEGER", true, 0,
                        null, 1))
                _columnsSerie.put("nb_cards_check_to_collect", TableInfo.Column("nb_cards_check_to_collect",
                        "INTEGER", true, 0, null, 1))
                _columnsSerie.put("nb_cards_check", TableInfo.Column("nb_cards_check", "INTEGER", true, 0,
                        null, 1))
                _columnsSerie.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1))
                _columnsSerie.put("last_update_date", TableInfo.Column("last_update_date", "INTEGER", false, 0,
                        null, 1))
                _columnsSerie.put("filter", TableInfo.Column("filter", "TEXT", true, 0, null, 1))
                _columnsSerie.put("category_id", TableInfo.Column("category_id", "TEXT", true, 0, null, 1))
                _columnsSerie.put("database", TableInfo.Column("database", "TEXT", true, 0, null, 1))
                val _foreignKeysSerie: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSerie: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSerie: TableInfo = TableInfo("serie", _columnsSerie, _foreignKeysSerie, _indicesSerie)
                // Compared as a whole, so a column that exists in the file but not in
                // _columnsSerie counts as a mismatch just as a missing one does.
                val _existingSerie: TableInfo = TableInfo.read(connection, "serie")
                if (!_infoSerie.equals(_existingSerie)) {
                    return ValidationResult(false, "serie(data.persistence.entity.SerieEntity).\n" +
                            " Expected:\n" + _infoSerie + "\n" +
                            " Found:\n" + _existingSerie)
                }
                // card has the widest layout. Every column listed in the CREATE TABLE statement
                // must appear here with the same not-null flag, or validation of an existing file
                // fails.
                val _columnsCard: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCard.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsCard.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsCard.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                _columnsCard.put("rarity", TableInfo.Column("rarity", "TEXT", true, 0, null, 1))
                _columnsCard.put("picture", TableInfo.Column("picture", "TEXT", true, 0, null, 1))
                _columnsCard.put("picture_version", TableInfo.Column("picture_version", "INTEGER", false, 0,
                        null, 1))
                _columnsCard.put("picture_credit", TableInfo.Column("picture_credit", "TEXT", false, 0, null,
                        1))
                _columnsCard.put("illustrator", TableInfo.Column("illustrator", "TEXT", false, 0, null, 1))
                _columnsCard.put("explanation", TableInfo.Column("explanation", "TEXT", false, 0, null, 1))
                _columnsCard.put("override_number", TableInfo.Column("override_number", "TEXT", false, 0, null,
                        1))
                _columnsCard.put("force_no_trad", TableInfo.Column("force_no_trad", "INTEGER", true, 0, null,
                        1))
                _columnsCard.put("french_name", TableInfo.Column("french_name", "TEXT", false, 0, null, 1))
                _columnsCard.put("french_picture", TableInfo.Column("french_picture", "INTEGER", true, 0, null,
                        1))
                _columnsCard.put("french_explanation", TableInfo.Column("french_explanation", "TEXT", false, 0,
                        null, 1))
                _columnsCard.put("color", TableInfo.Column("color", "TEXT", true, 0, null, 1))
                _columnsCard.put("cost", TableInfo.Column("cost", "INTEGER", false, 0, null, 1))
                _columnsCard.put("power", TableInfo.Column("power", "INTEGER", false, 0, null, 1))
                _columnsCard.put("feature", TableInfo.Column("feature", "TEXT", true, 0, null, 1))
                _columnsCard.put("effect", TableInfo.Column("effect", "TEXT", false, 0, null, 1))
                _columnsCard.put("french_feature", TableInfo.Column("french_feature", "TEXT", false, 0, null,
                        1))
                _columnsCard.put("french_effect", TableInfo.Column("french_effect", "TEXT", false, 0, null,
                        1))
                _columnsCard.put("strength", TableInfo.Column("strength", "INTEGER", false, 0, null, 1))
                _columnsCard.put("lore", TableInfo.Column("lore", "INTEGER", false, 0, null, 1))
                _columnsCard.put("abilities", TableInfo.Column("abilities", "TEXT", false, 0, null, 1))
                _columnsCard.put("attribute", TableInfo.Column("attribute", "TEXT", false, 0, null, 1))
                _columnsCard.put("life", TableInfo.Column("life", "INTEGER", false, 0, null, 1))
                _columnsCard.put("counter", TableInfo.Column("counter", "INTEGER", false, 0, null, 1))
                _columnsCard.put("trigger", TableInfo.Column("trigger", "TEXT", false, 0, null, 1))
                _columnsCard.put("french_trigger", TableInfo.Column("french_trigger", "TEXT", false, 0, null,
                        1))
                _columnsCard.put("art", TableInfo.Column("art", "TEXT", false, 0, null, 1))
                _columnsCard.put("block_number", TableInfo.Column("block_number", "INTEGER", false, 0, null,
                        1))
                _columnsCard.put("japanese_name", TableInfo.Column("japanese_name", "TEXT", false, 0, null,
                        1))
                _columnsCard.put("pokemon_number", TableInfo.Column("pokemon_number", "INTEGER", false, 0,
                        null, 1))
                _columnsCard.put("wiki_link", TableInfo.Column("wiki_link", "TEXT", false, 0, null, 1))
                _columnsCard.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, 1))
                _columnsCard.put("override_sealed_list_id", TableInfo.Column("override_sealed_list_id",
                        "TEXT", true, 0, null, 1))
                _columnsCard.put("category_id", TableInfo.Column("category_id", "TEXT", true, 0, null, 1))
                val _foreignKeysCard: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCard: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCard: TableInfo = TableInfo("card", _columnsCard, _foreignKeysCard, _indicesCard)
                val _existingCard: TableInfo = TableInfo.read(connection, "card")
                if (!_infoCard.equals(_existingCard)) {
                    return ValidationResult(false, "card(data.persistence.entity.CardEntity).\n" +
                            " Expected:\n" + _infoCard + "\n" +
                            " Found:\n" + _existingCard)
                }
                // card_serie gives serie_id position 1 and card_id position 2, matching the order
                // in PRIMARY KEY(`serie_id`, `card_id`). Swapping the key order in the DDL would
                // fail this check.
                val _columnsCardSerie: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCardSerie.put("serie_id", TableInfo.Column("serie_id", "TEXT", true, 1, null, 1))
                _columnsCardSerie.put("card_id", TableInfo.Column("card_id", "TEXT", true, 2, null, 1))
                _columnsCardSerie.put("number", TableInfo.Column("number", "INTEGER", true, 0, null, 1))
                val _foreignKeysCardSerie: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCardSerie: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCardSerie: TableInfo = TableInfo("card_serie", _columnsCardSerie, _foreignKeysCardSerie,
                        _indicesCardSerie)
                val _existingCardSerie: TableInfo = TableInfo.read(connection, "card_serie")
                if (!_infoCardSerie.equals(_existingCardSerie)) {
                    return ValidationResult(false, "card_serie(data.persistence.entity.CardSerieEntity).\n" +
                            " Expected:\n" + _infoCardSerie + "\n" +
                            " Found:\n" + _existingCardSerie)
                }
                // sealed is keyed by id alone (position 1). All other columns carry position 0.
                val _columnsSealed: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsSealed.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsSealed.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsSealed.put("picture", TableInfo.Column("picture", "TEXT", true, 0, null, 1))
                _columnsSealed.put("picture_version", TableInfo.Column("picture_version", "INTEGER", false, 0,
                        null, 1))
                _columnsSealed.put("picture_credit", TableInfo.Column("picture_credit", "TEXT", false, 0,
                        null, 1))
                _columnsSealed.put("grid", TableInfo.Column("grid", "INTEGER", true, 0, null, 1))
                _columnsSealed.put("picture_ratio", TableInfo.Column("picture_ratio", "TEXT", false, 0, null,
                        1))
                _columnsSealed.put("explanation", TableInfo.Column("explanation", "TEXT", false, 0, null, 1))
                _columnsSealed.put("force_no_trad", TableInfo.Column("force_no_trad", "INTEGER", true, 0,
                        null, 1))
                _columnsSealed.put("french_explanation", TableInfo.Column("french_explanation", "TEXT", false,
                        0, null, 1))
                _columnsSealed.put("french_picture", TableInfo.Column("french_picture", "INTEGER", true, 0,
                        null, 1))
                _columnsSealed.put("more_pictures", TableInfo.Column("more_pictures", "TEXT", true, 0, null,
                        1))
                _columnsSealed.put("category_id", TableInfo.Column("category_id", "TEXT", true, 0, null, 1))
                val _foreignKeysSealed: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSealed: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSealed: TableInfo = TableInfo("sealed", _columnsSealed, _foreignKeysSealed, _indicesSealed)
                val _existingSealed: TableInfo = TableInfo.read(connection, "sealed")
                if (!_infoSealed.equals(_existingSealed)) {
                    return ValidationResult(false, "sealed(data.persistence.entity.SealedEntity).\n" +
                            " Expected:\n" + _infoSealed + "\n" +
                            " Found:\n" + _existingSealed)
                }
                // collection's two-part key appears as card_id at position 1 and add_date at
                // position 2, in the same order as PRIMARY KEY(`card_id`, `add_date`).
                val _columnsCollection: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCollection.put("card_id", TableInfo.Column("card_id", "TEXT", true, 1, null, 1))
                _columnsCollection.put("add_date", TableInfo.Column("add_date", "INTEGER", true, 2, null, 1))
                // The REAL columns (buy_price, sell_price, override_price) are nullable, while
                // buy_price_currency is not. A row can therefore have a currency with no buy
                // price.
                _columnsCollection.put("buy_price", TableInfo.Column("buy_price", "REAL", false, 0, null, 1))
                _columnsCollection.put("buy_price_currency", TableInfo.Column("buy_price_currency", "TEXT", true,
                        0, null, 1))
                _columnsCollection.put("buy_date", TableInfo.Column("buy_date", "INTEGER", false, 0, null, 1))
                _columnsCollection.put("state", TableInfo.Column("state", "TEXT", true, 0, null, 1))
                _columnsCollection.put("language", TableInfo.Column("language", "TEXT", true, 0, null, 1))
                _columnsCollection.put("edition", TableInfo.Column("edition", "TEXT", true, 0, null, 1))
                _columnsCollection.put("grading", TableInfo.Column("grading", "TEXT", false, 0, null, 1))
                _columnsCollection.put("grading_rate", TableInfo.Column("grading_rate", "TEXT", false, 0, null,
                        1))
                _columnsCollection.put("sell_price", TableInfo.Column("sell_price", "REAL", false, 0, null,
                        1))
                _columnsCollection.put("sell_price_currency", TableInfo.Column("sell_price_currency", "TEXT",
                        false, 0, null, 1))
                _columnsCollection.put("sell_date", TableInfo.Column("sell_date", "INTEGER", false, 0, null,
                        1))
                _columnsCollection.put("open_date", TableInfo.Column("open_date", "INTEGER", false, 0, null,
                        1))
                _columnsCollection.put("comment", TableInfo.Column("comment", "TEXT", false, 0, null, 1))
                _columnsCollection.put("override_price", TableInfo.Column("override_price", "REAL", false, 0,
                        null, 1))
                _columnsCollection.put("override_price_currency",
                        TableInfo.Column("override_price_currency", "TEXT", false, 0, null, 1))
                val _foreignKeysCollection: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCollection: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCollection: TableInfo = TableInfo("collection", _columnsCollection, _foreignKeysCollection,
                        _indicesCollection)
                val _existingCollection: TableInfo = TableInfo.read(connection, "collection")
                if (!_infoCollection.equals(_existingCollection)) {
                    return ValidationResult(false, "collection(data.persistence.entity.CollectionEntity).\n" +
                            " Expected:\n" + _infoCollection + "\n" +
                            " Found:\n" + _existingCollection)
                }
                // filter_serie is keyed by serie_id alone, and all four other columns are
                // required.
                val _columnsFilterSerie: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsFilterSerie.put("serie_id", TableInfo.Column("serie_id", "TEXT", true, 1, null, 1))
                _columnsFilterSerie.put("is_hide", TableInfo.Column("is_hide", "INTEGER", true, 0, null, 1))
                _columnsFilterSerie.put("arts_selector", TableInfo.Column("arts_selector", "TEXT", true, 0, null,
                        1))
                _columnsFilterSerie.put("rarities_selector", TableInfo.Column("rarities_selector", "TEXT", true,
                        0, null, 1))
                _columnsFilterSerie.put("tags_selector", TableInfo.Column("tags_selector", "TEXT", true, 0,
                        null, 1))
                val _foreignKeysFilterSerie: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFilterSerie: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFilterSerie: TableInfo = TableInfo("filter_serie", _columnsFilterSerie, _foreignKeysFilterSerie,
                        _indicesFilterSerie)
                val _existingFilterSerie: TableInfo = TableInfo.read(connection, "filter_serie")
                if (!_infoFilterSerie.equals(_existingFilterSerie)) {
                    return ValidationResult(false, "filter_serie(data.persistence.entity.FilterSerieEntity).\n" +
                            " Expected:\n" + _infoFilterSerie + "\n" +
                            " Found:\n" + _existingFilterSerie)
                }
                // deck mirrors collection's key layout: leader_id at position 1 and add_date at
                // position 2.
                val _columnsDeck: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsDeck.put("leader_id", TableInfo.Column("leader_id", "TEXT", true, 1, null, 1))
                _columnsDeck.put("add_date", TableInfo.Column("add_date", "INTEGER", true, 2, null, 1))
                _columnsDeck.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
                _columnsDeck.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
                _columnsDeck.put("cards_selector", TableInfo.Column("cards_selector", "TEXT", true, 0, null, 1))
                val _foreignKeysDeck: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDeck: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDeck: TableInfo = TableInfo("deck", _columnsDeck, _foreignKeysDeck, _indicesDeck)
                val _existingDeck: TableInfo = TableInfo.read(connection, "deck")
                if (!_infoDeck.equals(_existingDeck)) {
                    return ValidationResult(false, "deck(data.persistence.entity.DeckEntity).\n" +
                            " Expected:\n" + _infoDeck + "\n" +
                            " Found:\n" + _existingDeck)
                }
                // price expects one key column, card_id, and nineteen nullable columns. These must
                // stay in sync with the CREATE TABLE statement for price.
                val _columnsPrice: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsPrice.put("card_id", TableInfo.Column("card_id", "TEXT", true, 1, null, 1))
                _columnsPrice.put("card_trader_blueprint_id", TableInfo.Column("card_trader_blueprint_id",
                        "TEXT", false, 0, null, 1))
                _columnsPrice.put("cm_product_id", TableInfo.Column("cm_product_id", "TEXT", false, 0, null,
                        1))
                _columnsPrice.put("cm_url", TableInfo.Column("cm_url", "TEXT", false, 0, null, 1))
                _columnsPrice.put("cm_trend", TableInfo.Column("cm_trend", "REAL", false, 0, null, 1))
                _columnsPrice.put("cm_avg", TableInfo.Column("cm_avg", "REAL", false, 0, null, 1))
                _columnsPrice.put("cm_avg1", TableInfo.Column("cm_avg1", "REAL", false, 0, null, 1))
                _columnsPrice.put("cm_avg7", TableInfo.Column("cm_avg7", "REAL", false, 0, null, 1))
                _columnsPrice.put("cm_avg30", TableInfo.Column("cm_avg30", "REAL", false, 0, null, 1))
                _columnsPrice.put("cm_low", TableInfo.Column("cm_low", "REAL", false, 0, null, 1))
                _columnsPrice.put("tcg_product_id", TableInfo.Column("tcg_product_id", "TEXT", false, 0, null,
                        1))
                _columnsPrice.put("tcg_url", TableInfo.Column("tcg_url", "TEXT", false, 0, null, 1))
                _columnsPrice.put("tcg_market", TableInfo.Column("tcg_market", "REAL", false, 0, null, 1))
                _columnsPrice.put("tcg_mid", TableInfo.Column("tcg_mid", "REAL", false, 0, null, 1))
                _columnsPrice.put("tcg_low", TableInfo.Column("tcg_low", "REAL", false, 0, null, 1))
                _columnsPrice.put("tcg_high", TableInfo.Column("tcg_high", "REAL", false, 0, null, 1))
                _columnsPrice.put("yuyutei_id", TableInfo.Column("yuyutei_id", "TEXT", false, 0, null, 1))
                _columnsPrice.put("yuyutei_price", TableInfo.Column("yuyutei_price", "REAL", false, 0, null,
                        1))
                _columnsPrice.put("yuyutei_availability", TableInfo.Column("yuyutei_availability", "TEXT",
                        false, 0, null, 1))
                val _foreignKeysPrice: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPrice: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPrice: TableInfo = TableInfo("price", _columnsPrice, _foreignKeysPrice, _indicesPrice)
                val _existingPrice: TableInfo = TableInfo.read(connection, "price")
                if (!_infoPrice.equals(_existingPrice)) {
                    return ValidationResult(false, "price(data.persistence.entity.PriceEntity).\n" +
                            " Expected:\n" + _infoPrice + "\n" +
                            " Found:\n" + _existingPrice)
                }
                // favorite_list is keyed by id alone, matching its DDL.
                val _columnsFavoriteList: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsFavoriteList.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                // add_date has position 0 here because favorite_list is keyed by id alone, unlike
                // collection and deck, where add_date is the second key column.
                _columnsFavoriteList.put("add_date", TableInfo.Column("add_date", "INTEGER", true, 0, null, 1))
                _columnsFavoriteList.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsFavoriteList.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
                _columnsFavoriteList.put("cards_selector", TableInfo.Column("cards_selector", "TEXT", true, 0,
                        null, 1))
                val _foreignKeysFavoriteList: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFavoriteList: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFavoriteList: TableInfo = TableInfo("favorite_list", _columnsFavoriteList,
                        _foreignKeysFavoriteList, _indicesFavoriteList)
                val _existingFavoriteList: TableInfo = TableInfo.read(connection, "favorite_list")
                if (!_infoFavoriteList.equals(_existingFavoriteList)) {
                    return ValidationResult(false, "favorite_list(data.persistence.entity.FavoriteListEntity).\n" +
                            " Expected:\n" + _infoFavoriteList + "\n" +
                            " Found:\n" + _existingFavoriteList)
                }
                // Reached only when all ten tables match their expected layouts.
                return ValidationResult(true, null)
            }
        }

    /**
     * Deletes the rows of the ten entity tables listed, leaving room_master_table untouched.
     */
    override fun clearAllTables() {
        // The false argument tells Room the schema has no foreign keys, so no foreign-key handling
        // is done during the clear. This matches the empty foreign-key sets above.
        super.performClear(false, "category", "serie", "card", "card_serie", "sealed", "collection",
            "filter_serie", "deck", "price", "favorite_list")
    }

    /**
     * Empty, which agrees with createAutoMigrations producing no migrations.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Maps each interface served by a getter to the converter classes its implementation needs,
     * taken from a static member of that implementation class. The ten keys match the ten getters,
     * and each is paired with the class behind that getter's holder.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // The result is cast to List<KClass<*>> without a check, so a list of another element type
        // would fail only when its elements are read.
        _map.put(RemoteApi::class, CardQueries.getEmptyList() as List<KClass<*>>)
        // SessionApi is served by CategoryDaoImpl through categoryDaoHolder, so its converters
        // come from that class.
        _map.put(SessionApi::class, CategoryDaoImpl.requiredConverters())
        _map.put(SyncApi::class, CollectionDaoImpl.getRequiredConverters())
        _map.put(ConfigStoreApi::class, FilterSerieDaoImpl.getRequiredConverters())
        _map.put(ProfileApi::class, SealedDaoImpl.requiredConverters())
        // As with CardQueries, the cast is unchecked; SerieDaoImpl backs messageApi.
        _map.put(MessageApi::class, SerieDaoImpl.emptyList() as List<KClass<*>>)
        _map.put(AccountApi::class, CardSerieDaoImpl.getRequiredConverters())
        _map.put(QuotaApi::class, DeckDaoImpl.getRequiredConverters())
        // PriceDao backs listDao. requiredTypes() is cast unchecked, like the other two casts in
        // this map.
        _map.put(ListApi::class, PriceDao.requiredTypes() as List<KClass<*>>)
        _map.put(ConfigApi::class, FavoriteListDaoImpl.getRequiredConverters())
        // Returns the mutable map itself; Room receives all ten entries.
        return _map
    }

    /**
     * Factories used only by the lazy holders. Each hands the new DAO this database instance, so
     * every DAO shares one database object.
     */
    public companion object {
        /**
         * Called through cardDaoHolder; its result is served as RemoteApi.
         */
        private fun createCardQueries(impl: AppDatabase_Impl) = CardQueries(impl)

        private fun createCategoryDaoImpl(impl: AppDatabase_Impl) = CategoryDaoImpl(impl)

        private fun createCollectionDaoImpl(impl: AppDatabase_Impl) = CollectionDaoImpl(impl)

        private fun createFilterSerieDaoImpl(impl: AppDatabase_Impl) = FilterSerieDaoImpl(impl)

        private fun createSealedDaoImpl(impl: AppDatabase_Impl) = SealedDaoImpl(impl)

        private fun createDeckDaoImpl(impl: AppDatabase_Impl) = DeckDaoImpl(impl)

        private fun createFavoriteListDaoImpl(impl: AppDatabase_Impl) = FavoriteListDaoImpl(impl)

        private fun createSerieDaoImpl(impl: AppDatabase_Impl) = SerieDaoImpl(impl)

        /**
         * Called through cardSerieDaoHolder; its result is served as AccountApi.
         */
        private fun createCardSerieDaoImpl(impl: AppDatabase_Impl) = CardSerieDaoImpl(impl)

        /**
         * Called through priceDaoHolder; its result is served as ListApi.
         */
        private fun createPriceDao(impl: AppDatabase_Impl) = PriceDao(impl)
    }
}
