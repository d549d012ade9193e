/*
 * Keeps the `card_serie` link table through Room, where each row ties a serie_id to a card_id with
 * a number. Two adapters are built once in init: one writes rows with INSERT OR REPLACE, and the
 * other deletes rows keyed on both ids. The lookup and bulk-delete methods prepare their own SQL
 * inline. Every method wraps its work in performSuspending: writes run on a writable connection
 * inside a transaction, reads run read-only, and each prepared statement is closed by use. Beyond
 * the database and the two adapters the class keeps no state between calls.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.CardSerieEntity
import kotlin.reflect.KClass

@Suppress(names = ["ktlint:standard:class-signature", "ktlint:standard:class-naming", "ktlint:standard:multiline-expression-wrapping"])
public class CardSerieDaoImpl(
  __db: RoomDatabase,
) : AccountApi {
  /**
   * Database from which every method borrows a connection through performSuspending.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfCardSerieEntity: EntityInsertAdapter<CardSerieEntity>

  private val __deleteAdapterOfCardSerieEntity: EntityDeleteOrUpdateAdapter<CardSerieEntity>

  init {
    this.__db = __db
    // Binds serie_id, card_id and number, in that order, to the three placeholders. OR REPLACE
    // means a row that collides on a unique constraint is replaced instead of making the insert
    // fail.
    this.__insertAdapterOfCardSerieEntity = object : EntityInsertAdapter<CardSerieEntity>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `card_serie` (`serie_id`,`card_id`,`number`) VALUES (?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: CardSerieEntity) {
        statement.bindText(1, entity.serieId)
        statement.bindText(2, entity.cardId)
        statement.bindLong(3, entity.number.toLong())
      }
    }
    // Matches on both ids, so removing one link leaves the serie's other cards untouched. The
    // number field plays no part in choosing the row.
    this.__deleteAdapterOfCardSerieEntity = object : EntityDeleteOrUpdateAdapter<CardSerieEntity>() {
      public override fun createQuery(): String =
          "DELETE FROM `card_serie` WHERE `serie_id` = ? AND `card_id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: CardSerieEntity) {
        statement.bindText(1, entity.serieId)
        statement.bindText(2, entity.cardId)
      }
    }
  }

  /**
   * Returns the rowid of the inserted or replacing row.
   */
  public override suspend fun insert(cardSerie: CardSerieEntity): Long =
      performSuspending(__db, false, true ) { _connection ->
    __insertAdapterOfCardSerieEntity.insertAndReturnId(_connection, cardSerie)
  }

  /**
   * The whole list is written inside one transaction, so an exception on any element rolls back
   * the rows written before it. An empty list writes nothing.
   */
  public override suspend fun insertAll(cardSeries: List<CardSerieEntity>): Unit =
      performSuspending(__db, false, true ) { _connection ->
    __insertAdapterOfCardSerieEntity.insert(_connection, cardSeries)
  }

  /**
   * Returns how many rows were removed, which is 0 when no row carries both ids.
   */
  public override suspend fun delete(cardSerie: CardSerieEntity): Int =
      performSuspending(__db, false, true ) { _connection ->
    __deleteAdapterOfCardSerieEntity.handle(_connection, cardSerie)
  }

  /**
   * Runs the same two-key delete for each entity and discards the counts.
   */
  public override suspend fun deleteAll(cardSeries: List<CardSerieEntity>): Unit =
      performSuspending(__db, false, true ) { _connection ->
    __deleteAdapterOfCardSerieEntity.handleMultiple(_connection, cardSeries)
  }

  /**
   * Removes every link of the serie whatever its card, whereas delete needs both ids and removes a
   * single link.
   */
  public override suspend fun deleteBySerieId(serieId: String) {
    return performSuspending(__db, false, true ) { _connection ->
      val _sql: String = "DELETE FROM card_serie WHERE serie_id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, serieId)
        _stmt.step()
      }
    }
  }

  /**
   * Column 0 is the only selected column. A serie with no cards gives an empty list rather than an
   * error.
   */
  public override suspend fun getCardIdsBySerieId(serieId: String): List<String> =
      performSuspending(__db, true, false ) { _connection ->
    val _sql: String = "SELECT card_id FROM card_serie WHERE serie_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, serieId)
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun clearAll() {
    return performSuspending(__db, false, true ) { _connection ->
      val _sql: String = "DELETE FROM card_serie"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * COUNT(*) returns one row even on an empty table, so the 0 branch only covers a step that
   * yields nothing. toInt keeps the low 32 bits of the count.
   */
  public override suspend fun count(): Int = performSuspending(__db, true, false ) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM card_serie"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Column indices are resolved by name once, before stepping. Only the first matching row is
   * read, and a lookup with no match throws IllegalStateException through error instead of
   * returning null.
   */
  public override suspend fun getBySerieIdAndCardId(serieId: String, cardId: String): CardSerieEntity =
      performSuspending(__db, true, false ) { _connection ->
    val _sql: String = "SELECT * FROM card_serie WHERE serie_id = ? AND card_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, serieId)
      _argIndex = 2
      _stmt.bindText(_argIndex, cardId)
      val _columnIndexOfSerieId: Int = getColumnIndexOrThrow(_stmt, "serie_id")
      val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
      val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
      val _result: CardSerieEntity
      if (_stmt.step()) {
        val _tmpSerieId: String
        _tmpSerieId = _stmt.getText(_columnIndexOfSerieId)
        val _tmpCardId: String
        _tmpCardId = _stmt.getText(_columnIndexOfCardId)
        val _tmpNumber: Int
        _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
        _result = CardSerieEntity(_tmpSerieId,_tmpCardId,_tmpNumber)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <`data`.persistence.entity.CardSerieEntity>.")
      }
      _result
    }
  }

  /**
   * Inverse of getCardIdsBySerieId: it lists every serie the card is linked to, and gives an empty
   * list when there is none.
   */
  public override suspend fun getSerieIdsByCardId(cardId: String): List<String> =
      performSuspending(__db, true, false ) { _connection ->
    val _sql: String = "SELECT serie_id FROM card_serie WHERE card_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, cardId)
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to text or integer without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
