package app.cards

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cards.model.CardEntity

/**
 * Each companion method prepares, binds, reads and closes one statement per call, so a call holds
 * no state and leaves no open statement on the connection.
 */
public class CardQueries : CardDao {
  public companion object {
    // Runs a card query whose four placeholders all take the same term.
    @JvmStatic
    public fun searchCardsByTerm(
      sql: String,
      term: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // The statement is prepared before the try block, so a failure in prepare (bad SQL, unknown
      // column in the query) is thrown without reaching the finally block; nothing needs closing
      // in that case.
      val statement: SQLiteStatement = _connection.prepare(sql)
      // Declared without a value and assigned inside the try. The return below is only reached
      // when the try block finished, so the list is always assigned by then.
      val list: MutableList<CardEntity>
      try {
        // Placeholders are numbered from 1. The SQL must contain exactly four parameters, and
        // every one of them receives the same term. A query with fewer placeholders makes a bind
        // fail with an out-of-range index. A query with more leaves the extra ones unbound, and
        // SQLite treats them as NULL.
        statement.bindText(1, term)
        statement.bindText(2, term)
        statement.bindText(3, term)
        statement.bindText(4, term)
        // Column positions are looked up by name once, before stepping, and reused for every row.
        // The query may list its columns in any order, but each of these names must appear in the
        // result. A missing one throws here, before any row is read, and the finally block still
        // closes the statement.
        val indexOfId = getColumnIndexOrThrow(statement, "id")
        val indexOfName = getColumnIndexOrThrow(statement, "name")
        val indexOfType = getColumnIndexOrThrow(statement, "type")
        val indexOfRarity = getColumnIndexOrThrow(statement, "rarity")
        val indexOfPicture = getColumnIndexOrThrow(statement, "picture")
        val indexOfPictureVersion = getColumnIndexOrThrow(statement, "picture_version")
        val indexOfPictureCredit = getColumnIndexOrThrow(statement, "picture_credit")
        val indexOfIllustrator = getColumnIndexOrThrow(statement, "illustrator")
        val indexOfExplanation = getColumnIndexOrThrow(statement, "explanation")
        val indexOfOverrideNumber = getColumnIndexOrThrow(statement, "override_number")
        val indexOfForceNoTrad = getColumnIndexOrThrow(statement, "force_no_trad")
        val indexOfFrenchName = getColumnIndexOrThrow(statement, "french_name")
        val indexOfFrenchPicture = getColumnIndexOrThrow(statement, "french_picture")
        val indexOfFrenchExplanation = getColumnIndexOrThrow(statement, "french_explanation")
        val indexOfColor = getColumnIndexOrThrow(statement, "color")
        val indexOfCost = getColumnIndexOrThrow(statement, "cost")
        val indexOfPower = getColumnIndexOrThrow(statement, "power")
        val indexOfFeature = getColumnIndexOrThrow(statement, "feature")
        val indexOfEffect = getColumnIndexOrThrow(statement, "effect")
        val indexOfFrenchFeature = getColumnIndexOrThrow(statement, "french_feature")
        val indexOfFrenchEffect = getColumnIndexOrThrow(statement, "french_effect")
        val indexOfStrength = getColumnIndexOrThrow(statement, "strength")
        val indexOfLore = getColumnIndexOrThrow(statement, "lore")
        val indexOfAbilities = getColumnIndexOrThrow(statement, "abilities")
        val indexOfAttribute = getColumnIndexOrThrow(statement, "attribute")
        val indexOfLife = getColumnIndexOrThrow(statement, "life")
        val indexOfCounter = getColumnIndexOrThrow(statement, "counter")
        val indexOfTrigger = getColumnIndexOrThrow(statement, "trigger")
        val indexOfFrenchTrigger = getColumnIndexOrThrow(statement, "french_trigger")
        val indexOfArt = getColumnIndexOrThrow(statement, "art")
        val indexOfBlockNumber = getColumnIndexOrThrow(statement, "block_number")
        val indexOfJapaneseName = getColumnIndexOrThrow(statement, "japanese_name")
        val indexOfPokemonNumber = getColumnIndexOrThrow(statement, "pokemon_number")
        val indexOfWikiLink = getColumnIndexOrThrow(statement, "wiki_link")
        val indexOfTags = getColumnIndexOrThrow(statement, "tags")
        val indexOfOverrideSealedListId = getColumnIndexOrThrow(statement, "override_sealed_list_id")
        val indexOfCategoryId = getColumnIndexOrThrow(statement, "category_id")
        // Created only after all lookups succeed. A query that matches no rows returns this empty
        // list, never null.
        list = ArrayList()
        // Each step() advances to the next row and returns false after the last one. Rows are
        // added in the order the query returns them, so any ordering must come from the SQL.
        while (statement.step()) {
          val id = statement.getText(indexOfId)
          val name = statement.getText(indexOfName)
          val type = statement.getText(indexOfType)
          val rarity = statement.getText(indexOfRarity)
          val picture = statement.getText(indexOfPicture)
          // Nullable integer columns are tested with isNull first, because SQLite's integer read
          // returns 0 for NULL and that would be indistinguishable from a stored 0. toInt keeps
          // only the low 32 bits: a stored 4294967297 becomes 1.
          val pictureVersion: Int? =
              if (statement.isNull(indexOfPictureVersion)) null else statement.getLong(indexOfPictureVersion).toInt()
          val pictureCredit: String? =
              if (statement.isNull(indexOfPictureCredit)) null else statement.getText(indexOfPictureCredit)
          val illustrator: String? =
              if (statement.isNull(indexOfIllustrator)) null else statement.getText(indexOfIllustrator)
          val explanation: String? =
              if (statement.isNull(indexOfExplanation)) null else statement.getText(indexOfExplanation)
          val overrideNumber: String? =
              if (statement.isNull(indexOfOverrideNumber)) null else statement.getText(indexOfOverrideNumber)
          // No isNull check here. A NULL in this column is read as 0 rather than null, and the
          // value reaches CardEntity as a plain Int.
          val forceNoTrad = statement.getLong(indexOfForceNoTrad).toInt()
          val frenchName: String? =
              if (statement.isNull(indexOfFrenchName)) null else statement.getText(indexOfFrenchName)
          // Same as the column above: NULL reads as 0, and values outside the Int range are
          // truncated by toInt.
          val frenchPicture = statement.getLong(indexOfFrenchPicture).toInt()
          val frenchExplanation: String? =
              if (statement.isNull(indexOfFrenchExplanation)) null else statement.getText(indexOfFrenchExplanation)
          val color = statement.getText(indexOfColor)
          val cost: Int? = if (statement.isNull(indexOfCost)) null else statement.getLong(indexOfCost).toInt()
          val power: Int? = if (statement.isNull(indexOfPower)) null else statement.getLong(indexOfPower).toInt()
          val feature = statement.getText(indexOfFeature)
          val effect: String? = if (statement.isNull(indexOfEffect)) null else statement.getText(indexOfEffect)
          val frenchFeature: String? =
              if (statement.isNull(indexOfFrenchFeature)) null else statement.getText(indexOfFrenchFeature)
          val frenchEffect: String? =
              if (statement.isNull(indexOfFrenchEffect)) null else statement.getText(indexOfFrenchEffect)
          val strength: Int? =
              if (statement.isNull(indexOfStrength)) null else statement.getLong(indexOfStrength).toInt()
          val lore: Int? = if (statement.isNull(indexOfLore)) null else statement.getLong(indexOfLore).toInt()
          val abilities: String? =
              if (statement.isNull(indexOfAbilities)) null else statement.getText(indexOfAbilities)
          val attribute: String? =
              if (statement.isNull(indexOfAttribute)) null else statement.getText(indexOfAttribute)
          val life: Int? = if (statement.isNull(indexOfLife)) null else statement.getLong(indexOfLife).toInt()
          val counter: Int? =
              if (statement.isNull(indexOfCounter)) null else statement.getLong(indexOfCounter).toInt()
          val trigger: String? = if (statement.isNull(indexOfTrigger)) null else statement.getText(indexOfTrigger)
          val frenchTrigger: String? =
              if (statement.isNull(indexOfFrenchTrigger)) null else statement.getText(indexOfFrenchTrigger)
          val art: String? = if (statement.isNull(indexOfArt)) null else statement.getText(indexOfArt)
          val blockNumber: Int? =
              if (statement.isNull(indexOfBlockNumber)) null else statement.getLong(indexOfBlockNumber).toInt()
          val japaneseName: String? =
              if (statement.isNull(indexOfJapaneseName)) null else statement.getText(indexOfJapaneseName)
          val pokemonNumber: Int? =
              if (statement.isNull(indexOfPokemonNumber)) null else statement.getLong(indexOfPokemonNumber).toInt()
          val wikiLink: String? =
              if (statement.isNull(indexOfWikiLink)) null else statement.getText(indexOfWikiLink)
          // These three text columns are read without an isNull check, unlike the optional text
          // columns above. The result relies on the stored value not being NULL.
          val tags = statement.getText(indexOfTags)
          val overrideSealedListId = statement.getText(indexOfOverrideSealedListId)
          val categoryId = statement.getText(indexOfCategoryId)
          // Arguments are positional and must follow CardEntity's parameter order exactly. Several
          // neighbours share a type, for example the many String? fields, so a swap would still
          // compile but store values in the wrong fields.
          list.add(
            CardEntity(
              id,
              name,
              type,
              rarity,
              picture,
              pictureVersion,
              pictureCredit,
              illustrator,
              explanation,
              overrideNumber,
              forceNoTrad,
              frenchName,
              frenchPicture,
              frenchExplanation,
              color,
              cost,
              power,
              feature,
              effect,
              frenchFeature,
              frenchEffect,
              strength,
              lore,
              abilities,
              attribute,
              life,
              counter,
              trigger,
              frenchTrigger,
              art,
              blockNumber,
              japaneseName,
              pokemonNumber,
              wikiLink,
              tags,
              overrideSealedListId,
              categoryId
            )
          )
        }
      } finally {
        // Runs on success and on any exception from binding, index lookup, stepping or
        // construction. The statement is released in both cases, and the exception still
        // propagates to the caller.
        statement.close()
      }
      // Returns every row read. No rows are dropped or deduplicated, so duplicate matches from the
      // SQL appear twice.
      return list
    }

    // Runs a card query with one key placeholder followed by four placeholders for the same term.
    @JvmStatic
    public fun searchCardsByKeyAndTerm(
      sql: String,
      key: String,
      term: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // Preparing happens outside the try, so a prepare failure propagates without entering the
      // finally block.
      val statement: SQLiteStatement = _connection.prepare(sql)
      val list: MutableList<CardEntity>
      try {
        // Placeholder 1 takes the key and placeholders 2 to 5 take the term. The SQL must put the
        // key parameter first; swapping the order in the query would match the key against the
        // term columns.
        statement.bindText(1, key)
        statement.bindText(2, term)
        statement.bindText(3, term)
        statement.bindText(4, term)
        statement.bindText(5, term)
        // Positions are resolved by name once per call. Each listed column must be present in the
        // result set or this throws before any row is read.
        val indexOfId = getColumnIndexOrThrow(statement, "id")
        val indexOfName = getColumnIndexOrThrow(statement, "name")
        val indexOfType = getColumnIndexOrThrow(statement, "type")
        val indexOfRarity = getColumnIndexOrThrow(statement, "rarity")
        val indexOfPicture = getColumnIndexOrThrow(statement, "picture")
        val indexOfPictureVersion = getColumnIndexOrThrow(statement, "picture_version")
        val indexOfPictureCredit = getColumnIndexOrThrow(statement, "picture_credit")
        val indexOfIllustrator = getColumnIndexOrThrow(statement, "illustrator")
        val indexOfExplanation = getColumnIndexOrThrow(statement, "explanation")
        val indexOfOverrideNumber = getColumnIndexOrThrow(statement, "override_number")
        val indexOfForceNoTrad = getColumnIndexOrThrow(statement, "force_no_trad")
        val indexOfFrenchName = getColumnIndexOrThrow(statement, "french_name")
        val indexOfFrenchPicture = getColumnIndexOrThrow(statement, "french_picture")
        val indexOfFrenchExplanation = getColumnIndexOrThrow(statement, "french_explanation")
        val indexOfColor = getColumnIndexOrThrow(statement, "color")
        val indexOfCost = getColumnIndexOrThrow(statement, "cost")
        val indexOfPower = getColumnIndexOrThrow(statement, "power")
        val indexOfFeature = getColumnIndexOrThrow(statement, "feature")
        val indexOfEffect = getColumnIndexOrThrow(statement, "effect")
        val indexOfFrenchFeature = getColumnIndexOrThrow(statement, "french_feature")
        val indexOfFrenchEffect = getColumnIndexOrThrow(statement, "french_effect")
        val indexOfStrength = getColumnIndexOrThrow(statement, "strength")
        val indexOfLore = getColumnIndexOrThrow(statement, "lore")
        val indexOfAbilities = getColumnIndexOrThrow(statement, "abilities")
        val indexOfAttribute = getColumnIndexOrThrow(statement, "attribute")
        val indexOfLife = getColumnIndexOrThrow(statement, "life")
        val indexOfCounter = getColumnIndexOrThrow(statement, "counter")
        val indexOfTrigger = getColumnIndexOrThrow(statement, "trigger")
        val indexOfFrenchTrigger = getColumnIndexOrThrow(statement, "french_trigger")
        val indexOfArt = getColumnIndexOrThrow(statement, "art")
        val indexOfBlockNumber = getColumnIndexOrThrow(statement, "block_number")
        val indexOfJapaneseName = getColumnIndexOrThrow(statement, "japanese_name")
        val indexOfPokemonNumber = getColumnIndexOrThrow(statement, "pokemon_number")
        val indexOfWikiLink = getColumnIndexOrThrow(statement, "wiki_link")
        val indexOfTags = getColumnIndexOrThrow(statement, "tags")
        val indexOfOverrideSealedListId = getColumnIndexOrThrow(statement, "override_sealed_list_id")
        val indexOfCategoryId = getColumnIndexOrThrow(statement, "category_id")
        // An empty result produces an empty list, never null.
        list = ArrayList()
        // Row order is whatever the SQL yields; nothing here sorts the rows.
        while (statement.step()) {
          val id = statement.getText(indexOfId)
          val name = statement.getText(indexOfName)
          val type = statement.getText(indexOfType)
          val rarity = statement.getText(indexOfRarity)
          val picture = statement.getText(indexOfPicture)
          // Checking isNull first keeps NULL distinct from 0, because an integer read of NULL
          // gives 0. toInt truncates to 32 bits: 4294967297 becomes 1.
          val pictureVersion: Int? =
              if (statement.isNull(indexOfPictureVersion)) null else statement.getLong(indexOfPictureVersion).toInt()
          val pictureCredit: String? =
              if (statement.isNull(indexOfPictureCredit)) null else statement.getText(indexOfPictureCredit)
          val illustrator: String? =
              if (statement.isNull(indexOfIllustrator)) null else statement.getText(indexOfIllustrator)
          val explanation: String? =
              if (statement.isNull(indexOfExplanation)) null else statement.getText(indexOfExplanation)
          val overrideNumber: String? =
              if (statement.isNull(indexOfOverrideNumber)) null else statement.getText(indexOfOverrideNumber)
          // Read without a null check, so NULL here becomes 0.
          val forceNoTrad = statement.getLong(indexOfForceNoTrad).toInt()
          val frenchName: String? =
              if (statement.isNull(indexOfFrenchName)) null else statement.getText(indexOfFrenchName)
          // NULL here also becomes 0, and toInt truncates out-of-range values.
          val frenchPicture = statement.getLong(indexOfFrenchPicture).toInt()
          val frenchExplanation: String? =
              if (statement.isNull(indexOfFrenchExplanation)) null else statement.getText(indexOfFrenchExplanation)
          val color = statement.getText(indexOfColor)
          val cost: Int? = if (statement.isNull(indexOfCost)) null else statement.getLong(indexOfCost).toInt()
          val power: Int? = if (statement.isNull(indexOfPower)) null else statement.getLong(indexOfPower).toInt()
          val feature = statement.getText(indexOfFeature)
          val effect: String? = if (statement.isNull(indexOfEffect)) null else statement.getText(indexOfEffect)
          val frenchFeature: String? =
              if (statement.isNull(indexOfFrenchFeature)) null else statement.getText(indexOfFrenchFeature)
          val frenchEffect: String? =
              if (statement.isNull(indexOfFrenchEffect)) null else statement.getText(indexOfFrenchEffect)
          val strength: Int? =
              if (statement.isNull(indexOfStrength)) null else statement.getLong(indexOfStrength).toInt()
          val lore: Int? = if (statement.isNull(indexOfLore)) null else statement.getLong(indexOfLore).toInt()
          val abilities: String? =
              if (statement.isNull(indexOfAbilities)) null else statement.getText(indexOfAbilities)
          val attribute: String? =
              if (statement.isNull(indexOfAttribute)) null else statement.getText(indexOfAttribute)
          val life: Int? = if (statement.isNull(indexOfLife)) null else statement.getLong(indexOfLife).toInt()
          val counter: Int? =
              if (statement.isNull(indexOfCounter)) null else statement.getLong(indexOfCounter).toInt()
          val trigger: String? = if (statement.isNull(indexOfTrigger)) null else statement.getText(indexOfTrigger)
          val frenchTrigger: String? =
              if (statement.isNull(indexOfFrenchTrigger)) null else statement.getText(indexOfFrenchTrigger)
          val art: String? = if (statement.isNull(indexOfArt)) null else statement.getText(indexOfArt)
          val blockNumber: Int? =
              if (statement.isNull(indexOfBlockNumber)) null else statement.getLong(indexOfBlockNumber).toInt()
          val japaneseName: String? =
              if (statement.isNull(indexOfJapaneseName)) null else statement.getText(indexOfJapaneseName)
          val pokemonNumber: Int? =
              if (statement.isNull(indexOfPokemonNumber)) null else statement.getLong(indexOfPokemonNumber).toInt()
          val wikiLink: String? =
              if (statement.isNull(indexOfWikiLink)) null else statement.getText(indexOfWikiLink)
          // Read without a null check; these columns are expected to hold text on every row.
          val tags = statement.getText(indexOfTags)
          val overrideSealedListId = statement.getText(indexOfOverrideSealedListId)
          val categoryId = statement.getText(indexOfCategoryId)
          // The constructor takes its arguments by position. This order must match CardEntity's
          // parameters, since adjacent same-typed fields would compile even if swapped.
          list.add(
            CardEntity(
              id,
              name,
              type,
              rarity,
              picture,
              pictureVersion,
              pictureCredit,
              illustrator,
              explanation,
              overrideNumber,
              forceNoTrad,
              frenchName,
              frenchPicture,
              frenchExplanation,
              color,
              cost,
              power,
              feature,
              effect,
              frenchFeature,
              frenchEffect,
              strength,
              lore,
              abilities,
              attribute,
              life,
              counter,
              trigger,
              frenchTrigger,
              art,
              blockNumber,
              japaneseName,
              pokemonNumber,
              wikiLink,
              tags,
              overrideSealedListId,
              categoryId
            )
          )
        }
      } finally {
        // Always closes the statement, whether the loop finished or threw. Exceptions still reach
        // the caller.
        statement.close()
      }
      return list
    }

    // Runs a card query whose four placeholders all take the same keyword.
    @JvmStatic
    public fun searchCardsByKeyword(
      sql: String,
      keyword: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // A prepare failure is thrown before the try, so there is no statement to close.
      val statement: SQLiteStatement = _connection.prepare(sql)
      val list: MutableList<CardEntity>
      try {
        // All four placeholders, counted from 1, receive the same keyword. The SQL must declare
        // exactly four, since missing extras stay NULL and a fifth bind index would be out of
        // range.
        statement.bindText(1, keyword)
        statement.bindText(2, keyword)
        statement.bindText(3, keyword)
        statement.bindText(4, keyword)
        // The lookup fails fast when a required column name is absent from the query's result,
        // before any row is built.
        val indexOfId = getColumnIndexOrThrow(statement, "id")
        val indexOfName = getColumnIndexOrThrow(statement, "name")
        val indexOfType = getColumnIndexOrThrow(statement, "type")
        val indexOfRarity = getColumnIndexOrThrow(statement, "rarity")
        val indexOfPicture = getColumnIndexOrThrow(statement, "picture")
        val indexOfPictureVersion = getColumnIndexOrThrow(statement, "picture_version")
        val indexOfPictureCredit = getColumnIndexOrThrow(statement, "picture_credit")
        val indexOfIllustrator = getColumnIndexOrThrow(statement, "illustrator")
        val indexOfExplanation = getColumnIndexOrThrow(statement, "explanation")
        val indexOfOverrideNumber = getColumnIndexOrThrow(statement, "override_number")
        val indexOfForceNoTrad = getColumnIndexOrThrow(statement, "force_no_trad")
        val indexOfFrenchName = getColumnIndexOrThrow(statement, "french_name")
        val indexOfFrenchPicture = getColumnIndexOrThrow(statement, "french_picture")
        val indexOfFrenchExplanation = getColumnIndexOrThrow(statement, "french_explanation")
        val indexOfColor = getColumnIndexOrThrow(statement, "color")
        val indexOfCost = getColumnIndexOrThrow(statement, "cost")
        val indexOfPower = getColumnIndexOrThrow(statement, "power")
        val indexOfFeature = getColumnIndexOrThrow(statement, "feature")
        val indexOfEffect = getColumnIndexOrThrow(statement, "effect")
        val indexOfFrenchFeature = getColumnIndexOrThrow(statement, "french_feature")
        val indexOfFrenchEffect = getColumnIndexOrThrow(statement, "french_effect")
        val indexOfStrength = getColumnIndexOrThrow(statement, "strength")
        val indexOfLore = getColumnIndexOrThrow(statement, "lore")
        val indexOfAbilities = getColumnIndexOrThrow(statement, "abilities")
        val indexOfAttribute = getColumnIndexOrThrow(statement, "attribute")
        val indexOfLife = getColumnIndexOrThrow(statement, "life")
        val indexOfCounter = getColumnIndexOrThrow(statement, "counter")
        val indexOfTrigger = getColumnIndexOrThrow(statement, "trigger")
        val indexOfFrenchTrigger = getColumnIndexOrThrow(statement, "french_trigger")
        val indexOfArt = getColumnIndexOrThrow(statement, "art")
        val indexOfBlockNumber = getColumnIndexOrThrow(statement, "block_number")
        val indexOfJapaneseName = getColumnIndexOrThrow(statement, "japanese_name")
        val indexOfPokemonNumber = getColumnIndexOrThrow(statement, "pokemon_number")
        val indexOfWikiLink = getColumnIndexOrThrow(statement, "wiki_link")
        val indexOfTags = getColumnIndexOrThrow(statement, "tags")
        val indexOfOverrideSealedListId = getColumnIndexOrThrow(statement, "override_sealed_list_id")
        val indexOfCategoryId = getColumnIndexOrThrow(statement, "category_id")
        // A query with no matches yields this empty list.
        list = ArrayList()
        // Rows are kept in the order the statement returns them.
        while (statement.step()) {
          val id = statement.getText(indexOfId)
          val name = statement.getText(indexOfName)
          val type = statement.getText(indexOfType)
          val rarity = statement.getText(indexOfRarity)
          val picture = statement.getText(indexOfPicture)
          // The isNull guard keeps NULL as null instead of the 0 an integer read would give.
          // Stored values beyond the Int range wrap, for example 4294967297 becomes 1.
          val pictureVersion: Int? =
              if (statement.isNull(indexOfPictureVersion)) null else statement.getLong(indexOfPictureVersion).toInt()
          val pictureCredit: String? =
              if (statement.isNull(indexOfPictureCredit)) null else statement.getText(indexOfPictureCredit)
          val illustrator: String? =
              if (statement.isNull(indexOfIllustrator)) null else statement.getText(indexOfIllustrator)
          val explanation: String? =
              if (statement.isNull(indexOfExplanation)) null else statement.getText(indexOfExplanation)
          val overrideNumber: String? =
              if (statement.isNull(indexOfOverrideNumber)) null else statement.getText(indexOfOverrideNumber)
          // No null guard: NULL is read as 0.
          val forceNoTrad = statement.getLong(indexOfForceNoTrad).toInt()
          val frenchName: String? =
              if (statement.isNull(indexOfFrenchName)) null else statement.getText(indexOfFrenchName)
          // No null guard: NULL is read as 0.
          val frenchPicture = statement.getLong(indexOfFrenchPicture).toInt()
          val frenchExplanation: String? =
              if (statement.isNull(indexOfFrenchExplanation)) null else statement.getText(indexOfFrenchExplanation)
          val color = statement.getText(indexOfColor)
          val cost: Int? = if (statement.isNull(indexOfCost)) null else statement.getLong(indexOfCost).toInt()
          val power: Int? = if (statement.isNull(indexOfPower)) null else statement.getLong(indexOfPower).toInt()
          val feature = statement.getText(indexOfFeature)
          val effect: String? = if (statement.isNull(indexOfEffect)) null else statement.getText(indexOfEffect)
          val frenchFeature: String? =
              if (statement.isNull(indexOfFrenchFeature)) null else statement.getText(indexOfFrenchFeature)
          val frenchEffect: String? =
              if (statement.isNull(indexOfFrenchEffect)) null else statement.getText(indexOfFrenchEffect)
          val strength: Int? =
              if (statement.isNull(indexOfStrength)) null else statement.getLong(indexOfStrength).toInt()
          val lore: Int? = if (statement.isNull(indexOfLore)) null else statement.getLong(indexOfLore).toInt()
          val abilities: String? =
              if (statement.isNull(indexOfAbilities)) null else statement.getText(indexOfAbilities)
          val attribute: String? =
              if (statement.isNull(indexOfAttribute)) null else statement.getText(indexOfAttribute)
          val life: Int? = if (statement.isNull(indexOfLife)) null else statement.getLong(indexOfLife).toInt()
          val counter: Int? =
              if (statement.isNull(indexOfCounter)) null else statement.getLong(indexOfCounter).toInt()
          val trigger: String? = if (statement.isNull(indexOfTrigger)) null else statement.getText(indexOfTrigger)
          val frenchTrigger: String? =
              if (statement.isNull(indexOfFrenchTrigger)) null else statement.getText(indexOfFrenchTrigger)
          val art: String? = if (statement.isNull(indexOfArt)) null else statement.getText(indexOfArt)
          val blockNumber: Int? =
              if (statement.isNull(indexOfBlockNumber)) null else statement.getLong(indexOfBlockNumber).toInt()
          val japaneseName: String? =
              if (statement.isNull(indexOfJapaneseName)) null else statement.getText(indexOfJapaneseName)
          val pokemonNumber: Int? =
              if (statement.isNull(indexOfPokemonNumber)) null else statement.getLong(indexOfPokemonNumber).toInt()
          val wikiLink: String? =
              if (statement.isNull(indexOfWikiLink)) null else statement.getText(indexOfWikiLink)
          // Read as non-null text, with no isNull check.
          val tags = statement.getText(indexOfTags)
          val overrideSealedListId = statement.getText(indexOfOverrideSealedListId)
          val categoryId = statement.getText(indexOfCategoryId)
          // Argument order must match CardEntity's constructor, because positional arguments of
          // the same type would not be caught if swapped.
          list.add(
            CardEntity(
              id,
              name,
              type,
              rarity,
              picture,
              pictureVersion,
              pictureCredit,
              illustrator,
              explanation,
              overrideNumber,
              forceNoTrad,
              frenchName,
              frenchPicture,
              frenchExplanation,
              color,
              cost,
              power,
              feature,
              effect,
              frenchFeature,
              frenchEffect,
              strength,
              lore,
              abilities,
              attribute,
              life,
              counter,
              trigger,
              frenchTrigger,
              art,
              blockNumber,
              japaneseName,
              pokemonNumber,
              wikiLink,
              tags,
              overrideSealedListId,
              categoryId
            )
          )
        }
      } finally {
        // Releases the statement on both normal completion and exceptions, and the exception is
        // rethrown to the caller.
        statement.close()
      }
      // Reached only after the loop completes, so the list holds every matching row.
      return list
    }
  }
}
