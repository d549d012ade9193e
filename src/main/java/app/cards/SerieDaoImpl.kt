package app.cards

import entity.SerieEntity

import V2.e_2
import V2.f_2
import V2.r_2

import b3.a_2
import b3.i_2.c

import ca.v_2

import f3.b_2
import f3.d_2

/**
 * The suppressions cover the casts and deprecated calls that the generic Function1 callbacks and
 * adapter base classes bring in.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SerieDaoImpl(
  private val __db: r_2,
) : MessageApi {
  /**
   * The adapters are created once per DAO instance and reused by every insert and delete call.
   */
  private val __insertAdapter = SerieInsertAdapter()

  private val __deleteAdapter = SerieDeleteAdapter()

  /**
   * Every inserted entity uses the same REPLACE statement, so duplicates within the list resolve
   * to the last one with that id.
   */
  override suspend fun insertSerieRows(series: List<SerieEntity>): Unit = a_2.c(__db,
      false, true, object : Function1<b_2, Unit> {
    override fun invoke(_connection: b_2) {
      __insertAdapter.c(_connection, series)
    }
  })

  override suspend fun findAllSeries(): List<SerieEntity> {
    val _sql: String = "SELECT * FROM serie"
    // Reads pass true, false to a_2.c, unlike the writes. New SELECT methods should keep this
    // pairing.
    return a_2.c(__db, true, false, object : Function1<b_2, List<SerieEntity>> {
      override fun invoke(_connection: b_2): List<SerieEntity> {
        val _stmt: d_2 = _connection.c1(_sql)
        try {
          // Column positions are looked up by name once before the loop, so the mapping does not
          // depend on the column order that SELECT * returns.
          val _columnIndexOfId: Int = c(_stmt, "id")
          val _columnIndexOfName: Int = c(_stmt, "name")
          val _columnIndexOfShortName: Int = c(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = c(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = c(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = c(_stmt, "language")
          val _columnIndexOfNumber: Int = c(_stmt, "number")
          val _columnIndexOfNumberCards: Int = c(_stmt, "number_cards")
          val _columnIndexOfDate: Int = c(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = c(_stmt, "french_date")
          val _columnIndexOfSet: Int = c(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = c(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = c(_stmt, "french_picture")
          // The column string "nb_cards_check_to_collect" differs from the field name
          // NbCardsToCollect; the insert adapter writes the same column name, so both must change
          // together.
          val _columnIndexOfNbCardsToCollect: Int = c(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = c(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = c(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = c(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = c(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = c(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = c(_stmt, "database")
          val _result: MutableList<SerieEntity> = mutableListOf()
          // Each Y0() call advances to the next row and returns false when none remain. An empty
          // table therefore yields an empty list and never throws.
          while (_stmt.Y0()) {
            val _item: SerieEntity
            val _tmpId: String
            _tmpId = _stmt.w0(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.w0(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.w0(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.w0(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.w0(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.w0(_columnIndexOfLanguage)
            val _tmpNumber: Int
            // Integer columns are read as Long and narrowed with toInt(). A stored value outside
            // the Int range wraps silently, for example 4294967297 becomes 1.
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
            _tmpSet = _stmt.w0(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.w0(_columnIndexOfFrenchSet)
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
              _tmpImage = _stmt.w0(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.w0(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.w0(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.w0(_columnIndexOfDatabase)
            // The constructor arguments are positional and must follow SerieEntity's parameter
            // order. Twenty fields are passed here, in the same order as the insert's column list.
            _item = SerieEntity(_tmpId,_tmpName,_tmpShortName,_tmpShortNameNumber,_tmpFrenchName,_tmpLanguage,_tmpNumber,_tmpNumberCards,_tmpDate,_tmpFrenchDate,_tmpSet,_tmpFrenchSet,_tmpFrenchPicture,_tmpNbCardsToCollect,_tmpNbCardsCheck,_tmpImage,_tmpLastUpdateDate,_tmpFilter,_tmpCategoryId,_tmpDatabase)
            _result.add(_item)
          }
          return _result
        } finally {
          // The statement is closed in finally so it is released even if reading a row or building
          // an entity throws.
          _stmt.close()
        }
      }
    })
  }

  override suspend fun deleteAllSeries(): Unit {
    // There is no WHERE clause, so this removes every row in serie.
    val _sql: String = "DELETE FROM serie"
    // The two boolean flags differ from the read queries (false, true versus true, false). All
    // write methods here use the write form and all SELECTs use the read form, so keep that
    // pairing when adding methods.
    return a_2.c(__db, false, true, object : Function1<b_2, Unit> {
      override fun invoke(_connection: b_2) {
        val _stmt: d_2 = _connection.c1(_sql)
        try {
          // A DELETE produces no rows, so the single step call just executes it and its return
          // value is not used.
          _stmt.Y0()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  override suspend fun findSerieById(id: String): SerieEntity {
    val _sql: String = "SELECT * FROM serie WHERE id = ?"
    return a_2.c(__db, true, false, object : Function1<b_2, SerieEntity> {
      override fun invoke(_connection: b_2): SerieEntity {
        val _stmt: d_2 = _connection.c1(_sql)
        try {
          var _argIndex: Int = 1
          // The id is bound as a parameter at index 1, the only "?" in the query, so its text is
          // never spliced into the SQL.
          _stmt.j0(_argIndex, id)
          val _columnIndexOfId: Int = c(_stmt, "id")
          val _columnIndexOfName: Int = c(_stmt, "name")
          val _columnIndexOfShortName: Int = c(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = c(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = c(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = c(_stmt, "language")
          val _columnIndexOfNumber: Int = c(_stmt, "number")
          val _columnIndexOfNumberCards: Int = c(_stmt, "number_cards")
          val _columnIndexOfDate: Int = c(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = c(_stmt, "french_date")
          val _columnIndexOfSet: Int = c(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = c(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = c(_stmt, "french_picture")
          // The column name is "nb_cards_check_to_collect" even though the field is called
          // NbCardsToCollect. Renaming either side without the other breaks both reading and the
          // insert's column list.
          val _columnIndexOfNbCardsToCollect: Int = c(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = c(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = c(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = c(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = c(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = c(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = c(_stmt, "database")
          val _result: SerieEntity
          // Only the first row is read. If several rows shared the id, the rest would be ignored.
          if (_stmt.Y0()) {
            val _tmpId: String
            _tmpId = _stmt.w0(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.w0(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.w0(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.w0(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.w0(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.w0(_columnIndexOfLanguage)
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
            _tmpSet = _stmt.w0(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.w0(_columnIndexOfFrenchSet)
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
              _tmpImage = _stmt.w0(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.w0(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.w0(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.w0(_columnIndexOfDatabase)
            _result = SerieEntity(_tmpId,_tmpName,_tmpShortName,_tmpShortNameNumber,_tmpFrenchName,_tmpLanguage,_tmpNumber,_tmpNumberCards,_tmpDate,_tmpFrenchDate,_tmpSet,_tmpFrenchSet,_tmpFrenchPicture,_tmpNbCardsToCollect,_tmpNbCardsCheck,_tmpImage,_tmpLastUpdateDate,_tmpFilter,_tmpCategoryId,_tmpDatabase)
          } else {
            // Only this lookup throws when nothing matches; the list queries return an empty list
            // instead. A missing id therefore surfaces as IllegalStateException, and callers that
            // may pass an unknown id must catch it or use a list query.
            throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <`data`.persistence.entity.SerieEntity>.")
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  override suspend fun findSeriesByCategoryId(categoryId: String): List<SerieEntity> {
    val _sql: String = "SELECT * FROM serie WHERE category_id = ?"
    return a_2.c(__db, true, false, object : Function1<b_2, List<SerieEntity>> {
      override fun invoke(_connection: b_2): List<SerieEntity> {
        val _stmt: d_2 = _connection.c1(_sql)
        try {
          var _argIndex: Int = 1
          // The category id is passed as the bound parameter at index 1, and a category with no
          // series gives an empty list.
          _stmt.j0(_argIndex, categoryId)
          val _columnIndexOfId: Int = c(_stmt, "id")
          val _columnIndexOfName: Int = c(_stmt, "name")
          val _columnIndexOfShortName: Int = c(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = c(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = c(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = c(_stmt, "language")
          val _columnIndexOfNumber: Int = c(_stmt, "number")
          val _columnIndexOfNumberCards: Int = c(_stmt, "number_cards")
          val _columnIndexOfDate: Int = c(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = c(_stmt, "french_date")
          val _columnIndexOfSet: Int = c(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = c(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = c(_stmt, "french_picture")
          val _columnIndexOfNbCardsToCollect: Int = c(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = c(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = c(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = c(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = c(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = c(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = c(_stmt, "database")
          val _result: MutableList<SerieEntity> = mutableListOf()
          while (_stmt.Y0()) {
            val _item: SerieEntity
            val _tmpId: String
            _tmpId = _stmt.w0(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.w0(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.w0(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.w0(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.w0(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.w0(_columnIndexOfLanguage)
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
            _tmpSet = _stmt.w0(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.w0(_columnIndexOfFrenchSet)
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
              _tmpImage = _stmt.w0(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.w0(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.w0(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.w0(_columnIndexOfDatabase)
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
   * Each entity in the list is deleted by its id, and ids with no matching row are skipped without
   * error.
   */
  override suspend fun deleteSerieRows(series: List<SerieEntity>): Unit = a_2.c(__db,
      false, true, object : Function1<b_2, Unit> {
    override fun invoke(_connection: b_2) {
      __deleteAdapter.d(_connection, series)
    }
  })

  override suspend fun deleteSerie(serie: SerieEntity): Int = a_2.c(__db, false,
      true, object : Function1<b_2, Int> {
    override fun invoke(_connection: b_2): Int {
      // The returned count is the number of rows removed: 0 when no row has this id, and at most 1
      // when id is unique.
      val _result: Int = __deleteAdapter.c(_connection, serie)
      return _result
    }
  })

  override suspend fun insertSerie(serie: SerieEntity): Long = a_2.c(__db, false,
      true, object : Function1<b_2, Long> {
    override fun invoke(_connection: b_2): Long {
      // The returned Long comes from the insert adapter for the single entity. Because of OR
      // REPLACE, a replace also yields a value here rather than failing.
      val _result: Long = __insertAdapter.d(_connection, serie)
      return _result
    }
  })

  override suspend fun findSeriesByDatabase(database: String): List<SerieEntity> {
    // Like the other queries, this selects every column, and the index lookups below rely on each
    // named column being present.
    val _sql: String = "SELECT * FROM serie WHERE database = ?"
    return a_2.c(__db, true, false, object : Function1<b_2, List<SerieEntity>> {
      override fun invoke(_connection: b_2): List<SerieEntity> {
        val _stmt: d_2 = _connection.c1(_sql)
        try {
          var _argIndex: Int = 1
          // Matching uses SQL equality on the database column, so the comparison is exact and
          // case-sensitive for ordinary text.
          _stmt.j0(_argIndex, database)
          val _columnIndexOfId: Int = c(_stmt, "id")
          val _columnIndexOfName: Int = c(_stmt, "name")
          val _columnIndexOfShortName: Int = c(_stmt, "short_name")
          val _columnIndexOfShortNameNumber: Int = c(_stmt, "short_name_number")
          val _columnIndexOfFrenchName: Int = c(_stmt, "french_name")
          val _columnIndexOfLanguage: Int = c(_stmt, "language")
          val _columnIndexOfNumber: Int = c(_stmt, "number")
          val _columnIndexOfNumberCards: Int = c(_stmt, "number_cards")
          val _columnIndexOfDate: Int = c(_stmt, "date")
          val _columnIndexOfFrenchDate: Int = c(_stmt, "french_date")
          val _columnIndexOfSet: Int = c(_stmt, "set")
          val _columnIndexOfFrenchSet: Int = c(_stmt, "french_set")
          val _columnIndexOfFrenchPicture: Int = c(_stmt, "french_picture")
          val _columnIndexOfNbCardsToCollect: Int = c(_stmt, "nb_cards_check_to_collect")
          val _columnIndexOfNbCardsCheck: Int = c(_stmt, "nb_cards_check")
          val _columnIndexOfImage: Int = c(_stmt, "image")
          val _columnIndexOfLastUpdateDate: Int = c(_stmt, "last_update_date")
          val _columnIndexOfFilter: Int = c(_stmt, "filter")
          val _columnIndexOfCategoryId: Int = c(_stmt, "category_id")
          val _columnIndexOfDatabase: Int = c(_stmt, "database")
          val _result: MutableList<SerieEntity> = mutableListOf()
          while (_stmt.Y0()) {
            val _item: SerieEntity
            val _tmpId: String
            _tmpId = _stmt.w0(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.w0(_columnIndexOfName)
            val _tmpShortName: String?
            if (_stmt.isNull(_columnIndexOfShortName)) {
              _tmpShortName = null
            } else {
              _tmpShortName = _stmt.w0(_columnIndexOfShortName)
            }
            val _tmpShortNameNumber: String?
            if (_stmt.isNull(_columnIndexOfShortNameNumber)) {
              _tmpShortNameNumber = null
            } else {
              _tmpShortNameNumber = _stmt.w0(_columnIndexOfShortNameNumber)
            }
            val _tmpFrenchName: String
            _tmpFrenchName = _stmt.w0(_columnIndexOfFrenchName)
            val _tmpLanguage: String
            _tmpLanguage = _stmt.w0(_columnIndexOfLanguage)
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
            _tmpSet = _stmt.w0(_columnIndexOfSet)
            val _tmpFrenchSet: String?
            if (_stmt.isNull(_columnIndexOfFrenchSet)) {
              _tmpFrenchSet = null
            } else {
              _tmpFrenchSet = _stmt.w0(_columnIndexOfFrenchSet)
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
              _tmpImage = _stmt.w0(_columnIndexOfImage)
            }
            val _tmpLastUpdateDate: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateDate)) {
              _tmpLastUpdateDate = null
            } else {
              _tmpLastUpdateDate = _stmt.getLong(_columnIndexOfLastUpdateDate)
            }
            val _tmpFilter: String
            _tmpFilter = _stmt.w0(_columnIndexOfFilter)
            val _tmpCategoryId: String
            _tmpCategoryId = _stmt.w0(_columnIndexOfCategoryId)
            val _tmpDatabase: String
            _tmpDatabase = _stmt.w0(_columnIndexOfDatabase)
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

  public companion object {
    /**
     * The result comes from v_2.n() and is typed as an immutable List, so callers should not cast
     * it to a mutable list and add to it.
     */
    public fun emptyList(): List<SerieEntity> = v_2.n()
  }

  private class SerieInsertAdapter : f_2<SerieEntity>() {
    // SQL statement run for each inserted entity
    override fun b(): String = "INSERT OR REPLACE INTO `serie` (`id`,`name`,`short_name`,`short_name_number`,`french_name`,`language`,`number`,`number_cards`,`date`,`french_date`,`set`,`french_set`,`french_picture`,`nb_cards_check_to_collect`,`nb_cards_check`,`image`,`last_update_date`,`filter`,`category_id`,`database`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds the entity's fields to the statement parameters
    override fun a(statement: d_2, entity: SerieEntity) {
      // Parameter indices are 1-based and follow the column list in the INSERT text. For example,
      // index 13 is french_picture, so a shift here moves every later value.
      statement.j0(1, entity.getId())
      statement.j0(2, entity.getName())
      val _tmpShortName: String? = entity.getShortName()
      // Nullable fields are bound with r(n) when null and with a value otherwise. Non-null fields
      // are bound directly, matching the read side, which checks isNull only for these same
      // columns.
      if (_tmpShortName == null) {
        statement.r(3)
      } else {
        statement.j0(3, _tmpShortName)
      }
      val _tmpShortNameNumber: String? = entity.getShortNameNumber()
      if (_tmpShortNameNumber == null) {
        statement.r(4)
      } else {
        statement.j0(4, _tmpShortNameNumber)
      }
      statement.j0(5, entity.getFrenchName())
      statement.j0(6, entity.getLanguage())
      // Int fields are widened to Long for binding. The read side narrows them back with toInt(),
      // so the round trip keeps any value that fits in an Int.
      statement.l(7, entity.getNumber().toLong())
      val _tmpNumberCards: Int? = entity.getNumberCards()
      if (_tmpNumberCards == null) {
        statement.r(8)
      } else {
        statement.l(8, _tmpNumberCards.toLong())
      }
      val _tmpDate: Long? = entity.getDate()
      if (_tmpDate == null) {
        statement.r(9)
      } else {
        statement.l(9, _tmpDate)
      }
      val _tmpFrenchDate: Long? = entity.getFrenchDate()
      if (_tmpFrenchDate == null) {
        statement.r(10)
      } else {
        statement.l(10, _tmpFrenchDate)
      }
      statement.j0(11, entity.getSet())
      val _tmpFrenchSet: String? = entity.getFrenchSet()
      if (_tmpFrenchSet == null) {
        statement.r(12)
      } else {
        statement.j0(12, _tmpFrenchSet)
      }
      statement.l(13, entity.getFrenchPicture().toLong())
      statement.l(14, entity.getNbCardsToCollect().toLong())
      statement.l(15, entity.getNbCardsCheck().toLong())
      val _tmpImage: String? = entity.getImage()
      if (_tmpImage == null) {
        statement.r(16)
      } else {
        statement.j0(16, _tmpImage)
      }
      val _tmpLastUpdateDate: Long? = entity.getLastUpdateDate()
      if (_tmpLastUpdateDate == null) {
        statement.r(17)
      } else {
        statement.l(17, _tmpLastUpdateDate)
      }
      statement.j0(18, entity.getFilter())
      statement.j0(19, entity.getCategoryId())
      statement.j0(20, entity.getDatabase())
    }
  }

  private class SerieDeleteAdapter : e_2<SerieEntity>() {
    // SQL statement run for each deleted entity
    override fun b(): String = "DELETE FROM `serie` WHERE `id` = ?"

    // Binds the entity's key to the statement parameter
    override fun a(statement: d_2, entity: SerieEntity) {
      // Deletion matches only on id; the other fields of the passed entity are ignored. An entity
      // whose id is absent deletes nothing.
      statement.j0(1, entity.getId())
    }
  }
}
