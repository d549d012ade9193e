/*
 * Maps rows of the serie table to SerieEntity objects and back, running every query on a
 * connection that performSuspending takes from the RoomDatabase passed in. Reads prepare a SELECT,
 * look up each column's index by name, then step through the rows and build one SerieEntity per
 * row, checking isNull only for the nullable columns. Writes go through two private adapters held
 * as fields: SerieInsertAdapter binds all twenty columns for an INSERT OR REPLACE, and
 * SerieDeleteAdapter binds only the id for a DELETE. Each statement prepared here is closed in a
 * finally block, so a failing step or mapping never leaves it open.
 */
package app.cards

import app.cards.model.SerieEntity

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Every method is suspend and hands its work to performSuspending, which supplies the
 * SQLiteConnection; nothing here opens or releases connections itself, and the constructor's
 * RoomDatabase is the only outside dependency.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SerieDaoImpl(
  private val __db: RoomDatabase,
) : MessageApi {
  /**
   * Created once per instance and shared by insertSerieRows and insertSerie; its SQL comes from
   * createQuery, so a change to the column list there affects both methods.
   */
  private val __insertAdapter = SerieInsertAdapter()

  /**
   * Shared by deleteSerieRows and deleteSerie; it matches rows on id alone, so the other fields of
   * a passed entity have no effect on which row is deleted.
   */
  private val __deleteAdapter = SerieDeleteAdapter()

  /**
   * Writes the whole list in one call with the flags false, true (not read-only, inside a
   * transaction), so a failure partway through commits none of the list. An empty list inserts
   * nothing, and a row that conflicts with an existing one replaces it, per the adapter's INSERT
   * OR REPLACE.
   */
  override suspend fun insertSerieRows(series: List<SerieEntity>): Unit = performSuspending(__db,
      false, true, object : Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
      // insert prepares the adapter's statement on this connection and runs it once for each
      // element of the list.
      __insertAdapter.insert(_connection, series)
    }
  })

  /**
   * Returns every row of the table; the query has no ORDER BY, so callers must not rely on the
   * order of the list.
   */
  override suspend fun findAllSeries(): List<SerieEntity> {
    val _sql: String = "SELECT * FROM serie"
    // Reads pass true, false to performSuspending, unlike the writes. New SELECT methods should keep this
    // pairing.
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, List<SerieEntity>> {
      override fun invoke(_connection: SQLiteConnection): List<SerieEntity> {
        // The statement is prepared inside the block so that it belongs to this connection only;
        // the finally below closes it whether the mapping succeeds or throws.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Indices are looked up by name against the SELECT * result, so the table's physical
          // column order does not matter; a missing column throws here, before any row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = getColumnIndexOrThrow(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
          val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
          val _columnIndexOfNumberCards: Int = getColumnIndexOrThrow(_stmt, "number_cards")
          val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = getColumnIndexOrThrow(_stmt, "french_date")
          val _columnIndexOfSet: Int = getColumnIndexOrThrow(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = getColumnIndexOrThrow(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
          // The entity's nbCardsToCollect value is read from the column nb_cards_check_to_collect;
          // renaming either side needs the same change in the insert adapter's column list and
          // bind positions.
          val _columnIndexOfNbCardsToCollect: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = getColumnIndexOrThrow(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = getColumnIndexOrThrow(_stmt, "database")
          val _result: MutableList<SerieEntity> = mutableListOf()
          // Each step() call advances to the next row and returns false when none remain. An empty
          // table therefore yields an empty list and never throws.
          while (_stmt.step()) {
            val _item: SerieEntity
            val _tmpId: String
            // Columns read without an isNull check (id, name, french_name, language, set, filter,
            // category_id, database and the non-null integers) are expected to hold a value in
            // every row.
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.getText(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.getText(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
            val _tmpNumber: Int
            // SQLite integers come back as Long and are narrowed with toInt(), which keeps the low
            // 32 bits: a value written from an Int reads back exactly, while a stored 4294967297
            // would read back as 1.
            _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
            val _tmpNumberCards: Int?
            if (_stmt.isNull(_columnIndexOfNumberCards)) {
              _tmpNumberCards = null
            } else {
              _tmpNumberCards = _stmt.getLong(_columnIndexOfNumberCards).toInt()
            }
            val _tmpDate: Long?
            if (_stmt.isNull(_columnIndexOfDate)) {
              _tmpDate = null
            } else {
              // Date columns stay Long with no narrowing, so the full stored 64-bit value reaches
              // the entity.
              _tmpDate = _stmt.getLong(_columnIndexOfDate)
            }
            val _tmpFrenchDate: Long?
            if (_stmt.isNull(_columnIndexOfFrenchDate)) {
              _tmpFrenchDate = null
            } else {
              _tmpFrenchDate = _stmt.getLong(_columnIndexOfFrenchDate)
            }
            val _tmpSet: String
            _tmpSet = _stmt.getText(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.getText(_columnIndexOfFrenchSet)
            }
            val _tmpFrenchPicture: Int
            // french_picture, nb_cards_check_to_collect and nb_cards_check are non-null integer
            // columns, narrowed to Int in the same way as number.
            _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
            val _tmpNbCardsToCollect: Int
            _tmpNbCardsToCollect = _stmt.getLong(_columnIndexOfNbCardsToCollect).toInt()
            val _tmpNbCardsCheck: Int
            _tmpNbCardsCheck = _stmt.getLong(_columnIndexOfNbCardsCheck).toInt()
            val _tmpImage: String?
            if (_stmt.isNull(_columnIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _stmt.getText(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.getText(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.getText(_columnIndexOfDatabase)
            // Arguments are positional and must follow SerieEntity's constructor order; swapping
            // two String columns here would still compile but put the values into the wrong
            // fields.
            _item = SerieEntity(_tmpId,_tmpName,_tmpShortName,_tmpShortNameNumber,_tmpFrenchName,_tmpLanguage,_tmpNumber,_tmpNumberCards,_tmpDate,_tmpFrenchDate,_tmpSet,_tmpFrenchSet,_tmpFrenchPicture,_tmpNbCardsToCollect,_tmpNbCardsCheck,_tmpImage,_tmpLastUpdateDate,_tmpFilter,_tmpCategoryId,_tmpDatabase)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing releases the prepared statement only; the connection itself stays under the
          // control of performSuspending.
          _stmt.close()
        }
      }
    })
  }

  /**
   * Removes every row in a write transaction; the number of deleted rows is not reported, and an
   * already empty table is not an error.
   */
  override suspend fun deleteAllSeries(): Unit {
    val _sql: String = "DELETE FROM serie"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // A single step() runs the DELETE, since the statement returns no rows to iterate over.
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Returns the row whose id matches, reading only the first row if more than one matched. When
   * none match it throws IllegalStateException, so a caller that needs an optional lookup must
   * catch it or use another query.
   */
  override suspend fun findSerieById(id: String): SerieEntity {
    val _sql: String = "SELECT * FROM serie WHERE id = ?"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, SerieEntity> {
      override fun invoke(_connection: SQLiteConnection): SerieEntity {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // Parameter indices start at 1, so index 1 fills the single ? in the WHERE clause; the
          // id is bound as text, the same way the insert adapter binds it.
          _stmt.bindText(_argIndex, id)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = getColumnIndexOrThrow(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
          val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
          val _columnIndexOfNumberCards: Int = getColumnIndexOrThrow(_stmt, "number_cards")
          val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = getColumnIndexOrThrow(_stmt, "french_date")
          val _columnIndexOfSet: Int = getColumnIndexOrThrow(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = getColumnIndexOrThrow(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
          val _columnIndexOfNbCardsToCollect: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = getColumnIndexOrThrow(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = getColumnIndexOrThrow(_stmt, "database")
          val _result: SerieEntity
          // step() is called once: true means a row exists and is mapped below, false leads to the
          // throw in the else branch.
          if (_stmt.step()) {
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.getText(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.getText(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
            val _tmpNumber: Int
            _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
            val _tmpNumberCards: Int?
            if (_stmt.isNull(_columnIndexOfNumberCards)) {
              _tmpNumberCards = null
            } else {
              _tmpNumberCards = _stmt.getLong(_columnIndexOfNumberCards).toInt()
            }
            val _tmpDate: Long?
            if (_stmt.isNull(_columnIndexOfDate)) {
              _tmpDate = null
            } else {
              _tmpDate = _stmt.getLong(_columnIndexOfDate)
            }
            val _tmpFrenchDate: Long?
            if (_stmt.isNull(_columnIndexOfFrenchDate)) {
              _tmpFrenchDate = null
            } else {
              _tmpFrenchDate = _stmt.getLong(_columnIndexOfFrenchDate)
            }
            val _tmpSet: String
            _tmpSet = _stmt.getText(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.getText(_columnIndexOfFrenchSet)
            }
            val _tmpFrenchPicture: Int
            _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
            val _tmpNbCardsToCollect: Int
            _tmpNbCardsToCollect = _stmt.getLong(_columnIndexOfNbCardsToCollect).toInt()
            val _tmpNbCardsCheck: Int
            _tmpNbCardsCheck = _stmt.getLong(_columnIndexOfNbCardsCheck).toInt()
            val _tmpImage: String?
            if (_stmt.isNull(_columnIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _stmt.getText(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.getText(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.getText(_columnIndexOfDatabase)
            _result = SerieEntity(_tmpId,_tmpName,_tmpShortName,_tmpShortNameNumber,_tmpFrenchName,_tmpLanguage,_tmpNumber,_tmpNumberCards,_tmpDate,_tmpFrenchDate,_tmpSet,_tmpFrenchSet,_tmpFrenchPicture,_tmpNbCardsToCollect,_tmpNbCardsCheck,_tmpImage,_tmpLastUpdateDate,_tmpFilter,_tmpCategoryId,_tmpDatabase)
          } else {
            // Thrown inside the try, so the finally still closes the statement before the
            // exception reaches the caller.
            throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <`data`.persistence.entity.SerieEntity>.")
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Returns all rows whose category_id equals the argument under an = comparison on the bound
   * text, or an empty list when none match.
   */
  override suspend fun findSeriesByCategoryId(categoryId: String): List<SerieEntity> {
    val _sql: String = "SELECT * FROM serie WHERE category_id = ?"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, List<SerieEntity>> {
      override fun invoke(_connection: SQLiteConnection): List<SerieEntity> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, categoryId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = getColumnIndexOrThrow(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
          val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
          val _columnIndexOfNumberCards: Int = getColumnIndexOrThrow(_stmt, "number_cards")
          val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = getColumnIndexOrThrow(_stmt, "french_date")
          val _columnIndexOfSet: Int = getColumnIndexOrThrow(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = getColumnIndexOrThrow(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
          val _columnIndexOfNbCardsToCollect: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = getColumnIndexOrThrow(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = getColumnIndexOrThrow(_stmt, "database")
          val _result: MutableList<SerieEntity> = mutableListOf()
          // Same row mapping as in findAllSeries; a change to how one column is read must be
          // repeated in all four read methods.
          while (_stmt.step()) {
            val _item: SerieEntity
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.getText(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.getText(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
            val _tmpNumber: Int
            _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
            val _tmpNumberCards: Int?
            if (_stmt.isNull(_columnIndexOfNumberCards)) {
              _tmpNumberCards = null
            } else {
              _tmpNumberCards = _stmt.getLong(_columnIndexOfNumberCards).toInt()
            }
            val _tmpDate: Long?
            if (_stmt.isNull(_columnIndexOfDate)) {
              _tmpDate = null
            } else {
              _tmpDate = _stmt.getLong(_columnIndexOfDate)
            }
            val _tmpFrenchDate: Long?
            if (_stmt.isNull(_columnIndexOfFrenchDate)) {
              _tmpFrenchDate = null
            } else {
              _tmpFrenchDate = _stmt.getLong(_columnIndexOfFrenchDate)
            }
            val _tmpSet: String
            _tmpSet = _stmt.getText(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.getText(_columnIndexOfFrenchSet)
            }
            val _tmpFrenchPicture: Int
            _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
            val _tmpNbCardsToCollect: Int
            _tmpNbCardsToCollect = _stmt.getLong(_columnIndexOfNbCardsToCollect).toInt()
            val _tmpNbCardsCheck: Int
            _tmpNbCardsCheck = _stmt.getLong(_columnIndexOfNbCardsCheck).toInt()
            val _tmpImage: String?
            if (_stmt.isNull(_columnIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _stmt.getText(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.getText(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.getText(_columnIndexOfDatabase)
            _item = SerieEntity(_tmpId,_tmpName,_tmpShortName,_tmpShortNameNumber,_tmpFrenchName,_tmpLanguage,_tmpNumber,_tmpNumberCards,_tmpDate,_tmpFrenchDate,_tmpSet,_tmpFrenchSet,_tmpFrenchPicture,_tmpNbCardsToCollect,_tmpNbCardsCheck,_tmpImage,_tmpLastUpdateDate,_tmpFilter,_tmpCategoryId,_tmpDatabase)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Deletes each entity's row by id within one transaction. handleMultiple returns a count, but
   * this method discards it and returns Unit, and entities whose id has no row are passed over
   * without error.
   */
  override suspend fun deleteSerieRows(series: List<SerieEntity>): Unit = performSuspending(__db,
      false, true, object : Function1<SQLiteConnection, Unit> {
    override fun invoke(_connection: SQLiteConnection) {
      __deleteAdapter.handleMultiple(_connection, series)
    }
  })

  /**
   * Returns the number of rows removed for this entity's id, which is 0 when no row has that id;
   * the delete runs in its own write transaction.
   */
  override suspend fun deleteSerie(serie: SerieEntity): Int = performSuspending(__db, false,
      true, object : Function1<SQLiteConnection, Int> {
    override fun invoke(_connection: SQLiteConnection): Int {
      val _result: Int = __deleteAdapter.handle(_connection, serie)
      return _result
    }
  })

  /**
   * Returns the rowid SQLite assigns to the inserted row; under INSERT OR REPLACE a conflicting
   * row is removed first, so the id returned is that of the new row.
   */
  override suspend fun insertSerie(serie: SerieEntity): Long = performSuspending(__db, false,
      true, object : Function1<SQLiteConnection, Long> {
    override fun invoke(_connection: SQLiteConnection): Long {
      val _result: Long = __insertAdapter.insertAndReturnId(_connection, serie)
      return _result
    }
  })

  /**
   * Here database is a column name; the argument is bound as the single parameter value and only
   * filters rows, so a value with no matching rows gives an empty list.
   */
  override suspend fun findSeriesByDatabase(database: String): List<SerieEntity> {
    val _sql: String = "SELECT * FROM serie WHERE database = ?"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, List<SerieEntity>> {
      override fun invoke(_connection: SQLiteConnection): List<SerieEntity> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, database)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = getColumnIndexOrThrow(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
          val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
          val _columnIndexOfNumberCards: Int = getColumnIndexOrThrow(_stmt, "number_cards")
          val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = getColumnIndexOrThrow(_stmt, "french_date")
          val _columnIndexOfSet: Int = getColumnIndexOrThrow(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = getColumnIndexOrThrow(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
          val _columnIndexOfNbCardsToCollect: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = getColumnIndexOrThrow(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = getColumnIndexOrThrow(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = getColumnIndexOrThrow(_stmt, "database")
          val _result: MutableList<SerieEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: SerieEntity
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.getText(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.getText(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
            val _tmpNumber: Int
            _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
            val _tmpNumberCards: Int?
            if (_stmt.isNull(_columnIndexOfNumberCards)) {
              _tmpNumberCards = null
            } else {
              _tmpNumberCards = _stmt.getLong(_columnIndexOfNumberCards).toInt()
            }
            val _tmpDate: Long?
            if (_stmt.isNull(_columnIndexOfDate)) {
              _tmpDate = null
            } else {
              _tmpDate = _stmt.getLong(_columnIndexOfDate)
            }
            val _tmpFrenchDate: Long?
            if (_stmt.isNull(_columnIndexOfFrenchDate)) {
              _tmpFrenchDate = null
            } else {
              _tmpFrenchDate = _stmt.getLong(_columnIndexOfFrenchDate)
            }
            val _tmpSet: String
            _tmpSet = _stmt.getText(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.getText(_columnIndexOfFrenchSet)
            }
            val _tmpFrenchPicture: Int
            _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
            val _tmpNbCardsToCollect: Int
            _tmpNbCardsToCollect = _stmt.getLong(_columnIndexOfNbCardsToCollect).toInt()
            val _tmpNbCardsCheck: Int
            _tmpNbCardsCheck = _stmt.getLong(_columnIndexOfNbCardsCheck).toInt()
            val _tmpImage: String?
            if (_stmt.isNull(_columnIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _stmt.getText(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.getText(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.getText(_columnIndexOfDatabase)
            _item = SerieEntity(_tmpId,_tmpName,_tmpShortName,_tmpShortNameNumber,_tmpFrenchName,_tmpLanguage,_tmpNumber,_tmpNumberCards,_tmpDate,_tmpFrenchDate,_tmpSet,_tmpFrenchSet,_tmpFrenchPicture,_tmpNbCardsToCollect,_tmpNbCardsCheck,_tmpImage,_tmpLastUpdateDate,_tmpFilter,_tmpCategoryId,_tmpDatabase)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Callable as SerieDaoImpl.emptyList() without an instance, and it never touches the database.
   */
  public companion object {
    /**
     * The result comes from kotlin.collections.emptyList() and is typed as an immutable List, so callers should not cast
     * it to a mutable list and add to it.
     */
    public fun emptyList(): List<SerieEntity> = kotlin.collections.emptyList()
  }

  /**
   * Supplies the insert SQL and the mapping from a SerieEntity to its twenty parameters; the base
   * adapter calls bind and then steps the statement for each entity it is given.
   */
  private class SerieInsertAdapter : EntityInsertAdapter<SerieEntity>() {
    // SQL statement run for each inserted entity
    override fun createQuery(): String = "INSERT OR REPLACE INTO `serie` (`id`,`name`,`short_name`,`short_name_number`,`french_name`,`language`,`number`,`number_cards`,`date`,`french_date`,`set`,`french_set`,`french_picture`,`nb_cards_check_to_collect`,`nb_cards_check`,`image`,`last_update_date`,`filter`,`category_id`,`database`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds the entity's fields to the statement parameters
    override fun bind(statement: SQLiteStatement, entity: SerieEntity) {
      // Parameter numbers follow the column list in createQuery one for one, so 1 is id and 20 is
      // database; adding a column in the middle means renumbering every later bind.
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      val _tmpShortName: String? = entity.shortName
      // Nullable fields are bound with bindNull(n) when null and with a value otherwise. Non-null fields
      // are bound directly, matching the read side, which checks isNull only for these same
      // columns.
      if (_tmpShortName == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpShortName)
      }
      val _tmpShortNameNumber: String? = entity.shortNameNumber
      if (_tmpShortNameNumber == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpShortNameNumber)
      }
      statement.bindText(5, entity.frenchName)
      statement.bindText(6, entity.language)
      // Int fields widen to Long with no loss, so the read side's toInt() gets the same value
      // back.
      statement.bindLong(7, entity.number.toLong())
      val _tmpNumberCards: Int? = entity.numberCards
      if (_tmpNumberCards == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpNumberCards.toLong())
      }
      val _tmpDate: Long? = entity.date
      if (_tmpDate == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpDate)
      }
      val _tmpFrenchDate: Long? = entity.frenchDate
      if (_tmpFrenchDate == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmpFrenchDate)
      }
      statement.bindText(11, entity.set)
      val _tmpFrenchSet: String? = entity.frenchSet
      if (_tmpFrenchSet == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpFrenchSet)
      }
      statement.bindLong(13, entity.frenchPicture.toLong())
      statement.bindLong(14, entity.nbCardsToCollect.toLong())
      statement.bindLong(15, entity.nbCardsCheck.toLong())
      val _tmpImage: String? = entity.image
      if (_tmpImage == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpImage)
      }
      val _tmpLastUpdateDate: Long? = entity.lastUpdateDate
      if (_tmpLastUpdateDate == null) {
        statement.bindNull(17)
      } else {
        statement.bindLong(17, _tmpLastUpdateDate)
      }
      // filter, category_id and database are bound without a null branch because the entity fields
      // are non-null, and the read methods likewise read them without isNull.
      statement.bindText(18, entity.filter)
      statement.bindText(19, entity.categoryId)
      statement.bindText(20, entity.database)
    }
  }

  /**
   * Deletes by matching id only; handle returns the changed-row count for one entity, and
   * handleMultiple applies the same statement to each entity in a list.
   */
  private class SerieDeleteAdapter : EntityDeleteOrUpdateAdapter<SerieEntity>() {
    // SQL statement run for each deleted entity
    override fun createQuery(): String = "DELETE FROM `serie` WHERE `id` = ?"

    // Binds the entity's key to the statement parameter
    override fun bind(statement: SQLiteStatement, entity: SerieEntity) {
      // Because only the id is bound, two entities that differ in other fields but share an id
      // delete the same row.
      statement.bindText(1, entity.id)
    }
  }
}
