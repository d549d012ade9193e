package app.cards

import app.cards.model.CardEntity
import b3.CursorUtil.getColumnIndex
import f3.DatabaseConnection
import f3.DatabaseCursor

// Query routines that read card rows from the database through a connection,
// map each row to a CardEntity, and return the list.
class CardQueries : CardDao {
  companion object {



    /**
     * Passes its arguments straight through in the same order. Parameter binding and row mapping
     * happen in searchCardsByPair2.
     */
    fun madeByPair(
      sql: String,
      pattern: String,
      colorFilter: String,
      connection: DatabaseConnection,
    ): List<CardEntity> = searchCardsByPair2(sql, pattern, colorFilter, connection)

    /**
     * Passes its arguments through unchanged to queryCardsByTexts.
     */
    fun madeByTexts(
      sql: String,
      pattern: String,
      colorFilter: String,
      connection: DatabaseConnection,
    ): List<CardEntity> = queryCardsByTexts(sql, pattern, colorFilter, connection)

    /**
     * Passes its arguments through in the same order to queryCardsByFilters, which is a separate
     * function from queryCardsWithFilters above.
     */
    fun madeByFilters(
      sql: String,
      pattern: String,
      colorFilter: String,
      categoryFilter: String,
      connection: DatabaseConnection,
    ): List<CardEntity> = queryCardsByFilters(sql, pattern, colorFilter, categoryFilter, connection)
  }
}
