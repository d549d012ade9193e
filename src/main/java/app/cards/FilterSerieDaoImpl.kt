/*
 * Stores per-serie filter settings in the `filter_serie` table through Room: a hide flag plus
 * three text selectors for arts, rarities and tags. Inserts and single-entity deletes go through
 * adapters built once in init. The insert uses INSERT OR REPLACE, and the delete is keyed only on
 * serie_id. The remaining queries prepare their SQL inline. Writes run on a writable connection
 * inside a transaction and reads run read-only, all via performSuspending. An unknown serie gives
 * null from getBySerieId, while an empty table gives an empty list from getAll.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cards.model.FilterSerieEntity
import kotlin.reflect.KClass

@Suppress(names = ["ktlint:standard:class-signature", "ktlint:standard:class-naming", "ktlint:standard:multiline-expression-wrapping"])
public class FilterSerieDaoImpl(
  __db: RoomDatabase,
) : ConfigStoreApi {
  private val __db: RoomDatabase

  private val __insertAdapterOfFilterSerieEntity: EntityInsertAdapter<FilterSerieEntity>

  private val __deleteAdapterOfFilterSerieEntity: EntityDeleteOrUpdateAdapter<FilterSerieEntity>

  init {
    this.__db = __db
    // Binds five placeholders in column order: isHide goes in as an integer and the three
    // selectors as text. OR REPLACE turns a row that collides on a unique constraint into a
    // replacement rather than a failure.
    this.__insertAdapterOfFilterSerieEntity = object : EntityInsertAdapter<FilterSerieEntity>() {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `filter_serie` (`serie_id`,`is_hide`,`arts_selector`,`rarities_selector`,`tags_selector`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: FilterSerieEntity) {
        statement.bindText(1, entity.serieId)
        statement.bindLong(2, entity.isHide.toLong())
        statement.bindText(3, entity.artsSelector)
        statement.bindText(4, entity.raritiesSelector)
        statement.bindText(5, entity.tagsSelector)
      }
    }
    // Only serie_id is bound, so the filter's other fields have no effect on which row is removed.
    this.__deleteAdapterOfFilterSerieEntity = object : EntityDeleteOrUpdateAdapter<FilterSerieEntity>() {
      public override fun createQuery(): String = "DELETE FROM `filter_serie` WHERE `serie_id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: FilterSerieEntity) {
        statement.bindText(1, entity.serieId)
      }
    }
  }

  /**
   * Returns the rowid of the row written.
   */
  public override suspend fun insert(filter: FilterSerieEntity): Long = performSuspending(__db, false, true ) { _connection ->
    __insertAdapterOfFilterSerieEntity.insertAndReturnId(_connection, filter)
  }

  /**
   * All filters are written inside one transaction, and an empty list writes nothing.
   */
  public override suspend fun insertAll(filters: List<FilterSerieEntity>): Unit = performSuspending(__db, false, true ) { _connection ->
    __insertAdapterOfFilterSerieEntity.insert(_connection, filters)
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this serie_id.
   */
  public override suspend fun delete(filter: FilterSerieEntity): Int = performSuspending(__db, false, true ) { _connection ->
    __deleteAdapterOfFilterSerieEntity.handle(_connection, filter)
  }

  /**
   * Runs the serie_id delete for each filter and drops the counts.
   */
  public override suspend fun deleteAll(filters: List<FilterSerieEntity>): Unit = performSuspending(__db, false, true ) { _connection ->
    __deleteAdapterOfFilterSerieEntity.handleMultiple(_connection, filters)
  }

  /**
   * Same effect as delete, but takes the bare id, so no entity has to be built first.
   */
  public override suspend fun deleteBySerieId(serieId: String) {
    return performSuspending(__db, false, true ) { _connection ->
      val _sql: String = "DELETE FROM filter_serie WHERE serie_id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, serieId)
        _stmt.step()
      }
    }
  }

  /**
   * Resolves the five column indices once, then builds one entity per row. The query has no ORDER
   * BY, so rows come back in whatever order SQLite returns them.
   */
  public override suspend fun getAll(): List<FilterSerieEntity> = performSuspending(__db, true, false ) { _connection ->
    val _sql: String = "SELECT * FROM filter_serie"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfSerieId: Int = getColumnIndexOrThrow(_stmt, "serie_id")
      val _columnIndexOfIsHide: Int = getColumnIndexOrThrow(_stmt, "is_hide")
      val _columnIndexOfArtsSelector: Int = getColumnIndexOrThrow(_stmt, "arts_selector")
      val _columnIndexOfRaritiesSelector: Int = getColumnIndexOrThrow(_stmt, "rarities_selector")
      val _columnIndexOfTagsSelector: Int = getColumnIndexOrThrow(_stmt, "tags_selector")
      val _result: MutableList<FilterSerieEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: FilterSerieEntity
        val _tmpSerieId: String
        _tmpSerieId = _stmt.getText(_columnIndexOfSerieId)
        val _tmpIsHide: Int
        // is_hide is read back as an Int, matching the toLong applied when it is bound.
        _tmpIsHide = _stmt.getLong(_columnIndexOfIsHide).toInt()
        val _tmpArtsSelector: String
        _tmpArtsSelector = _stmt.getText(_columnIndexOfArtsSelector)
        val _tmpRaritiesSelector: String
        _tmpRaritiesSelector = _stmt.getText(_columnIndexOfRaritiesSelector)
        val _tmpTagsSelector: String
        _tmpTagsSelector = _stmt.getText(_columnIndexOfTagsSelector)
        _item = FilterSerieEntity(_tmpSerieId,_tmpIsHide,_tmpArtsSelector,_tmpRaritiesSelector,_tmpTagsSelector)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Reads at most the first matching row. No match yields null instead of an exception, unlike
   * getBySerieIdAndCardId on the card-serie table.
   */
  public override suspend fun getBySerieId(serieId: String): FilterSerieEntity? = performSuspending(__db, true, false ) { _connection ->
    val _sql: String = "SELECT * FROM filter_serie WHERE serie_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, serieId)
      val _columnIndexOfSerieId: Int = getColumnIndexOrThrow(_stmt, "serie_id")
      val _columnIndexOfIsHide: Int = getColumnIndexOrThrow(_stmt, "is_hide")
      val _columnIndexOfArtsSelector: Int = getColumnIndexOrThrow(_stmt, "arts_selector")
      val _columnIndexOfRaritiesSelector: Int = getColumnIndexOrThrow(_stmt, "rarities_selector")
      val _columnIndexOfTagsSelector: Int = getColumnIndexOrThrow(_stmt, "tags_selector")
      val _result: FilterSerieEntity?
      if (_stmt.step()) {
        val _tmpSerieId: String
        _tmpSerieId = _stmt.getText(_columnIndexOfSerieId)
        val _tmpIsHide: Int
        _tmpIsHide = _stmt.getLong(_columnIndexOfIsHide).toInt()
        val _tmpArtsSelector: String
        _tmpArtsSelector = _stmt.getText(_columnIndexOfArtsSelector)
        val _tmpRaritiesSelector: String
        _tmpRaritiesSelector = _stmt.getText(_columnIndexOfRaritiesSelector)
        val _tmpTagsSelector: String
        _tmpTagsSelector = _stmt.getText(_columnIndexOfTagsSelector)
        _result = FilterSerieEntity(_tmpSerieId,_tmpIsHide,_tmpArtsSelector,_tmpRaritiesSelector,_tmpTagsSelector)
      } else {
        _result = null
      }
      _result
    }
  }

  public companion object {
    /**
     * Empty because every field is stored as plain text or integer, so no converter is required.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
