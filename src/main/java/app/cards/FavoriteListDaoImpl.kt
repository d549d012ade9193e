/*
 * Implements ConfigApi for favorite list rows on top of a RoomDatabase. Rows are keyed by id for
 * deletion and lookup. Inserts and deletes run through private adapters on a writable connection
 * inside a transaction. Reads prepare a SELECT on a read-only connection, resolve column indices
 * by name, and build a FavoriteListEntity from each row. Every prepared statement is closed in a
 * finally block, whether the mapping succeeds or throws.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.FavoriteListEntity
import kotlin.reflect.KClass

public class FavoriteListDaoImpl(
  private val db: RoomDatabase,
) : ConfigApi {
  /**
   * Unlike a deck, every favorite list field is non-nullable, so all five placeholders are bound
   * directly with no NULL branch. INSERT OR REPLACE overwrites a row that conflicts on a key.
   */
  private val insertAdapter: EntityInsertAdapter<FavoriteListEntity> = object : EntityInsertAdapter<FavoriteListEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `favorite_list` (`id`,`add_date`,`name`,`position`,`cards_selector`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteListEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.addDate)
      statement.bindText(3, entity.name)
      statement.bindLong(4, entity.position.toLong())
      statement.bindText(5, entity.cardSelector)
    }
  }

  /**
   * Deletion matches id alone, so add_date and the other fields of the passed entity are ignored.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<FavoriteListEntity> = object : EntityDeleteOrUpdateAdapter<FavoriteListEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `favorite_list` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteListEntity) {
      statement.bindText(1, entity.id)
    }
  }

  /**
   * Returns the rowid reported for the inserted or replacing row.
   */
  public override suspend fun insertFavoriteList(favoriteList: FavoriteListEntity): Long =
      performSuspending(db, false, true) { _connection -> insertAdapter.insertAndReturnId(_connection, favoriteList) }

  /**
   * The whole list is inserted in one transaction, so a failure rolls back the entire batch.
   */
  public override suspend fun insertFavoriteLists(favoriteList: List<FavoriteListEntity>): Unit =
      performSuspending(db, false, true) { _connection -> insertAdapter.insert(_connection, favoriteList) }

  /**
   * Returns how many rows matched the id, which is 0 when the list is not stored.
   */
  public override suspend fun deleteFavoriteList(favoriteList: FavoriteListEntity): Int =
      performSuspending(db, false, true) { _connection -> deleteAdapter.handle(_connection, favoriteList) }

  /**
   * Deletes each listed entity by id inside one transaction and discards the counts.
   */
  public override suspend fun deleteFavoriteLists(favoriteList: List<FavoriteListEntity>): Unit =
      performSuspending(db, false, true) { _connection -> deleteAdapter.handleMultiple(_connection, favoriteList) }

  public override suspend fun getAllFavoriteLists(): List<FavoriteListEntity> {
    val _sql: String = "SELECT * FROM favorite_list"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfCardSelector: Int = getColumnIndexOrThrow(_stmt, "cards_selector")
        val _result: MutableList<FavoriteListEntity> = mutableListOf()
        // Each step yields one row, and the loop ends when step returns false, so an empty table
        // gives an empty list.
        while (_stmt.step()) {
          val _item: FavoriteListEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAddDate: Long
          _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
          val _tmpName: String
          // name is read with getText without a null check, in line with the non-nullable name
          // property.
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpCardSelector: String
          _tmpCardSelector = _stmt.getText(_columnIndexOfCardSelector)
          _item = FavoriteListEntity(_tmpId,_tmpAddDate,_tmpName,_tmpPosition,_tmpCardSelector)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findFavoriteList(id: String): FavoriteListEntity {
    val _sql: String = "SELECT * FROM favorite_list WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // id is the only bound argument and is compared for exact equality.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfCardSelector: Int = getColumnIndexOrThrow(_stmt, "cards_selector")
        val _result: FavoriteListEntity
        // Only the first matching row is mapped. A missing id throws IllegalStateException rather
        // than returning null.
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAddDate: Long
          _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpCardSelector: String
          _tmpCardSelector = _stmt.getText(_columnIndexOfCardSelector)
          _result = FavoriteListEntity(_tmpId,_tmpAddDate,_tmpName,_tmpPosition,_tmpCardSelector)
        } else {
          throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <`data`.persistence.entity.FavoriteListEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllFavoriteLists(): Unit {
    val _sql: String = "DELETE FROM favorite_list"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the unconditional DELETE, which clears every favorite list row.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converter classes are required, since every column maps directly to a String, Long
     * or Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
