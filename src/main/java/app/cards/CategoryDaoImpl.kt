/*
 * Reads and writes rows of the category table through a Room database handle. Writes go through
 * two nested adapters: CategoryInsertAdapter binds all five columns into an INSERT OR REPLACE, and
 * CategoryDeleteAdapter binds only id into a DELETE, so deletes match rows on id alone. Reads
 * prepare a SELECT, resolve column positions by name, step through every row and build one
 * CategoryEntity per row, closing the statement in a finally block. Every call runs inside
 * performSuspending, where write calls ask for a transaction and read calls are flagged read-only.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.CategoryEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class CategoryDaoImpl(
  public val `__db`: RoomDatabase,
) : SessionApi {
  /**
   * Shared by insert and insertList; it builds its statement from createQuery and fills it per
   * entity through bind.
   */
  private val insertAdapter: EntityInsertAdapter<CategoryEntity> = CategoryInsertAdapter()

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<CategoryEntity> = CategoryDeleteAdapter()

  /**
   * Returns the rowid SQLite assigns to the written row; because the statement is INSERT OR
   * REPLACE, a row with a conflicting key is removed first, so writing the same id twice
   * overwrites instead of failing.
   */
  public override suspend fun insert(obj: CategoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    insertAdapter.insertAndReturnId(_connection, obj)
  }

  /**
   * All items are written inside the one transaction that performSuspending opens, so they share a
   * single commit.
   */
  public override suspend fun insertList(obj: List<CategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, obj)
  }

  /**
   * Returns how many rows the DELETE on id removed, which is 0 when no row has that id.
   */
  public override suspend fun delete(obj: CategoryEntity): Int = performSuspending(__db, false, true) { _connection ->
    deleteAdapter.handle(_connection, obj)
  }

  /**
   * handleMultiple runs the DELETE once per item and returns a summed count that is discarded
   * here; the trailing Unit gives the block the declared Unit result.
   */
  public override suspend fun deleteList(obj: List<CategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    deleteAdapter.handleMultiple(_connection, obj)
    Unit
  }

  public override suspend fun getAll(): List<CategoryEntity> {
    val _sql: String = "SELECT * FROM category"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name once, before stepping, and getColumnIndexOrThrow throws
        // when the result lacks a column, so a schema mismatch fails here instead of reading the
        // wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
        val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
        val _columnIndexOfDatabase: Int = getColumnIndexOrThrow(_stmt, "database")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // french_name is the only nullable column read here; isNull is checked first so SQL NULL
          // becomes Kotlin null rather than going through getText.
          val _tmpFrenchName: String?
          if (_stmt.isNull(_columnIndexOfFrenchName)) {
            _tmpFrenchName = null
          } else {
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
          }
          val _tmpNumber: Int
          // SQLite integers come back as Long; toInt keeps only the low 32 bits, so a stored value
          // outside the Int range would not survive unchanged.
          _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
          val _tmpDatabase: String
          _tmpDatabase = _stmt.getText(_columnIndexOfDatabase)
          _item = CategoryEntity(_tmpId,_tmpName,_tmpFrenchName,_tmpNumber,_tmpDatabase)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a row
        // read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getByDatabase(database: String): List<CategoryEntity> {
    val _sql: String = "SELECT * FROM category WHERE database = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The filter is bound to the single placeholder at index 1 rather than written into the
        // SQL; a value with no matching rows yields an empty list.
        _stmt.bindText(_argIndex, database)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
        val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
        val _columnIndexOfDatabase: Int = getColumnIndexOrThrow(_stmt, "database")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFrenchName: String?
          if (_stmt.isNull(_columnIndexOfFrenchName)) {
            _tmpFrenchName = null
          } else {
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
          }
          val _tmpNumber: Int
          _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
          val _tmpDatabase: String
          _tmpDatabase = _stmt.getText(_columnIndexOfDatabase)
          _item = CategoryEntity(_tmpId,_tmpName,_tmpFrenchName,_tmpNumber,_tmpDatabase)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM category"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step executes the DELETE, and with no WHERE clause it removes every category row.
        _stmt.step()
      } finally {
        _stmt.close()
      }
      Unit
    }
  }

  internal class CategoryInsertAdapter : EntityInsertAdapter<CategoryEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `category` (`id`,`name`,`french_name`,`number`,`database`) VALUES (?,?,?,?,?)"

    /**
     * Positions 1 to 5 follow the column list in createQuery, so moving a column there means
     * moving its bind call here; a null frenchName is bound as SQL NULL and number is widened with
     * toLong.
     */
    protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      val _tmpFrenchName: String? = entity.frenchName
      if (_tmpFrenchName == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpFrenchName)
      }
      statement.bindLong(4, entity.number.toLong())
      statement.bindText(5, entity.database)
    }
  }

  internal class CategoryDeleteAdapter : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
    /**
     * Only id is bound, so the other fields of the passed entity need not match the stored row.
     */
    protected override fun createQuery(): String = "DELETE FROM `category` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
      statement.bindText(1, entity.id)
    }
  }

  public companion object {
    /**
     * Reports an empty list because every field maps straight to text or integer columns.
     */
    public fun requiredConverters(): List<KClass<*>> = emptyList()
  }
}
