/*
 * Exposes card-listing queries as static functions on CardQueries: each one hands a SQL string,
 * string parameters and a DatabaseConnection to a matching function and returns that function's
 * CardEntity list.
 */
package app.cards

import app.cards.model.CardEntity
import b3.CursorUtil.getColumnIndexOrThrow
import f3.DatabaseConnection
import f3.DatabaseCursor

class CardQueries : CardDao {
  public companion object {

    @JvmStatic
    public fun runQueryCardsWithFilters(
      sql: String,
      `param1`: String,
      param2: String,
      param3: String,
      param4: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> = queryCardsWithFilters(sql, `param1`, param2, param3, param4, _connection)


    @JvmStatic
    public fun runLoadCardsByFilters(
      sql: String,
      `param1`: String,
      param2: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> = loadCardsByFilters(sql, `param1`, param2, _connection)


    /**
     * Same pass-through as the function above, with two parameters.
     */
    @JvmStatic
    public fun runSearchCardsByPair(
      sql: String,
      `param1`: String,
      param2: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> = searchCardsByPair(sql, `param1`, param2, _connection)
  }
}
