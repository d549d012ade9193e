/*
 * Implements QuotaApi for deck rows on top of a RoomDatabase, and every method runs its SQL
 * through performSuspending. Two private adapters hold the insert and delete statements: inserts
 * replace conflicting rows, and deletes match on leader_id together with add_date. Write methods
 * request a writable connection inside a transaction. Read methods take a read-only connection and
 * map each row to a DeckEntity through column indices looked up by name. Each prepared statement
 * is closed in a finally block, so an exception during mapping still releases it.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.DeckEntity
import kotlin.reflect.KClass

public class DeckDaoImpl(
  private val db: RoomDatabase,
) : QuotaApi {
  /**
   * Binds the deck fields to placeholders 1 to 5 in column order.
   */
  private val insertAdapter: EntityInsertAdapter<DeckEntity> = object : EntityInsertAdapter<DeckEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `deck` (`leader_id`,`add_date`,`name`,`position`,`cards_selector`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DeckEntity) {
      statement.bindText(1, entity.leaderId)
      statement.bindLong(2, entity.addDate)
      // name is the only nullable deck field, so it alone is bound as NULL when absent.
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpName)
      }
      statement.bindLong(4, entity.position.toLong())
      statement.bindText(5, entity.cardSelector)
    }
  }

  /**
   * A deck is identified by the pair leader_id and add_date. Two decks with the same leader but
   * different add dates are therefore deleted separately.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<DeckEntity> = object : EntityDeleteOrUpdateAdapter<DeckEntity>() {
    protected override fun createQuery(): String =
        "DELETE FROM `deck` WHERE `leader_id` = ? AND `add_date` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DeckEntity) {
      statement.bindText(1, entity.leaderId)
      statement.bindLong(2, entity.addDate)
    }
  }

  /**
   * Returns the rowid that insertAndReturnId reports for the written row. The flags false and true
   * request a writable connection inside a transaction.
   */
  public override suspend fun insertDeck(deck: DeckEntity): Long = performSuspending(db, false,
      true) { _connection -> insertAdapter.insertAndReturnId(_connection, deck) }

  /**
   * All decks in the list are written in one transaction, so an exception partway through rolls
   * back the earlier inserts.
   */
  public override suspend fun insertDecks(decks: List<DeckEntity>): Unit =
      performSuspending(db, false, true) { _connection -> insertAdapter.insert(_connection, decks) }

  /**
   * Returns the number of rows deleted, which is 0 when no deck has that leader_id and add_date.
   */
  public override suspend fun deleteDeck(deck: DeckEntity): Int =
      performSuspending(db, false, true) { _connection -> deleteAdapter.handle(_connection, deck) }

  /**
   * Deletes the listed decks in one transaction. The per-row counts are discarded because the
   * result is Unit.
   */
  public override suspend fun deleteDecks(decks: List<DeckEntity>): Unit =
      performSuspending(db, false, true) { _connection -> deleteAdapter.handleMultiple(_connection, decks) }

  public override suspend fun getAllDecks(): List<DeckEntity> {
    val _sql: String = "SELECT * FROM deck"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved once by name before the loop, so the column order of SELECT * does
        // not matter. A missing column throws before any row is read.
        val _columnIndexOfLeaderId: Int = getColumnIndexOrThrow(_stmt, "leader_id")
        val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfCardSelector: Int = getColumnIndexOrThrow(_stmt, "cards_selector")
        val _result: MutableList<DeckEntity> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: DeckEntity
          val _tmpLeaderId: String
          _tmpLeaderId = _stmt.getText(_columnIndexOfLeaderId)
          val _tmpAddDate: Long
          _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpPosition: Int
          // position is read as Long and narrowed with toInt, mirroring the toLong used when it is
          // written.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpCardSelector: String
          _tmpCardSelector = _stmt.getText(_columnIndexOfCardSelector)
          _item = DeckEntity(_tmpLeaderId,_tmpAddDate,_tmpName,_tmpPosition,_tmpCardSelector)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findDeck(leaderId: String, addDate: Long): DeckEntity {
    // Matches the leader id itself or any id derived from it with a '-' suffix.
    val _sql: String =
        "SELECT * FROM deck WHERE (leader_id = ? OR leader_id LIKE ? || '-%') AND add_date = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders 1 and 2 both receive leaderId. For leaderId "abc", the query matches "abc"
        // and "abc-2" but not "abcd", and add_date must still equal placeholder 3.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, leaderId)
        _argIndex = 2
        _stmt.bindText(_argIndex, leaderId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, addDate)
        val _columnIndexOfLeaderId: Int = getColumnIndexOrThrow(_stmt, "leader_id")
        val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfCardSelector: Int = getColumnIndexOrThrow(_stmt, "cards_selector")
        val _result: DeckEntity
        // Only the first row is read. With no ORDER BY, SQLite decides which row comes first when
        // several leader ids match.
        if (_stmt.step()) {
          val _tmpLeaderId: String
          _tmpLeaderId = _stmt.getText(_columnIndexOfLeaderId)
          val _tmpAddDate: Long
          _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpCardSelector: String
          _tmpCardSelector = _stmt.getText(_columnIndexOfCardSelector)
          _result = DeckEntity(_tmpLeaderId,_tmpAddDate,_tmpName,_tmpPosition,_tmpCardSelector)
        } else {
          // An empty result throws instead of returning null, because the declared return type is
          // non-nullable.
          throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <`data`.persistence.entity.DeckEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllDecks(): Unit {
    val _sql: String = "DELETE FROM deck"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE, which produces no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column maps directly to a String, Long or Int, so no type converter classes are
     * listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
