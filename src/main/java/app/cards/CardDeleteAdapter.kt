/*
 * Deletes one card row whose id column equals the entity's id, which is bound to the statement's
 * only placeholder.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.cards.model.CardEntity

public class CardDeleteAdapter : EntityDeleteOrUpdateAdapter<CardEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `card` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: CardEntity) {
    statement.bindText(1, entity.id)
  }
}
