/*
 * Maps rows of the collection table to CollectionEntity values and back, and offers suspending
 * insert, query, delete and count operations. Each operation runs its SQL through
 * performSuspending on the shared database. Reads ask for a read-only connection without a
 * transaction; writes ask for a writable connection inside a transaction. Two adapters are built
 * once in init: they hold the insert and delete statements and bind an entity's fields to their
 * parameters. The query methods prepare a statement per call, look up columns by name and rebuild
 * entities row by row. Each statement prepared here is closed in a finally block, so a thrown
 * error does not leave it open.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.CollectionEntity
import kotlin.reflect.KClass

/**
 * Implements SyncApi over the given RoomDatabase, and holds no mutable state beyond the two
 * adapters assigned once in init.
 */
class CollectionDaoImpl(
  private val __db: RoomDatabase
) : SyncApi {
  /**
   * Reused by insertEntity and insertEntities. On a unique-constraint conflict, its statement
   * replaces the existing row instead of failing.
   */
  private val insertAdapter: EntityInsertAdapter<CollectionEntity>

  /**
   * Used by deleteEntity and deleteEntities. It identifies a row only by card_id and add_date, so
   * the entity's other fields play no part in deleting.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<CollectionEntity>
  init {
    // The adapter supplies its SQL through createQuery and fills the placeholders through bind,
    // once for each entity it is given.
    this.insertAdapter = object : EntityInsertAdapter<CollectionEntity>() {
      // Lists seventeen columns in the same order as the bind indexes below, so adding or
      // reordering a column means changing the column list, the placeholder count and the indexes
      // together.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `collection` (`card_id`,`add_date`,`buy_price`,`buy_price_currency`,`buy_date`,`state`,`language`,`edition`,`grading`,`grading_rate`,`sell_price`,`sell_price_currency`,`sell_date`,`open_date`,`comment`,`override_price`,`override_price_currency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // SQLite parameters are numbered from 1, so index n binds the n-th column named in
      // createQuery. The six non-null fields (card id, add date, buy price currency, state,
      // language, edition) are bound directly. Each nullable field is checked first and bound as
      // SQL NULL when absent.
      protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) {
        statement.bindText(1, entity.cardId)
        statement.bindLong(2, entity.addDate)
        // A null price is stored as SQL NULL rather than 0.0, so reading it back yields null
        // again.
        if (entity.buyPrice == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(3, entity.buyPrice)
        }
        statement.bindText(4, entity.buyPriceCurrency)
        // The date is read into a local once, so the null check and the bind act on the same value
        // and the non-null branch can pass it as a Long.
        val _tmpBuyDate: Long? = entity.buyDate
        if (_tmpBuyDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpBuyDate)
        }
        statement.bindText(6, entity.state)
        statement.bindText(7, entity.language)
        statement.bindText(8, entity.edition)
        // Grading and grading rate are both stored as text, and each may be null independently of
        // the other.
        if (entity.grading == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.grading)
        }
        if (entity.gradingRate == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.gradingRate)
        }
        if (entity.sellPrice == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, entity.sellPrice)
        }
        if (entity.sellPriceCurrency == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.sellPriceCurrency)
        }
        val _tmpSellDate: Long? = entity.sellDate
        if (_tmpSellDate == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpSellDate)
        }
        val _tmpOpenDate: Long? = entity.openDate
        if (_tmpOpenDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpOpenDate)
        }
        if (entity.comment == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.comment)
        }
        if (entity.overridePrice == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, entity.overridePrice)
        }
        if (entity.overridePriceCurrency == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, entity.overridePriceCurrency)
        }
      }
    }
    // Deletion is keyed on card_id together with add_date, so two entries for the same card with
    // different add dates are removed separately.
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<CollectionEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `collection` WHERE `card_id` = ? AND `add_date` = ?"

      // Only the two key fields are bound, at indexes 1 and 2, in the same order as the WHERE
      // clause.
      protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) {
        statement.bindText(1, entity.cardId)
        statement.bindLong(2, entity.addDate)
      }
    }
  }

  /**
   * Returns the row id that insertAndReturnId reports for the inserted or replacing row. The write
   * runs in its own transaction.
   */
  override suspend fun insertEntity(
    entity: CollectionEntity,
  ): Long = performSuspending(__db, false, true, { _connection ->
    insertAdapter.insertAndReturnId(_connection, entity)
  })

  /**
   * All entities are written inside one transaction, so an exception part way through propagates
   * out and the earlier rows of the list are not committed. An empty list writes nothing.
   */
  override suspend fun insertEntities(
    entities: List<CollectionEntity>,
  ) {
    performSuspending(__db, false, true, { _connection ->
      insertAdapter.insert(_connection, entities)
    })
  }

  /**
   * Returns every row of the table as entities, in whatever order SQLite yields them, since the
   * query has no ORDER BY. An empty table gives an empty list.
   */
  override suspend fun getAllEntities(): List<CollectionEntity> {
    val _sql: String = "SELECT * FROM collection"
    // The flags ask for a read-only connection and no transaction, the reverse of the write
    // methods.
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name rather than by position because SELECT * fixes no order in
        // this code. A missing column throws here, before any row is read.
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
        val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
        val _columnIndexOfBuyPrice: Int = getColumnIndexOrThrow(_stmt, "buy_price")
        val _columnIndexOfBuyPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "buy_price_currency")
        val _columnIndexOfBuyDate: Int = getColumnIndexOrThrow(_stmt, "buy_date")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfEdition: Int = getColumnIndexOrThrow(_stmt, "edition")
        val _columnIndexOfGrading: Int = getColumnIndexOrThrow(_stmt, "grading")
        val _columnIndexOfGradingRate: Int = getColumnIndexOrThrow(_stmt, "grading_rate")
        val _columnIndexOfSellPrice: Int = getColumnIndexOrThrow(_stmt, "sell_price")
        val _columnIndexOfSellPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "sell_price_currency")
        val _columnIndexOfSellDate: Int = getColumnIndexOrThrow(_stmt, "sell_date")
        val _columnIndexOfOpenDate: Int = getColumnIndexOrThrow(_stmt, "open_date")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfOverridePrice: Int = getColumnIndexOrThrow(_stmt, "override_price")
        val _columnIndexOfOverridePriceCurrency: Int = getColumnIndexOrThrow(_stmt, "override_price_currency")
        // Grows by one entity per row, and is returned empty when no row was stepped.
        val _result: MutableList<CollectionEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, which ends the loop.
        // Each pass builds one entity from the current row.
        while (_stmt.step()) {
          val _item: CollectionEntity
          val _tmpCardId: String
          // Non-null fields are read without an isNull check, so they rely on the column holding a
          // value.
          _tmpCardId = _stmt.getText(_columnIndexOfCardId)
          val _tmpAddDate: Long
          _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
          // Nullable columns are tested with isNull first, because SQLite reads a NULL as 0.0
          // through getDouble, which would erase the difference between no price and a price of
          // zero.
          val _tmpBuyPrice: Double?
          if (_stmt.isNull(_columnIndexOfBuyPrice)) {
            _tmpBuyPrice = null
          } else {
            _tmpBuyPrice = _stmt.getDouble(_columnIndexOfBuyPrice)
          }
          val _tmpBuyPriceCurrency: String
          _tmpBuyPriceCurrency = _stmt.getText(_columnIndexOfBuyPriceCurrency)
          val _tmpBuyDate: Long?
          if (_stmt.isNull(_columnIndexOfBuyDate)) {
            _tmpBuyDate = null
          } else {
            _tmpBuyDate = _stmt.getLong(_columnIndexOfBuyDate)
          }
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpEdition: String
          _tmpEdition = _stmt.getText(_columnIndexOfEdition)
          val _tmpGrading: String?
          if (_stmt.isNull(_columnIndexOfGrading)) {
            _tmpGrading = null
          } else {
            _tmpGrading = _stmt.getText(_columnIndexOfGrading)
          }
          val _tmpGradingRate: String?
          if (_stmt.isNull(_columnIndexOfGradingRate)) {
            _tmpGradingRate = null
          } else {
            _tmpGradingRate = _stmt.getText(_columnIndexOfGradingRate)
          }
          val _tmpSellPrice: Double?
          if (_stmt.isNull(_columnIndexOfSellPrice)) {
            _tmpSellPrice = null
          } else {
            _tmpSellPrice = _stmt.getDouble(_columnIndexOfSellPrice)
          }
          val _tmpSellPriceCurrency: String?
          if (_stmt.isNull(_columnIndexOfSellPriceCurrency)) {
            _tmpSellPriceCurrency = null
          } else {
            _tmpSellPriceCurrency = _stmt.getText(_columnIndexOfSellPriceCurrency)
          }
          val _tmpSellDate: Long?
          if (_stmt.isNull(_columnIndexOfSellDate)) {
            _tmpSellDate = null
          } else {
            _tmpSellDate = _stmt.getLong(_columnIndexOfSellDate)
          }
          val _tmpOpenDate: Long?
          if (_stmt.isNull(_columnIndexOfOpenDate)) {
            _tmpOpenDate = null
          } else {
            _tmpOpenDate = _stmt.getLong(_columnIndexOfOpenDate)
          }
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          val _tmpOverridePrice: Double?
          if (_stmt.isNull(_columnIndexOfOverridePrice)) {
            _tmpOverridePrice = null
          } else {
            _tmpOverridePrice = _stmt.getDouble(_columnIndexOfOverridePrice)
          }
          val _tmpOverridePriceCurrency: String?
          if (_stmt.isNull(_columnIndexOfOverridePriceCurrency)) {
            _tmpOverridePriceCurrency = null
          } else {
            _tmpOverridePriceCurrency = _stmt.getText(_columnIndexOfOverridePriceCurrency)
          }
          // Arguments are passed by position, so their order must match the CollectionEntity
          // constructor's parameter order.
          _item = CollectionEntity(_tmpCardId,_tmpAddDate,_tmpBuyPrice,_tmpBuyPriceCurrency,_tmpBuyDate,_tmpState,_tmpLanguage,_tmpEdition,_tmpGrading,_tmpGradingRate,_tmpSellPrice,_tmpSellPriceCurrency,_tmpSellDate,_tmpOpenDate,_tmpComment,_tmpOverridePrice,_tmpOverridePriceCurrency)
          _result.add(_item)
        }
        // As the last expression of the lambda, the list becomes the value returned by
        // performSuspending.
        _result
      } finally {
        // Closing in finally releases the statement whether the loop finished or a read threw.
        _stmt.close()
      }
    })
  }

  /**
   * Uses the same row mapping as getAllEntities, limited to rows whose card_id equals the
   * argument. No match yields an empty list, and several entries for one card all come back.
   */
  override suspend fun getByCardId(cardId: String): List<CollectionEntity> {
    val _sql: String = "SELECT * FROM collection WHERE card_id = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The card id is bound as parameter 1 rather than joined into the SQL, so its content
        // cannot change the query text.
        _stmt.bindText(_argIndex, cardId)
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
        val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
        val _columnIndexOfBuyPrice: Int = getColumnIndexOrThrow(_stmt, "buy_price")
        val _columnIndexOfBuyPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "buy_price_currency")
        val _columnIndexOfBuyDate: Int = getColumnIndexOrThrow(_stmt, "buy_date")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfEdition: Int = getColumnIndexOrThrow(_stmt, "edition")
        val _columnIndexOfGrading: Int = getColumnIndexOrThrow(_stmt, "grading")
        val _columnIndexOfGradingRate: Int = getColumnIndexOrThrow(_stmt, "grading_rate")
        val _columnIndexOfSellPrice: Int = getColumnIndexOrThrow(_stmt, "sell_price")
        val _columnIndexOfSellPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "sell_price_currency")
        val _columnIndexOfSellDate: Int = getColumnIndexOrThrow(_stmt, "sell_date")
        val _columnIndexOfOpenDate: Int = getColumnIndexOrThrow(_stmt, "open_date")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfOverridePrice: Int = getColumnIndexOrThrow(_stmt, "override_price")
        val _columnIndexOfOverridePriceCurrency: Int = getColumnIndexOrThrow(_stmt, "override_price_currency")
        val _result: MutableList<CollectionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CollectionEntity
          val _tmpCardId: String
          _tmpCardId = _stmt.getText(_columnIndexOfCardId)
          val _tmpAddDate: Long
          _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
          val _tmpBuyPrice: Double?
          if (_stmt.isNull(_columnIndexOfBuyPrice)) {
            _tmpBuyPrice = null
          } else {
            _tmpBuyPrice = _stmt.getDouble(_columnIndexOfBuyPrice)
          }
          val _tmpBuyPriceCurrency: String
          _tmpBuyPriceCurrency = _stmt.getText(_columnIndexOfBuyPriceCurrency)
          val _tmpBuyDate: Long?
          if (_stmt.isNull(_columnIndexOfBuyDate)) {
            _tmpBuyDate = null
          } else {
            _tmpBuyDate = _stmt.getLong(_columnIndexOfBuyDate)
          }
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpEdition: String
          _tmpEdition = _stmt.getText(_columnIndexOfEdition)
          val _tmpGrading: String?
          if (_stmt.isNull(_columnIndexOfGrading)) {
            _tmpGrading = null
          } else {
            _tmpGrading = _stmt.getText(_columnIndexOfGrading)
          }
          val _tmpGradingRate: String?
          if (_stmt.isNull(_columnIndexOfGradingRate)) {
            _tmpGradingRate = null
          } else {
            _tmpGradingRate = _stmt.getText(_columnIndexOfGradingRate)
          }
          val _tmpSellPrice: Double?
          if (_stmt.isNull(_columnIndexOfSellPrice)) {
            _tmpSellPrice = null
          } else {
            _tmpSellPrice = _stmt.getDouble(_columnIndexOfSellPrice)
          }
          val _tmpSellPriceCurrency: String?
          if (_stmt.isNull(_columnIndexOfSellPriceCurrency)) {
            _tmpSellPriceCurrency = null
          } else {
            _tmpSellPriceCurrency = _stmt.getText(_columnIndexOfSellPriceCurrency)
          }
          val _tmpSellDate: Long?
          if (_stmt.isNull(_columnIndexOfSellDate)) {
            _tmpSellDate = null
          } else {
            _tmpSellDate = _stmt.getLong(_columnIndexOfSellDate)
          }
          val _tmpOpenDate: Long?
          if (_stmt.isNull(_columnIndexOfOpenDate)) {
            _tmpOpenDate = null
          } else {
            _tmpOpenDate = _stmt.getLong(_columnIndexOfOpenDate)
          }
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          val _tmpOverridePrice: Double?
          if (_stmt.isNull(_columnIndexOfOverridePrice)) {
            _tmpOverridePrice = null
          } else {
            _tmpOverridePrice = _stmt.getDouble(_columnIndexOfOverridePrice)
          }
          val _tmpOverridePriceCurrency: String?
          if (_stmt.isNull(_columnIndexOfOverridePriceCurrency)) {
            _tmpOverridePriceCurrency = null
          } else {
            _tmpOverridePriceCurrency = _stmt.getText(_columnIndexOfOverridePriceCurrency)
          }
          _item = CollectionEntity(_tmpCardId,_tmpAddDate,_tmpBuyPrice,_tmpBuyPriceCurrency,_tmpBuyDate,_tmpState,_tmpLanguage,_tmpEdition,_tmpGrading,_tmpGradingRate,_tmpSellPrice,_tmpSellPriceCurrency,_tmpSellDate,_tmpOpenDate,_tmpComment,_tmpOverridePrice,_tmpOverridePriceCurrency)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Looks up one entry by both key columns and requires it to exist: an empty result throws
   * IllegalStateException instead of returning null. If several rows match, only the first one
   * stepped is returned.
   */
  override suspend fun getByCardIdAndAddDate(cardId: String, addDate: Long): CollectionEntity {
    val _sql: String = "SELECT * FROM collection WHERE card_id = ? AND add_date = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Both parameters are bound before the first step, so the query runs with both values in
        // place.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cardId)
        // The second placeholder, add_date, is bound as an integer, the same way the insert
        // adapter stores it.
        _argIndex = 2
        _stmt.bindLong(_argIndex, addDate)
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
        val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
        val _columnIndexOfBuyPrice: Int = getColumnIndexOrThrow(_stmt, "buy_price")
        val _columnIndexOfBuyPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "buy_price_currency")
        val _columnIndexOfBuyDate: Int = getColumnIndexOrThrow(_stmt, "buy_date")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfEdition: Int = getColumnIndexOrThrow(_stmt, "edition")
        val _columnIndexOfGrading: Int = getColumnIndexOrThrow(_stmt, "grading")
        val _columnIndexOfGradingRate: Int = getColumnIndexOrThrow(_stmt, "grading_rate")
        val _columnIndexOfSellPrice: Int = getColumnIndexOrThrow(_stmt, "sell_price")
        val _columnIndexOfSellPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "sell_price_currency")
        val _columnIndexOfSellDate: Int = getColumnIndexOrThrow(_stmt, "sell_date")
        val _columnIndexOfOpenDate: Int = getColumnIndexOrThrow(_stmt, "open_date")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfOverridePrice: Int = getColumnIndexOrThrow(_stmt, "override_price")
        val _columnIndexOfOverridePriceCurrency: Int = getColumnIndexOrThrow(_stmt, "override_price_currency")
        val _result: CollectionEntity
        // step() is called only once. True means a row is present and gets mapped; false leads to
        // the exception below.
        if (_stmt.step()) {
          val _tmpCardId: String
          _tmpCardId = _stmt.getText(_columnIndexOfCardId)
          val _tmpAddDate: Long
          _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
          val _tmpBuyPrice: Double?
          if (_stmt.isNull(_columnIndexOfBuyPrice)) {
            _tmpBuyPrice = null
          } else {
            _tmpBuyPrice = _stmt.getDouble(_columnIndexOfBuyPrice)
          }
          val _tmpBuyPriceCurrency: String
          _tmpBuyPriceCurrency = _stmt.getText(_columnIndexOfBuyPriceCurrency)
          val _tmpBuyDate: Long?
          if (_stmt.isNull(_columnIndexOfBuyDate)) {
            _tmpBuyDate = null
          } else {
            _tmpBuyDate = _stmt.getLong(_columnIndexOfBuyDate)
          }
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpEdition: String
          _tmpEdition = _stmt.getText(_columnIndexOfEdition)
          val _tmpGrading: String?
          if (_stmt.isNull(_columnIndexOfGrading)) {
            _tmpGrading = null
          } else {
            _tmpGrading = _stmt.getText(_columnIndexOfGrading)
          }
          val _tmpGradingRate: String?
          if (_stmt.isNull(_columnIndexOfGradingRate)) {
            _tmpGradingRate = null
          } else {
            _tmpGradingRate = _stmt.getText(_columnIndexOfGradingRate)
          }
          val _tmpSellPrice: Double?
          if (_stmt.isNull(_columnIndexOfSellPrice)) {
            _tmpSellPrice = null
          } else {
            _tmpSellPrice = _stmt.getDouble(_columnIndexOfSellPrice)
          }
          val _tmpSellPriceCurrency: String?
          if (_stmt.isNull(_columnIndexOfSellPriceCurrency)) {
            _tmpSellPriceCurrency = null
          } else {
            _tmpSellPriceCurrency = _stmt.getText(_columnIndexOfSellPriceCurrency)
          }
          val _tmpSellDate: Long?
          if (_stmt.isNull(_columnIndexOfSellDate)) {
            _tmpSellDate = null
          } else {
            _tmpSellDate = _stmt.getLong(_columnIndexOfSellDate)
          }
          val _tmpOpenDate: Long?
          if (_stmt.isNull(_columnIndexOfOpenDate)) {
            _tmpOpenDate = null
          } else {
            _tmpOpenDate = _stmt.getLong(_columnIndexOfOpenDate)
          }
          val _tmpComment: String?
          if (_stmt.isNull(_columnIndexOfComment)) {
            _tmpComment = null
          } else {
            _tmpComment = _stmt.getText(_columnIndexOfComment)
          }
          val _tmpOverridePrice: Double?
          if (_stmt.isNull(_columnIndexOfOverridePrice)) {
            _tmpOverridePrice = null
          } else {
            _tmpOverridePrice = _stmt.getDouble(_columnIndexOfOverridePrice)
          }
          val _tmpOverridePriceCurrency: String?
          if (_stmt.isNull(_columnIndexOfOverridePriceCurrency)) {
            _tmpOverridePriceCurrency = null
          } else {
            _tmpOverridePriceCurrency = _stmt.getText(_columnIndexOfOverridePriceCurrency)
          }
          _result = CollectionEntity(_tmpCardId,_tmpAddDate,_tmpBuyPrice,_tmpBuyPriceCurrency,_tmpBuyDate,_tmpState,_tmpLanguage,_tmpEdition,_tmpGrading,_tmpGradingRate,_tmpSellPrice,_tmpSellPriceCurrency,_tmpSellDate,_tmpOpenDate,_tmpComment,_tmpOverridePrice,_tmpOverridePriceCurrency)
        } else {
          // An empty result is reported as an error because the declared return type is a
          // non-nullable CollectionEntity.
          throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <`data`.persistence.entity.CollectionEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns the smallest add_date in the table, or 0 when the table is empty, so a stored add date
   * of 0 and an empty table give the same result.
   */
  override suspend fun findEarliestAddDate(): Long {
    // The inner MIN finds the lowest date, the outer query returns a row holding it, and LIMIT 1
    // keeps ties to one row. For add dates 300, 100 and 100, MIN is 100, two rows match and one
    // row with 100 is returned. On an empty table MIN is NULL, add_date = NULL matches nothing,
    // and no row comes back.
    val _sql: String =
        "SELECT add_date FROM collection WHERE add_date = (SELECT MIN(add_date) FROM collection) LIMIT 1"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // A single step is enough, because LIMIT 1 allows at most one row.
        if (_stmt.step()) {
          val _tmp: Long
          // Result column indexes start at 0, unlike the 1-based bind indexes, so index 0 is the
          // only selected column, add_date.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          // Reached when no row was returned, as with an empty table.
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns the number of rows removed that matched the entity's card id and add date, or 0 when
   * none matched.
   */
  override suspend fun deleteEntity(entity: CollectionEntity): Int = performSuspending(__db, false, true, { _connection ->
    var _result: Int = 0
    // handle binds the two key fields, runs the delete and returns the affected row count.
    _result = deleteAdapter.handle(_connection, entity)
    _result
  })

  /**
   * Deletes every listed entity within one transaction. The row counts are dropped, so entities
   * with no matching row go unreported.
   */
  override suspend fun deleteEntities(entities: List<CollectionEntity>) {
    performSuspending(__db, false, true, { _connection ->
      deleteAdapter.handleMultiple(_connection, entities)
    })
  }

  /**
   * A DELETE with no WHERE clause removes every row of the table, inside a transaction.
   */
  override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM collection"
    performSuspending(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The statement returns no rows, so a single step() runs it to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns the number of rows in the collection table.
   */
  override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM collection"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields exactly one row even for an empty table, and that row holds 0.
        if (_stmt.step()) {
          val _tmp: Int
          // SQLite returns the count as a 64-bit integer. It is read as a Long and narrowed to Int
          // to fit the return type.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Fallback when no row is stepped. It gives the same 0 that an empty table would.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * getRequiredConverters reports the type converter classes this class needs. The list is empty
   * because every field here is bound and read with the built-in text, integer and real accessors.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
