/*
 * Maps rows of the price table to PriceEntity objects and back through Room's connection-level
 * API. The three reads prepare their own SELECT, look up every column by name, and check each
 * nullable column with isNull before reading it. The writes go through two nested adapters: one
 * binds nineteen values into an INSERT OR REPLACE, and the other deletes by card_id. Every
 * overridden method runs its work inside performSuspending, with reads read-only and outside a
 * transaction and writes on a writable connection inside one. Each read closes its prepared
 * statement in a finally block, so no statement outlives the call that opened it.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.PriceEntity

/**
 * Implements ListApi over the given RoomDatabase. The only state is the db handle and the two
 * adapters created with the DAO. The read queries are built inside each call, so nothing from one
 * query carries over to the next.
 */
class PriceDao(
    private val db: RoomDatabase
) : ListApi {
    /**
     * Created once and reused by insert and insertAll. Its class holds no fields, so every call
     * passes in the connection it should write through.
     */
    private val insertAdapter = PriceInsertionAdapter()

    /**
     * Shared by deleteOne and deleteAll. Its DELETE matches on card_id alone, whatever the other
     * fields of the entity hold.
     */
    private val deleteAdapter = PriceDeletionAdapter()

    /**
     * Runs the DELETE once per entity in the list, all inside one write transaction, so an
     * exception partway through rolls back the earlier deletes too. The lambda's Int result is
     * coerced to Unit because the function returns Unit, so the count of removed rows is dropped.
     * An empty list deletes nothing.
     */
    override suspend fun deleteAll(list: List<PriceEntity>) {
        // The flags are isReadOnly = false and inTransaction = true. A write needs a writable
        // connection, and the transaction groups the per-entity statements into one unit.
        return performSuspending(db, false, true) { connection ->
            deleteAdapter.handleMultiple(connection, list)
        }
    }

    /**
     * Writes one row and returns the SQLite rowid that insertAndReturnId reads after stepping the
     * statement. Because the SQL is INSERT OR REPLACE, a constraint conflict deletes the old row
     * and inserts this one, and the id returned is the new row's.
     */
    override suspend fun insert(prices: PriceEntity): Long {
        return performSuspending(db, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, prices)
        }
    }

    /**
     * Deletes the rows whose card_id equals price.cardId and returns how many rows the DELETE
     * changed, which is 0 when no row has that card_id. Only cardId is bound, so the other fields
     * of price may differ from what is stored and the row is still removed.
     */
    override suspend fun deleteOne(price: PriceEntity): Int {
        return performSuspending(db, false, true) { connection ->
            deleteAdapter.handle(connection, price)
        }
    }

    /**
     * Fetches the stored prices for one card, or null when no row matches.
     */
    override suspend fun getByCardId(cardId: String): PriceEntity? {
        // The SQL is fixed with a single placeholder, so it can be a constant and only the bound
        // argument changes between calls.
        val _sql: String = "SELECT * FROM price WHERE card_id = ?"
        // The flags are isReadOnly = true and inTransaction = false. A single SELECT has nothing
        // to group, so no transaction is opened around it.
        return performSuspending(db, true, false) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // SQLite bind indices start at 1, not 0, so the single placeholder is position 1.
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, cardId)
                // Columns are resolved by name against the SELECT * result, so the mapping does
                // not depend on the table's physical column order. If a name is missing,
                // getColumnIndexOrThrow throws here, before any row is stepped.
                val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
                val _columnIndexOfCardTraderBlueprintId: Int =
                    getColumnIndexOrThrow(_stmt, "card_trader_blueprint_id")
                val _columnIndexOfCmProductId: Int = getColumnIndexOrThrow(_stmt, "cm_product_id")
                val _columnIndexOfCmUrl: Int = getColumnIndexOrThrow(_stmt, "cm_url")
                val _columnIndexOfCmTrend: Int = getColumnIndexOrThrow(_stmt, "cm_trend")
                val _columnIndexOfCmAvg: Int = getColumnIndexOrThrow(_stmt, "cm_avg")
                val _columnIndexOfCmAvg1: Int = getColumnIndexOrThrow(_stmt, "cm_avg1")
                val _columnIndexOfCmAvg7: Int = getColumnIndexOrThrow(_stmt, "cm_avg7")
                val _columnIndexOfCmAvg30: Int = getColumnIndexOrThrow(_stmt, "cm_avg30")
                val _columnIndexOfCmLow: Int = getColumnIndexOrThrow(_stmt, "cm_low")
                val _columnIndexOfTcgProductId: Int = getColumnIndexOrThrow(_stmt, "tcg_product_id")
                val _columnIndexOfTcgUrl: Int = getColumnIndexOrThrow(_stmt, "tcg_url")
                val _columnIndexOfTcgMarket: Int = getColumnIndexOrThrow(_stmt, "tcg_market")
                val _columnIndexOfTcgMid: Int = getColumnIndexOrThrow(_stmt, "tcg_mid")
                val _columnIndexOfTcgLow: Int = getColumnIndexOrThrow(_stmt, "tcg_low")
                val _columnIndexOfTcgHigh: Int = getColumnIndexOrThrow(_stmt, "tcg_high")
                val _columnIndexOfYuyuteiId: Int = getColumnIndexOrThrow(_stmt, "yuyutei_id")
                val _columnIndexOfYuyuteiPrice: Int = getColumnIndexOrThrow(_stmt, "yuyutei_price")
                val _columnIndexOfYuyuteiAvailability: Int =
                    getColumnIndexOrThrow(_stmt, "yuyutei_availability")
                // Declared without a value and assigned exactly once on one of the two branches
                // below, which the compiler checks for a val.
                val _result: PriceEntity?
                if (_stmt.step()) {
                    val _tmpCardId: String
                    // card_id is read without an isNull check, which matches the non-null cardId
                    // parameter of PriceEntity.
                    _tmpCardId = _stmt.getText(_columnIndexOfCardId)
                    val _tmpCardTraderBlueprintId: String?
                    if (_stmt.isNull(_columnIndexOfCardTraderBlueprintId)) {
                        _tmpCardTraderBlueprintId = null
                    } else {
                        _tmpCardTraderBlueprintId = _stmt.getText(_columnIndexOfCardTraderBlueprintId)
                    }
                    val _tmpCmProductId: String?
                    if (_stmt.isNull(_columnIndexOfCmProductId)) {
                        _tmpCmProductId = null
                    } else {
                        _tmpCmProductId = _stmt.getText(_columnIndexOfCmProductId)
                    }
                    val _tmpCmUrl: String?
                    if (_stmt.isNull(_columnIndexOfCmUrl)) {
                        _tmpCmUrl = null
                    } else {
                        _tmpCmUrl = _stmt.getText(_columnIndexOfCmUrl)
                    }
                    // Price columns are read with getDouble, so SQLite converts an integer stored
                    // there, such as 5, to 5.0 on the way out.
                    val _tmpCmTrend: Double?
                    if (_stmt.isNull(_columnIndexOfCmTrend)) {
                        _tmpCmTrend = null
                    } else {
                        _tmpCmTrend = _stmt.getDouble(_columnIndexOfCmTrend)
                    }
                    val _tmpCmAvg: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg)) {
                        _tmpCmAvg = null
                    } else {
                        _tmpCmAvg = _stmt.getDouble(_columnIndexOfCmAvg)
                    }
                    val _tmpCmAvg1: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg1)) {
                        _tmpCmAvg1 = null
                    } else {
                        _tmpCmAvg1 = _stmt.getDouble(_columnIndexOfCmAvg1)
                    }
                    val _tmpCmAvg7: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg7)) {
                        _tmpCmAvg7 = null
                    } else {
                        _tmpCmAvg7 = _stmt.getDouble(_columnIndexOfCmAvg7)
                    }
                    val _tmpCmAvg30: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg30)) {
                        _tmpCmAvg30 = null
                    } else {
                        _tmpCmAvg30 = _stmt.getDouble(_columnIndexOfCmAvg30)
                    }
                    val _tmpCmLow: Double?
                    if (_stmt.isNull(_columnIndexOfCmLow)) {
                        _tmpCmLow = null
                    } else {
                        _tmpCmLow = _stmt.getDouble(_columnIndexOfCmLow)
                    }
                    val _tmpTcgProductId: String?
                    if (_stmt.isNull(_columnIndexOfTcgProductId)) {
                        _tmpTcgProductId = null
                    } else {
                        _tmpTcgProductId = _stmt.getText(_columnIndexOfTcgProductId)
                    }
                    val _tmpTcgUrl: String?
                    if (_stmt.isNull(_columnIndexOfTcgUrl)) {
                        _tmpTcgUrl = null
                    } else {
                        _tmpTcgUrl = _stmt.getText(_columnIndexOfTcgUrl)
                    }
                    val _tmpTcgMarket: Double?
                    if (_stmt.isNull(_columnIndexOfTcgMarket)) {
                        _tmpTcgMarket = null
                    } else {
                        _tmpTcgMarket = _stmt.getDouble(_columnIndexOfTcgMarket)
                    }
                    val _tmpTcgMid: Double?
                    if (_stmt.isNull(_columnIndexOfTcgMid)) {
                        _tmpTcgMid = null
                    } else {
                        _tmpTcgMid = _stmt.getDouble(_columnIndexOfTcgMid)
                    }
                    val _tmpTcgLow: Double?
                    if (_stmt.isNull(_columnIndexOfTcgLow)) {
                        _tmpTcgLow = null
                    } else {
                        _tmpTcgLow = _stmt.getDouble(_columnIndexOfTcgLow)
                    }
                    val _tmpTcgHigh: Double?
                    if (_stmt.isNull(_columnIndexOfTcgHigh)) {
                        _tmpTcgHigh = null
                    } else {
                        _tmpTcgHigh = _stmt.getDouble(_columnIndexOfTcgHigh)
                    }
                    val _tmpYuyuteiId: String?
                    if (_stmt.isNull(_columnIndexOfYuyuteiId)) {
                        _tmpYuyuteiId = null
                    } else {
                        _tmpYuyuteiId = _stmt.getText(_columnIndexOfYuyuteiId)
                    }
                    val _tmpYuyuteiPrice: Double?
                    if (_stmt.isNull(_columnIndexOfYuyuteiPrice)) {
                        _tmpYuyuteiPrice = null
                    } else {
                        _tmpYuyuteiPrice = _stmt.getDouble(_columnIndexOfYuyuteiPrice)
                    }
                    val _tmpYuyuteiAvailability: String?
                    if (_stmt.isNull(_columnIndexOfYuyuteiAvailability)) {
                        _tmpYuyuteiAvailability = null
                    } else {
                        _tmpYuyuteiAvailability = _stmt.getText(_columnIndexOfYuyuteiAvailability)
                    }
                    // All nineteen values are passed by parameter name, so their order here does
                    // not have to follow the column order of the SELECT.
                    _result =
                        PriceEntity(
                            cardId = _tmpCardId,
                            cardTraderBlueprintId = _tmpCardTraderBlueprintId,
                            cmProductId = _tmpCmProductId,
                            cmUrl = _tmpCmUrl,
                            cmTrend = _tmpCmTrend,
                            cmAvg = _tmpCmAvg,
                            cmAvg1 = _tmpCmAvg1,
                            cmAvg7 = _tmpCmAvg7,
                            cmAvg30 = _tmpCmAvg30,
                            cmLow = _tmpCmLow,
                            tcgProductId = _tmpTcgProductId,
                            tcgUrl = _tmpTcgUrl,
                            tcgMarket = _tmpTcgMarket,
                            tcgMid = _tmpTcgMid,
                            tcgLow = _tmpTcgLow,
                            tcgHigh = _tmpTcgHigh,
                            yuyuteiId = _tmpYuyuteiId,
                            yuyuteiPrice = _tmpYuyuteiPrice,
                            yuyuteiAvailability = _tmpYuyuteiAvailability,
                        )
                } else {
                    // No row has this cardId, so the caller gets null rather than an exception.
                    _result = null
                }
                // The labelled return leaves only the lambda and hands _result to
                // performSuspending, which returns it from the suspend function.
                return@performSuspending _result
            } finally {
                // Runs after _result is computed and also when mapping throws, closing the
                // statement before the block finishes.
                _stmt.close()
            }
        }
    }

    /**
     * Fetches prices for several cards in one query. The result holds one entity per matching row,
     * in whatever order SQLite yields them, and an id with no stored row is simply absent.
     */
    override suspend fun getByCardIds(cardIds: List<String>): List<PriceEntity> {
        // The SQL is assembled on every call because the number of placeholders has to equal the
        // size of cardIds.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM price WHERE card_id IN (")
        val _inputSize: Int = cardIds.size
        // Appends one "?" per id, separated by commas. With three ids the text becomes SELECT *
        // FROM price WHERE card_id IN (?,?,?). An empty list adds no placeholders and nothing is
        // bound later.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The SQL string is finished before the block starts, so only preparing, binding and
        // reading happen on the connection.
        return performSuspending(db, true, false) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // Starts at 1 and advances once per id, so the k-th element of cardIds lands on
                // the k-th placeholder. For ids [x, y], x binds to 1 and y binds to 2.
                var _argIndex: Int = 1
                // A repeated id gets its own placeholder, but IN matches a stored row only once,
                // so repeating an id does not duplicate that row in the result.
                for (_item in cardIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                // Column indices are looked up once per statement, before the loop, and every row
                // below reuses them.
                val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
                val _columnIndexOfCardTraderBlueprintId: Int =
                    getColumnIndexOrThrow(_stmt, "card_trader_blueprint_id")
                val _columnIndexOfCmProductId: Int = getColumnIndexOrThrow(_stmt, "cm_product_id")
                val _columnIndexOfCmUrl: Int = getColumnIndexOrThrow(_stmt, "cm_url")
                val _columnIndexOfCmTrend: Int = getColumnIndexOrThrow(_stmt, "cm_trend")
                val _columnIndexOfCmAvg: Int = getColumnIndexOrThrow(_stmt, "cm_avg")
                val _columnIndexOfCmAvg1: Int = getColumnIndexOrThrow(_stmt, "cm_avg1")
                val _columnIndexOfCmAvg7: Int = getColumnIndexOrThrow(_stmt, "cm_avg7")
                val _columnIndexOfCmAvg30: Int = getColumnIndexOrThrow(_stmt, "cm_avg30")
                val _columnIndexOfCmLow: Int = getColumnIndexOrThrow(_stmt, "cm_low")
                val _columnIndexOfTcgProductId: Int = getColumnIndexOrThrow(_stmt, "tcg_product_id")
                val _columnIndexOfTcgUrl: Int = getColumnIndexOrThrow(_stmt, "tcg_url")
                val _columnIndexOfTcgMarket: Int = getColumnIndexOrThrow(_stmt, "tcg_market")
                val _columnIndexOfTcgMid: Int = getColumnIndexOrThrow(_stmt, "tcg_mid")
                val _columnIndexOfTcgLow: Int = getColumnIndexOrThrow(_stmt, "tcg_low")
                val _columnIndexOfTcgHigh: Int = getColumnIndexOrThrow(_stmt, "tcg_high")
                val _columnIndexOfYuyuteiId: Int = getColumnIndexOrThrow(_stmt, "yuyutei_id")
                val _columnIndexOfYuyuteiPrice: Int = getColumnIndexOrThrow(_stmt, "yuyutei_price")
                val _columnIndexOfYuyuteiAvailability: Int =
                    getColumnIndexOrThrow(_stmt, "yuyutei_availability")
                // Starts empty, so a query that matches nothing returns an empty list rather than
                // null.
                val _result: MutableList<PriceEntity> = ArrayList()
                // Each true result of step() exposes the next row through the same statement, and
                // false after the last row ends the loop.
                while (_stmt.step()) {
                    // Assigned once per iteration from the current row's columns and then appended
                    // to _result.
                    val _item_1: PriceEntity
                    val _tmpCardId: String
                    _tmpCardId = _stmt.getText(_columnIndexOfCardId)
                    val _tmpCardTraderBlueprintId: String?
                    if (_stmt.isNull(_columnIndexOfCardTraderBlueprintId)) {
                        _tmpCardTraderBlueprintId = null
                    } else {
                        _tmpCardTraderBlueprintId = _stmt.getText(_columnIndexOfCardTraderBlueprintId)
                    }
                    val _tmpCmProductId: String?
                    if (_stmt.isNull(_columnIndexOfCmProductId)) {
                        _tmpCmProductId = null
                    } else {
                        _tmpCmProductId = _stmt.getText(_columnIndexOfCmProductId)
                    }
                    val _tmpCmUrl: String?
                    if (_stmt.isNull(_columnIndexOfCmUrl)) {
                        _tmpCmUrl = null
                    } else {
                        _tmpCmUrl = _stmt.getText(_columnIndexOfCmUrl)
                    }
                    val _tmpCmTrend: Double?
                    if (_stmt.isNull(_columnIndexOfCmTrend)) {
                        _tmpCmTrend = null
                    } else {
                        _tmpCmTrend = _stmt.getDouble(_columnIndexOfCmTrend)
                    }
                    val _tmpCmAvg: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg)) {
                        _tmpCmAvg = null
                    } else {
                        _tmpCmAvg = _stmt.getDouble(_columnIndexOfCmAvg)
                    }
                    val _tmpCmAvg1: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg1)) {
                        _tmpCmAvg1 = null
                    } else {
                        _tmpCmAvg1 = _stmt.getDouble(_columnIndexOfCmAvg1)
                    }
                    val _tmpCmAvg7: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg7)) {
                        _tmpCmAvg7 = null
                    } else {
                        _tmpCmAvg7 = _stmt.getDouble(_columnIndexOfCmAvg7)
                    }
                    val _tmpCmAvg30: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg30)) {
                        _tmpCmAvg30 = null
                    } else {
                        _tmpCmAvg30 = _stmt.getDouble(_columnIndexOfCmAvg30)
                    }
                    val _tmpCmLow: Double?
                    if (_stmt.isNull(_columnIndexOfCmLow)) {
                        _tmpCmLow = null
                    } else {
                        _tmpCmLow = _stmt.getDouble(_columnIndexOfCmLow)
                    }
                    val _tmpTcgProductId: String?
                    if (_stmt.isNull(_columnIndexOfTcgProductId)) {
                        _tmpTcgProductId = null
                    } else {
                        _tmpTcgProductId = _stmt.getText(_columnIndexOfTcgProductId)
                    }
                    val _tmpTcgUrl: String?
                    if (_stmt.isNull(_columnIndexOfTcgUrl)) {
                        _tmpTcgUrl = null
                    } else {
                        _tmpTcgUrl = _stmt.getText(_columnIndexOfTcgUrl)
                    }
                    val _tmpTcgMarket: Double?
                    if (_stmt.isNull(_columnIndexOfTcgMarket)) {
                        _tmpTcgMarket = null
                    } else {
                        _tmpTcgMarket = _stmt.getDouble(_columnIndexOfTcgMarket)
                    }
                    val _tmpTcgMid: Double?
                    if (_stmt.isNull(_columnIndexOfTcgMid)) {
                        _tmpTcgMid = null
                    } else {
                        _tmpTcgMid = _stmt.getDouble(_columnIndexOfTcgMid)
                    }
                    val _tmpTcgLow: Double?
                    if (_stmt.isNull(_columnIndexOfTcgLow)) {
                        _tmpTcgLow = null
                    } else {
                        _tmpTcgLow = _stmt.getDouble(_columnIndexOfTcgLow)
                    }
                    val _tmpTcgHigh: Double?
                    if (_stmt.isNull(_columnIndexOfTcgHigh)) {
                        _tmpTcgHigh = null
                    } else {
                        _tmpTcgHigh = _stmt.getDouble(_columnIndexOfTcgHigh)
                    }
                    val _tmpYuyuteiId: String?
                    if (_stmt.isNull(_columnIndexOfYuyuteiId)) {
                        _tmpYuyuteiId = null
                    } else {
                        _tmpYuyuteiId = _stmt.getText(_columnIndexOfYuyuteiId)
                    }
                    val _tmpYuyuteiPrice: Double?
                    if (_stmt.isNull(_columnIndexOfYuyuteiPrice)) {
                        _tmpYuyuteiPrice = null
                    } else {
                        _tmpYuyuteiPrice = _stmt.getDouble(_columnIndexOfYuyuteiPrice)
                    }
                    val _tmpYuyuteiAvailability: String?
                    if (_stmt.isNull(_columnIndexOfYuyuteiAvailability)) {
                        _tmpYuyuteiAvailability = null
                    } else {
                        _tmpYuyuteiAvailability = _stmt.getText(_columnIndexOfYuyuteiAvailability)
                    }
                    _item_1 =
                        PriceEntity(
                            cardId = _tmpCardId,
                            cardTraderBlueprintId = _tmpCardTraderBlueprintId,
                            cmProductId = _tmpCmProductId,
                            cmUrl = _tmpCmUrl,
                            cmTrend = _tmpCmTrend,
                            cmAvg = _tmpCmAvg,
                            cmAvg1 = _tmpCmAvg1,
                            cmAvg7 = _tmpCmAvg7,
                            cmAvg30 = _tmpCmAvg30,
                            cmLow = _tmpCmLow,
                            tcgProductId = _tmpTcgProductId,
                            tcgUrl = _tmpTcgUrl,
                            tcgMarket = _tmpTcgMarket,
                            tcgMid = _tmpTcgMid,
                            tcgLow = _tmpTcgLow,
                            tcgHigh = _tmpTcgHigh,
                            yuyuteiId = _tmpYuyuteiId,
                            yuyuteiPrice = _tmpYuyuteiPrice,
                            yuyuteiAvailability = _tmpYuyuteiAvailability,
                        )
                    // Rows are appended in step order, which is the order SQLite produced them,
                    // not the order of cardIds.
                    _result.add(_item_1)
                }
                // The list leaves the lambda through the labelled return and becomes the suspend
                // function's result.
                return@performSuspending _result
            } finally {
                // Closes the statement after the loop or after a failure while reading, so it is
                // always finalized.
                _stmt.close()
            }
        }
    }

    /**
     * Loads every row of the price table with no filter and no ORDER BY. All entities are built at
     * once, so the returned list grows with the table.
     */
    override suspend fun getAll(): List<PriceEntity> {
        // There is no WHERE clause and no placeholder, so nothing is bound before reading.
        val _sql: String = "SELECT * FROM price"
        return performSuspending(db, true, false) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // Resolved against this statement's result columns. If the schema lacks any of
                // these nineteen names, getColumnIndexOrThrow fails here, before the first step.
                val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
                val _columnIndexOfCardTraderBlueprintId: Int =
                    getColumnIndexOrThrow(_stmt, "card_trader_blueprint_id")
                val _columnIndexOfCmProductId: Int = getColumnIndexOrThrow(_stmt, "cm_product_id")
                val _columnIndexOfCmUrl: Int = getColumnIndexOrThrow(_stmt, "cm_url")
                val _columnIndexOfCmTrend: Int = getColumnIndexOrThrow(_stmt, "cm_trend")
                val _columnIndexOfCmAvg: Int = getColumnIndexOrThrow(_stmt, "cm_avg")
                val _columnIndexOfCmAvg1: Int = getColumnIndexOrThrow(_stmt, "cm_avg1")
                val _columnIndexOfCmAvg7: Int = getColumnIndexOrThrow(_stmt, "cm_avg7")
                val _columnIndexOfCmAvg30: Int = getColumnIndexOrThrow(_stmt, "cm_avg30")
                val _columnIndexOfCmLow: Int = getColumnIndexOrThrow(_stmt, "cm_low")
                val _columnIndexOfTcgProductId: Int = getColumnIndexOrThrow(_stmt, "tcg_product_id")
                val _columnIndexOfTcgUrl: Int = getColumnIndexOrThrow(_stmt, "tcg_url")
                val _columnIndexOfTcgMarket: Int = getColumnIndexOrThrow(_stmt, "tcg_market")
                val _columnIndexOfTcgMid: Int = getColumnIndexOrThrow(_stmt, "tcg_mid")
                val _columnIndexOfTcgLow: Int = getColumnIndexOrThrow(_stmt, "tcg_low")
                val _columnIndexOfTcgHigh: Int = getColumnIndexOrThrow(_stmt, "tcg_high")
                val _columnIndexOfYuyuteiId: Int = getColumnIndexOrThrow(_stmt, "yuyutei_id")
                val _columnIndexOfYuyuteiPrice: Int = getColumnIndexOrThrow(_stmt, "yuyutei_price")
                val _columnIndexOfYuyuteiAvailability: Int =
                    getColumnIndexOrThrow(_stmt, "yuyutei_availability")
                // Empty until the loop adds rows, so an empty table yields an empty list.
                val _result: MutableList<PriceEntity> = ArrayList()
                // Reads rows until step() reports none are left, building one PriceEntity per row.
                while (_stmt.step()) {
                    val _item: PriceEntity
                    val _tmpCardId: String
                    // The non-null card_id is read directly, and the eighteen columns below are
                    // nullable and checked one by one.
                    _tmpCardId = _stmt.getText(_columnIndexOfCardId)
                    val _tmpCardTraderBlueprintId: String?
                    if (_stmt.isNull(_columnIndexOfCardTraderBlueprintId)) {
                        _tmpCardTraderBlueprintId = null
                    } else {
                        _tmpCardTraderBlueprintId = _stmt.getText(_columnIndexOfCardTraderBlueprintId)
                    }
                    val _tmpCmProductId: String?
                    if (_stmt.isNull(_columnIndexOfCmProductId)) {
                        _tmpCmProductId = null
                    } else {
                        _tmpCmProductId = _stmt.getText(_columnIndexOfCmProductId)
                    }
                    val _tmpCmUrl: String?
                    if (_stmt.isNull(_columnIndexOfCmUrl)) {
                        _tmpCmUrl = null
                    } else {
                        _tmpCmUrl = _stmt.getText(_columnIndexOfCmUrl)
                    }
                    val _tmpCmTrend: Double?
                    if (_stmt.isNull(_columnIndexOfCmTrend)) {
                        _tmpCmTrend = null
                    } else {
                        _tmpCmTrend = _stmt.getDouble(_columnIndexOfCmTrend)
                    }
                    val _tmpCmAvg: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg)) {
                        _tmpCmAvg = null
                    } else {
                        _tmpCmAvg = _stmt.getDouble(_columnIndexOfCmAvg)
                    }
                    val _tmpCmAvg1: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg1)) {
                        _tmpCmAvg1 = null
                    } else {
                        _tmpCmAvg1 = _stmt.getDouble(_columnIndexOfCmAvg1)
                    }
                    val _tmpCmAvg7: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg7)) {
                        _tmpCmAvg7 = null
                    } else {
                        _tmpCmAvg7 = _stmt.getDouble(_columnIndexOfCmAvg7)
                    }
                    val _tmpCmAvg30: Double?
                    if (_stmt.isNull(_columnIndexOfCmAvg30)) {
                        _tmpCmAvg30 = null
                    } else {
                        _tmpCmAvg30 = _stmt.getDouble(_columnIndexOfCmAvg30)
                    }
                    val _tmpCmLow: Double?
                    if (_stmt.isNull(_columnIndexOfCmLow)) {
                        _tmpCmLow = null
                    } else {
                        _tmpCmLow = _stmt.getDouble(_columnIndexOfCmLow)
                    }
                    val _tmpTcgProductId: String?
                    if (_stmt.isNull(_columnIndexOfTcgProductId)) {
                        _tmpTcgProductId = null
                    } else {
                        _tmpTcgProductId = _stmt.getText(_columnIndexOfTcgProductId)
                    }
                    val _tmpTcgUrl: String?
                    if (_stmt.isNull(_columnIndexOfTcgUrl)) {
                        _tmpTcgUrl = null
                    } else {
                        _tmpTcgUrl = _stmt.getText(_columnIndexOfTcgUrl)
                    }
                    val _tmpTcgMarket: Double?
                    if (_stmt.isNull(_columnIndexOfTcgMarket)) {
                        _tmpTcgMarket = null
                    } else {
                        _tmpTcgMarket = _stmt.getDouble(_columnIndexOfTcgMarket)
                    }
                    val _tmpTcgMid: Double?
                    if (_stmt.isNull(_columnIndexOfTcgMid)) {
                        _tmpTcgMid = null
                    } else {
                        _tmpTcgMid = _stmt.getDouble(_columnIndexOfTcgMid)
                    }
                    val _tmpTcgLow: Double?
                    if (_stmt.isNull(_columnIndexOfTcgLow)) {
                        _tmpTcgLow = null
                    } else {
                        _tmpTcgLow = _stmt.getDouble(_columnIndexOfTcgLow)
                    }
                    val _tmpTcgHigh: Double?
                    if (_stmt.isNull(_columnIndexOfTcgHigh)) {
                        _tmpTcgHigh = null
                    } else {
                        _tmpTcgHigh = _stmt.getDouble(_columnIndexOfTcgHigh)
                    }
                    val _tmpYuyuteiId: String?
                    if (_stmt.isNull(_columnIndexOfYuyuteiId)) {
                        _tmpYuyuteiId = null
                    } else {
                        _tmpYuyuteiId = _stmt.getText(_columnIndexOfYuyuteiId)
                    }
                    val _tmpYuyuteiPrice: Double?
                    if (_stmt.isNull(_columnIndexOfYuyuteiPrice)) {
                        _tmpYuyuteiPrice = null
                    } else {
                        _tmpYuyuteiPrice = _stmt.getDouble(_columnIndexOfYuyuteiPrice)
                    }
                    val _tmpYuyuteiAvailability: String?
                    if (_stmt.isNull(_columnIndexOfYuyuteiAvailability)) {
                        _tmpYuyuteiAvailability = null
                    } else {
                        _tmpYuyuteiAvailability = _stmt.getText(_columnIndexOfYuyuteiAvailability)
                    }
                    _item =
                        PriceEntity(
                            cardId = _tmpCardId,
                            cardTraderBlueprintId = _tmpCardTraderBlueprintId,
                            cmProductId = _tmpCmProductId,
                            cmUrl = _tmpCmUrl,
                            cmTrend = _tmpCmTrend,
                            cmAvg = _tmpCmAvg,
                            cmAvg1 = _tmpCmAvg1,
                            cmAvg7 = _tmpCmAvg7,
                            cmAvg30 = _tmpCmAvg30,
                            cmLow = _tmpCmLow,
                            tcgProductId = _tmpTcgProductId,
                            tcgUrl = _tmpTcgUrl,
                            tcgMarket = _tmpTcgMarket,
                            tcgMid = _tmpTcgMid,
                            tcgLow = _tmpTcgLow,
                            tcgHigh = _tmpTcgHigh,
                            yuyuteiId = _tmpYuyuteiId,
                            yuyuteiPrice = _tmpYuyuteiPrice,
                            yuyuteiAvailability = _tmpYuyuteiAvailability,
                        )
                    // Each entity is appended as soon as it is built, keeping SQLite's row order.
                    _result.add(_item)
                }
                // Returns the filled list through performSuspending to the caller.
                return@performSuspending _result
            } finally {
                // Closes the statement whether the loop finished or threw.
                _stmt.close()
            }
        }
    }

    /**
     * Inserts the whole list in one write transaction, binding and stepping each entity in turn.
     * If one entity fails, the rows written before it are rolled back with it. No row ids are
     * returned, and an empty list writes nothing.
     */
    override suspend fun insertAll(prices: List<PriceEntity>) {
        // Uses the same write flags as insert, so a single insert and a bulk insert follow the
        // same conflict rule.
        return performSuspending(db, false, true) { connection ->
            insertAdapter.insert(connection, prices)
        }
    }

    /**
     * Supplies the INSERT text and the per-entity binding. EntityInsertAdapter prepares a
     * statement from createQuery and calls bind for each entity before stepping it.
     */
    class PriceInsertionAdapter : EntityInsertAdapter<PriceEntity>() {
        /**
         * trimMargin strips the leading whitespace and the | margin, leaving a single-line
         * statement. OR REPLACE makes a constraint conflict replace the stored row instead of
         * failing, so inserting again for an existing card overwrites its prices. The column list
         * and the nineteen placeholders must stay in the order that bind uses.
         */
        override fun createQuery(): String = """
            |INSERT OR REPLACE INTO `price` (`card_id`,`card_trader_blueprint_id`,`cm_product_id`,`cm_url`,`cm_trend`,`cm_avg`,`cm_avg1`,`cm_avg7`,`cm_avg30`,`cm_low`,`tcg_product_id`,`tcg_url`,`tcg_market`,`tcg_mid`,`tcg_low`,`tcg_high`,`yuyutei_id`,`yuyutei_price`,`yuyutei_availability`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin()

        /**
         * Binds positions 1 to 19 in the same order as the column list, with card_id at position 1
         * followed by the eighteen nullable values.
         */
        override fun bind(statement: SQLiteStatement, entity: PriceEntity) {
            // cardId is non-null, so it is always bound as text with no null branch.
            statement.bindText(1, entity.cardId)
            // A null property is bound as SQL NULL. Otherwise the smart-cast value is bound as
            // text at the matching position.
            if (entity.cardTraderBlueprintId == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, entity.cardTraderBlueprintId)
            }
            if (entity.cmProductId == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, entity.cmProductId)
            }
            if (entity.cmUrl == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, entity.cmUrl)
            }
            // Prices are bound as Double. For example, cmTrend = 1.5 binds 1.5 at position 5, and
            // cmTrend = null binds NULL there.
            if (entity.cmTrend == null) {
                statement.bindNull(5)
            } else {
                statement.bindDouble(5, entity.cmTrend)
            }
            if (entity.cmAvg == null) {
                statement.bindNull(6)
            } else {
                statement.bindDouble(6, entity.cmAvg)
            }
            if (entity.cmAvg1 == null) {
                statement.bindNull(7)
            } else {
                statement.bindDouble(7, entity.cmAvg1)
            }
            if (entity.cmAvg7 == null) {
                statement.bindNull(8)
            } else {
                statement.bindDouble(8, entity.cmAvg7)
            }
            if (entity.cmAvg30 == null) {
                statement.bindNull(9)
            } else {
                statement.bindDouble(9, entity.cmAvg30)
            }
            if (entity.cmLow == null) {
                statement.bindNull(10)
            } else {
                statement.bindDouble(10, entity.cmLow)
            }
            if (entity.tcgProductId == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, entity.tcgProductId)
            }
            if (entity.tcgUrl == null) {
                statement.bindNull(12)
            } else {
                statement.bindText(12, entity.tcgUrl)
            }
            if (entity.tcgMarket == null) {
                statement.bindNull(13)
            } else {
                statement.bindDouble(13, entity.tcgMarket)
            }
            if (entity.tcgMid == null) {
                statement.bindNull(14)
            } else {
                statement.bindDouble(14, entity.tcgMid)
            }
            if (entity.tcgLow == null) {
                statement.bindNull(15)
            } else {
                statement.bindDouble(15, entity.tcgLow)
            }
            if (entity.tcgHigh == null) {
                statement.bindNull(16)
            } else {
                statement.bindDouble(16, entity.tcgHigh)
            }
            // Positions 17 to 19 close the list and must match the last three column names in
            // createQuery. A shifted index would write a value into the wrong column.
            if (entity.yuyuteiId == null) {
                statement.bindNull(17)
            } else {
                statement.bindText(17, entity.yuyuteiId)
            }
            if (entity.yuyuteiPrice == null) {
                statement.bindNull(18)
            } else {
                statement.bindDouble(18, entity.yuyuteiPrice)
            }
            if (entity.yuyuteiAvailability == null) {
                statement.bindNull(19)
            } else {
                statement.bindText(19, entity.yuyuteiAvailability)
            }
        }
    }

    /**
     * Deletes by card_id alone, and bind ignores every other field of the entity.
     */
    class PriceDeletionAdapter : EntityDeleteOrUpdateAdapter<PriceEntity>() {
        /**
         * The single placeholder is filled from cardId. For each entity, handle and handleMultiple
         * step this statement and count the rows it changed.
         */
        override fun createQuery(): String = "DELETE FROM `price` WHERE `card_id` = ?"

        override fun bind(statement: SQLiteStatement, entity: PriceEntity) {
            // Text at position 1, the same index the DELETE text places its only placeholder at.
            statement.bindText(1, entity.cardId)
        }
    }

    /**
     * Holds a single static function and no state.
     */
    companion object {
        /**
         * Reports an empty list, so this DAO declares no additional types it depends on.
         */
        fun requiredTypes(): List<Any> = emptyList()
    }
}
