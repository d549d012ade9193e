/*
 * Stores and loads rows of the sealed table through a Room database handle. An INSERT OR REPLACE
 * adapter binds all thirteen columns, a DELETE adapter binds only id, and each read method
 * prepares a statement, steps through its rows and maps each row to a SealedEntity by column name.
 * getById expects a match and throws when none exists, getByIds builds its IN clause per call to
 * fit the number of ids, and getAllIds reads only the id column. Every statement is closed in a
 * finally block, writes run inside a transaction through performSuspending, and reads are flagged
 * read-only.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.SealedEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class SealedDaoImpl(
  public val `__db`: RoomDatabase,
) : ProfileApi {
  /**
   * Shared by insert and insertList; it turns createQuery and bind into the statement run for each
   * entity.
   */
  private val insertAdapter: EntityInsertAdapter<SealedEntity> = SealedInsertAdapter()

  /**
   * Shared by delete and deleteList, which differ only in running the DELETE for one entity or for
   * each entity of a list.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<SealedEntity> = SealedDeleteAdapter()

  /**
   * Returns the rowid of the written row; with INSERT OR REPLACE a row holding a conflicting key
   * is dropped first, so re-inserting an id overwrites it.
   */
  public override suspend fun insert(obj: SealedEntity): Long = performSuspending(__db, false, true) { _connection ->
      insertAdapter.insertAndReturnId(_connection, obj)
    }

  /**
   * Every item of the list is written within the single transaction performSuspending opens for
   * this call.
   */
  public override suspend fun insertList(obj: List<SealedEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      insertAdapter.insert(_connection, obj)
    }

  /**
   * Returns the number of rows removed by the id match, so 0 tells the caller that nothing with
   * that id was stored.
   */
  public override suspend fun delete(obj: SealedEntity): Int = performSuspending(__db, false, true) { _connection ->
      deleteAdapter.handle(_connection, obj)
    }

  /**
   * The summed count from handleMultiple is not returned; the block ends in Unit to match the
   * declared result.
   */
  public override suspend fun deleteList(obj: List<SealedEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      deleteAdapter.handleMultiple(_connection, obj)
      Unit
    }

  /**
   * Only the first row is read because step is called once, so if several rows shared an id the
   * rest would be ignored.
   */
  public override suspend fun getById(id: String): SealedEntity {
    val _sql: String = "SELECT * FROM sealed WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Each of the thirteen columns is located by name before reading; getColumnIndexOrThrow
        // throws when one is missing, so renaming a column breaks this call immediately.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPicture: Int = getColumnIndexOrThrow(_stmt, "picture")
        val _columnIndexOfPictureVersion: Int = getColumnIndexOrThrow(_stmt, "picture_version")
        val _columnIndexOfPictureCredit: Int = getColumnIndexOrThrow(_stmt, "picture_credit")
        val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
        val _columnIndexOfPictureRatio: Int = getColumnIndexOrThrow(_stmt, "picture_ratio")
        val _columnIndexOfExplanation: Int = getColumnIndexOrThrow(_stmt, "explanation")
        val _columnIndexOfForceNoTrad: Int = getColumnIndexOrThrow(_stmt, "force_no_trad")
        val _columnIndexOfFrenchExplanation: Int = getColumnIndexOrThrow(_stmt, "french_explanation")
        val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
        val _columnIndexOfMorePictures: Int = getColumnIndexOrThrow(_stmt, "more_pictures")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _result: SealedEntity
        // When step returns false no row has this id, and error throws IllegalStateException, so
        // callers must expect an exception for an unknown id rather than a null result.
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPicture: String
          _tmpPicture = _stmt.getText(_columnIndexOfPicture)
          // picture_version is nullable: isNull is checked first and the value is narrowed with
          // toInt only when present, so SQL NULL maps to a Kotlin null.
          val _tmpPictureVersion: Int?
          if (_stmt.isNull(_columnIndexOfPictureVersion)) {
            _tmpPictureVersion = null
          } else {
            _tmpPictureVersion = _stmt.getLong(_columnIndexOfPictureVersion).toInt()
          }
          val _tmpPictureCredit: String?
          if (_stmt.isNull(_columnIndexOfPictureCredit)) {
            _tmpPictureCredit = null
          } else {
            _tmpPictureCredit = _stmt.getText(_columnIndexOfPictureCredit)
          }
          // grid, force_no_trad and french_picture are read as non-null integers and narrowed from
          // Long to Int, keeping only the low 32 bits.
          val _tmpGrid: Int
          _tmpGrid = _stmt.getLong(_columnIndexOfGrid).toInt()
          val _tmpPictureRatio: String?
          if (_stmt.isNull(_columnIndexOfPictureRatio)) {
            _tmpPictureRatio = null
          } else {
            _tmpPictureRatio = _stmt.getText(_columnIndexOfPictureRatio)
          }
          val _tmpExplanation: String?
          if (_stmt.isNull(_columnIndexOfExplanation)) {
            _tmpExplanation = null
          } else {
            _tmpExplanation = _stmt.getText(_columnIndexOfExplanation)
          }
          val _tmpForceNoTrad: Int
          _tmpForceNoTrad = _stmt.getLong(_columnIndexOfForceNoTrad).toInt()
          val _tmpFrenchExplanation: String?
          if (_stmt.isNull(_columnIndexOfFrenchExplanation)) {
            _tmpFrenchExplanation = null
          } else {
            _tmpFrenchExplanation = _stmt.getText(_columnIndexOfFrenchExplanation)
          }
          // Unlike picture_version, french_picture has no null check, so it is read as a plain
          // integer.
          val _tmpFrenchPicture: Int
          _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
          // more_pictures and category_id are read as non-null text without an isNull check.
          val _tmpMorePictures: String
          _tmpMorePictures = _stmt.getText(_columnIndexOfMorePictures)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          // Arguments are positional and must follow SealedEntity's parameter order; the same list
          // is repeated in getByIds, so both must change together.
          _result = SealedEntity(_tmpId,_tmpName,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpGrid,_tmpPictureRatio,_tmpExplanation,_tmpForceNoTrad,_tmpFrenchExplanation,_tmpFrenchPicture,_tmpMorePictures,_tmpCategoryId)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <`data`.persistence.entity.SealedEntity>.")
        }
        _result
      } finally {
        // The finally block closes the statement on every path, including the error thrown for a
        // missing row.
        _stmt.close()
      }
    }
  }

  public override suspend fun getByIds(ids: List<String>): List<SealedEntity> {
    // The SQL is built per call because the placeholder count depends on the list: for three ids
    // appendPlaceholders writes ?,?,? and the query ends in IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM sealed WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding starts at index 1 and advances after each id, so ids[0] goes to 1 and ids[2] to
        // 3, matching the placeholders written above one for one.
        var _argIndex: Int = 1
        for (_listItem in ids) {
          _stmt.bindText(_argIndex, _listItem)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPicture: Int = getColumnIndexOrThrow(_stmt, "picture")
        val _columnIndexOfPictureVersion: Int = getColumnIndexOrThrow(_stmt, "picture_version")
        val _columnIndexOfPictureCredit: Int = getColumnIndexOrThrow(_stmt, "picture_credit")
        val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
        val _columnIndexOfPictureRatio: Int = getColumnIndexOrThrow(_stmt, "picture_ratio")
        val _columnIndexOfExplanation: Int = getColumnIndexOrThrow(_stmt, "explanation")
        val _columnIndexOfForceNoTrad: Int = getColumnIndexOrThrow(_stmt, "force_no_trad")
        val _columnIndexOfFrenchExplanation: Int = getColumnIndexOrThrow(_stmt, "french_explanation")
        val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
        val _columnIndexOfMorePictures: Int = getColumnIndexOrThrow(_stmt, "more_pictures")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _result: MutableList<SealedEntity> = mutableListOf()
        // Ids with no stored row are simply absent, an id given twice still yields its row once
        // because IN tests membership, and with no ORDER BY the rows need not follow the order of
        // ids.
        while (_stmt.step()) {
          val _item: SealedEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPicture: String
          _tmpPicture = _stmt.getText(_columnIndexOfPicture)
          val _tmpPictureVersion: Int?
          if (_stmt.isNull(_columnIndexOfPictureVersion)) {
            _tmpPictureVersion = null
          } else {
            // Same nullable handling as in getById: NULL stays null, any other value is narrowed
            // to Int.
            _tmpPictureVersion = _stmt.getLong(_columnIndexOfPictureVersion).toInt()
          }
          val _tmpPictureCredit: String?
          if (_stmt.isNull(_columnIndexOfPictureCredit)) {
            _tmpPictureCredit = null
          } else {
            _tmpPictureCredit = _stmt.getText(_columnIndexOfPictureCredit)
          }
          val _tmpGrid: Int
          _tmpGrid = _stmt.getLong(_columnIndexOfGrid).toInt()
          val _tmpPictureRatio: String?
          if (_stmt.isNull(_columnIndexOfPictureRatio)) {
            _tmpPictureRatio = null
          } else {
            _tmpPictureRatio = _stmt.getText(_columnIndexOfPictureRatio)
          }
          val _tmpExplanation: String?
          if (_stmt.isNull(_columnIndexOfExplanation)) {
            _tmpExplanation = null
          } else {
            _tmpExplanation = _stmt.getText(_columnIndexOfExplanation)
          }
          val _tmpForceNoTrad: Int
          _tmpForceNoTrad = _stmt.getLong(_columnIndexOfForceNoTrad).toInt()
          val _tmpFrenchExplanation: String?
          if (_stmt.isNull(_columnIndexOfFrenchExplanation)) {
            _tmpFrenchExplanation = null
          } else {
            _tmpFrenchExplanation = _stmt.getText(_columnIndexOfFrenchExplanation)
          }
          val _tmpFrenchPicture: Int
          _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
          val _tmpMorePictures: String
          _tmpMorePictures = _stmt.getText(_columnIndexOfMorePictures)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          // The positional argument list here must stay identical to the one in getById.
          _item = SealedEntity(_tmpId,_tmpName,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpGrid,_tmpPictureRatio,_tmpExplanation,_tmpForceNoTrad,_tmpFrenchExplanation,_tmpFrenchPicture,_tmpMorePictures,_tmpCategoryId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllIds(): List<String> {
    // Only id is selected, so it always sits at index 0 and no name lookup is needed.
    val _sql: String = "SELECT id FROM sealed"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Each row contributes one id; an empty table gives an empty list.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM sealed"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step executes the DELETE, and with no WHERE clause it empties the sealed table.
        _stmt.step()
      } finally {
        _stmt.close()
      }
      Unit
    }
  }

  internal class SealedInsertAdapter : EntityInsertAdapter<SealedEntity>() {
    /**
     * The thirteen placeholders bind in the order of this column list; INSERT OR REPLACE means a
     * conflicting key replaces the stored row instead of raising an error.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sealed` (`id`,`name`,`picture`,`picture_version`,`picture_credit`,`grid`,`picture_ratio`,`explanation`,`force_no_trad`,`french_explanation`,`french_picture`,`more_pictures`,`category_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Positions 1 to 13 mirror the column list in createQuery; the five nullable fields are bound
     * as SQL NULL when absent, and Int fields are widened with toLong for bindLong.
     */
    protected override fun bind(statement: SQLiteStatement, entity: SealedEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.picture)
      // pictureVersion is the one nullable integer, so it goes through bindLong when present,
      // while the other nullable fields are text.
      val _tmpPictureVersion: Int? = entity.pictureVersion
      if (_tmpPictureVersion == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpPictureVersion.toLong())
      }
      val _tmpPictureCredit: String? = entity.pictureCredit
      if (_tmpPictureCredit == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpPictureCredit)
      }
      statement.bindLong(6, entity.grid.toLong())
      val _tmpPictureRatio: String? = entity.pictureRatio
      if (_tmpPictureRatio == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpPictureRatio)
      }
      val _tmpExplanation: String? = entity.explanation
      if (_tmpExplanation == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpExplanation)
      }
      // forceNoTrad and frenchPicture are non-null Ints and are always bound as integers.
      statement.bindLong(9, entity.forceNoTrad.toLong())
      val _tmpFrenchExplanation: String? = entity.frenchExplanation
      if (_tmpFrenchExplanation == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpFrenchExplanation)
      }
      statement.bindLong(11, entity.frenchPicture.toLong())
      statement.bindText(12, entity.morePictures)
      statement.bindText(13, entity.categoryId)
    }
  }

  internal class SealedDeleteAdapter : EntityDeleteOrUpdateAdapter<SealedEntity>() {
    /**
     * Rows are matched on id only, so the rest of the passed entity does not affect which row is
     * deleted.
     */
    protected override fun createQuery(): String = "DELETE FROM `sealed` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SealedEntity) {
      statement.bindText(1, entity.id)
    }
  }

  public companion object {
    /**
     * Reports an empty list because every SealedEntity field maps straight to a text or integer
     * column.
     */
    public fun requiredConverters(): List<KClass<*>> = emptyList()
  }
}
