/*
 * Writes one card entity into the card table and replaces any existing row that conflicts with it
 * on a unique or primary key. createQuery supplies a statement with 37 placeholders. bind fills
 * each placeholder from the entity in the same order as the column list. Nullable fields are
 * checked one by one and bound as SQL NULL when absent. Room's insert adapter base class prepares
 * the query and calls bind for each entity, so the column list and the placeholder indices must
 * always be changed together.
 */
package app.cards

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.cards.model.CardEntity

public class CardInsertAdapter : EntityInsertAdapter<CardEntity>() {
  /**
   * With INSERT OR REPLACE, SQLite deletes any row that would break a primary key or unique
   * constraint and then inserts this one. A repeated insert therefore overwrites the row instead
   * of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `card` (`id`,`name`,`type`,`rarity`,`picture`,`picture_version`,`picture_credit`,`illustrator`,`explanation`,`override_number`,`force_no_trad`,`french_name`,`french_picture`,`french_explanation`,`color`,`cost`,`power`,`feature`,`effect`,`french_feature`,`french_effect`,`strength`,`lore`,`abilities`,`attribute`,`life`,`counter`,`trigger`,`french_trigger`,`art`,`block_number`,`japanese_name`,`pokemon_number`,`wiki_link`,`tags`,`override_sealed_list_id`,`category_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Placeholder indices are 1-based and follow the column list exactly: id is 1, picture_version
   * is 6, color is 15, and category_id is 37. Any insertion into the column list shifts every
   * later index.
   */
  protected override fun bind(statement: SQLiteStatement, entity: CardEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.type)
    statement.bindText(4, entity.rarity)
    statement.bindText(5, entity.picture)
    // Each nullable property is copied to a local first, so the null check and the bind read the
    // same value. SQLite integers are 64-bit, so Int values are widened with toLong.
    val _tmpPictureVersion: Int? = entity.pictureVersion
    if (_tmpPictureVersion == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpPictureVersion.toLong())
    }
    val _tmpPictureCredit: String? = entity.pictureCredit
    if (_tmpPictureCredit == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpPictureCredit)
    }
    val _tmpIllustrator: String? = entity.illustrator
    if (_tmpIllustrator == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpIllustrator)
    }
    val _tmpExplanation: String? = entity.explanation
    if (_tmpExplanation == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpExplanation)
    }
    val _tmpOverrideNumber: String? = entity.overrideNumber
    if (_tmpOverrideNumber == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpOverrideNumber)
    }
    // forceNoTrad is non-nullable and is always bound as an integer, converted to Int and then to
    // Long.
    val _tmpForceNoTrad: Int = entity.forceNoTrad.toInt()
    statement.bindLong(11, _tmpForceNoTrad.toLong())
    val _tmpFrenchName: String? = entity.frenchName
    if (_tmpFrenchName == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpFrenchName)
    }
    // frenchPicture follows the same integer conversion as forceNoTrad and is never NULL.
    val _tmpFrenchPicture: Int = entity.frenchPicture.toInt()
    statement.bindLong(13, _tmpFrenchPicture.toLong())
    val _tmpFrenchExplanation: String? = entity.frenchExplanation
    if (_tmpFrenchExplanation == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, _tmpFrenchExplanation)
    }
    // color has no null check, so the entity must always carry a value for it.
    statement.bindText(15, entity.color)
    val _tmpCost: Int? = entity.cost
    if (_tmpCost == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpCost.toLong())
    }
    val _tmpPower: Int? = entity.power
    if (_tmpPower == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpPower.toLong())
    }
    statement.bindText(18, entity.feature)
    val _tmpEffect: String? = entity.effect
    if (_tmpEffect == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, _tmpEffect)
    }
    val _tmpFrenchFeature: String? = entity.frenchFeature
    if (_tmpFrenchFeature == null) {
      statement.bindNull(20)
    } else {
      statement.bindText(20, _tmpFrenchFeature)
    }
    val _tmpFrenchEffect: String? = entity.frenchEffect
    if (_tmpFrenchEffect == null) {
      statement.bindNull(21)
    } else {
      statement.bindText(21, _tmpFrenchEffect)
    }
    val _tmpStrength: Int? = entity.strength
    if (_tmpStrength == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmpStrength.toLong())
    }
    val _tmpLore: Int? = entity.lore
    if (_tmpLore == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, _tmpLore.toLong())
    }
    val _tmpAbilities: String? = entity.abilities
    if (_tmpAbilities == null) {
      statement.bindNull(24)
    } else {
      statement.bindText(24, _tmpAbilities)
    }
    val _tmpAttribute: String? = entity.attribute
    if (_tmpAttribute == null) {
      statement.bindNull(25)
    } else {
      statement.bindText(25, _tmpAttribute)
    }
    val _tmpLife: Int? = entity.life
    if (_tmpLife == null) {
      statement.bindNull(26)
    } else {
      statement.bindLong(26, _tmpLife.toLong())
    }
    val _tmpCounter: Int? = entity.counter
    if (_tmpCounter == null) {
      statement.bindNull(27)
    } else {
      statement.bindLong(27, _tmpCounter.toLong())
    }
    val _tmpTrigger: String? = entity.trigger
    if (_tmpTrigger == null) {
      statement.bindNull(28)
    } else {
      statement.bindText(28, _tmpTrigger)
    }
    val _tmpFrenchTrigger: String? = entity.frenchTrigger
    if (_tmpFrenchTrigger == null) {
      statement.bindNull(29)
    } else {
      statement.bindText(29, _tmpFrenchTrigger)
    }
    val _tmpArt: String? = entity.art
    if (_tmpArt == null) {
      statement.bindNull(30)
    } else {
      statement.bindText(30, _tmpArt)
    }
    val _tmpBlockNumber: Int? = entity.blockNumber
    if (_tmpBlockNumber == null) {
      statement.bindNull(31)
    } else {
      statement.bindLong(31, _tmpBlockNumber.toLong())
    }
    val _tmpJapaneseName: String? = entity.japaneseName
    if (_tmpJapaneseName == null) {
      statement.bindNull(32)
    } else {
      statement.bindText(32, _tmpJapaneseName)
    }
    val _tmpPokemonNumber: Int? = entity.pokemonNumber
    if (_tmpPokemonNumber == null) {
      statement.bindNull(33)
    } else {
      statement.bindLong(33, _tmpPokemonNumber.toLong())
    }
    val _tmpWikiLink: String? = entity.wikiLink
    if (_tmpWikiLink == null) {
      statement.bindNull(34)
    } else {
      statement.bindText(34, _tmpWikiLink)
    }
    // The last three columns are non-nullable text and are bound directly.
    statement.bindText(35, entity.tags)
    // The sealedListId property fills the override_sealed_list_id column, so the property name and
    // the column name differ here.
    statement.bindText(36, entity.sealedListId)
    statement.bindText(37, entity.categoryId)
  }
}
