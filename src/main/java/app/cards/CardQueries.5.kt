package app.cards

import app.cards.model.CardEntity
import b3.CursorUtil.getColumnIndexOrThrow
import f3.DatabaseConnection
import f3.DatabaseCursor

/**
 * Each reader prepares its own statement from the caller's SQL, binds text arguments to fixed
 * positions, and maps every row to a CardEntity. The caller owns the connection, but each method
 * owns and closes the statement it prepares.
 */
class CardQueries : CardDao {
  public companion object {
    // The last argument fills the remaining four placeholders of the query.
    @JvmStatic
    public fun queryCardsWithFilters(
      sql: String,
      `param1`: String,
      param2: String,
      param3: String,
      param4: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> {
      val _sql: String = sql
      // The statement is prepared outside the try block. If prepare itself throws, there is
      // nothing to close, and the finally block is never entered.
      val _stmt: DatabaseCursor = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // Bind positions start at 1, not 0, and each index must match its placeholder's position
        // in the SQL text.
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 2
        _stmt.bindText(_argIndex, param2)
        _argIndex = 3
        _stmt.bindText(_argIndex, param3)
        _argIndex = 4
        _stmt.bindText(_argIndex, param4)
        _argIndex = 5
        // Slots 4 through 7 all take param4, so the query text must hold exactly seven
        // placeholders, and its last four must expect the same value. Reordering the SQL so that
        // another argument falls in that range would silently bind the wrong text.
        _stmt.bindText(_argIndex, param4)
        _argIndex = 6
        _stmt.bindText(_argIndex, param4)
        _argIndex = 7
        _stmt.bindText(_argIndex, param4)
        // Each column is looked up by name once, before the row loop, and the index is reused for
        // every row. If the query does not return a column with this exact name, the lookup throws
        // before any row is read, and the finally block still closes the statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRarity: Int = getColumnIndexOrThrow(_stmt, "rarity")
        val _columnIndexOfPicture: Int = getColumnIndexOrThrow(_stmt, "picture")
        val _columnIndexOfPictureVersion: Int = getColumnIndexOrThrow(_stmt, "picture_version")
        val _columnIndexOfPictureCredit: Int = getColumnIndexOrThrow(_stmt, "picture_credit")
        val _columnIndexOfIllustrator: Int = getColumnIndexOrThrow(_stmt, "illustrator")
        val _columnIndexOfExplanation: Int = getColumnIndexOrThrow(_stmt, "explanation")
        val _columnIndexOfOverrideNumber: Int = getColumnIndexOrThrow(_stmt, "override_number")
        val _columnIndexOfForceNoTrad: Int = getColumnIndexOrThrow(_stmt, "force_no_trad")
        val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
        val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
        val _columnIndexOfFrenchExplanation: Int = getColumnIndexOrThrow(_stmt, "french_explanation")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfCost: Int = getColumnIndexOrThrow(_stmt, "cost")
        val _columnIndexOfPower: Int = getColumnIndexOrThrow(_stmt, "power")
        val _columnIndexOfFeature: Int = getColumnIndexOrThrow(_stmt, "feature")
        val _columnIndexOfEffect: Int = getColumnIndexOrThrow(_stmt, "effect")
        val _columnIndexOfFrenchFeature: Int = getColumnIndexOrThrow(_stmt, "french_feature")
        val _columnIndexOfFrenchEffect: Int = getColumnIndexOrThrow(_stmt, "french_effect")
        val _columnIndexOfStrength: Int = getColumnIndexOrThrow(_stmt, "strength")
        val _columnIndexOfLore: Int = getColumnIndexOrThrow(_stmt, "lore")
        val _columnIndexOfAbilities: Int = getColumnIndexOrThrow(_stmt, "abilities")
        val _columnIndexOfAttribute: Int = getColumnIndexOrThrow(_stmt, "attribute")
        val _columnIndexOfLife: Int = getColumnIndexOrThrow(_stmt, "life")
        val _columnIndexOfCounter: Int = getColumnIndexOrThrow(_stmt, "counter")
        val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
        val _columnIndexOfFrenchTrigger: Int = getColumnIndexOrThrow(_stmt, "french_trigger")
        val _columnIndexOfArt: Int = getColumnIndexOrThrow(_stmt, "art")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfJapaneseName: Int = getColumnIndexOrThrow(_stmt, "japanese_name")
        val _columnIndexOfPokemonNumber: Int = getColumnIndexOrThrow(_stmt, "pokemon_number")
        val _columnIndexOfWikiLink: Int = getColumnIndexOrThrow(_stmt, "wiki_link")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfOverrideSealedListId: Int = getColumnIndexOrThrow(_stmt, "override_sealed_list_id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        // Rows are appended in the order the cursor returns them, so any sorting comes from the
        // SQL alone.
        val _result: MutableList<CardEntity> = mutableListOf()
        // Each step advances to the next row until it returns false. If the query matches no rows,
        // the loop never runs and an empty list is returned.
        while (_stmt.step()) {
          val _item: CardEntity
          val _tmpId: String
          // The text columns read without an isNull check are assumed to be never null. Only the
          // columns guarded by isNull may map to null fields.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpRarity: String
          _tmpRarity = _stmt.getText(_columnIndexOfRarity)
          val _tmpPicture: String
          _tmpPicture = _stmt.getText(_columnIndexOfPicture)
          val _tmpPictureVersion: Int?
          if (_stmt.isNull(_columnIndexOfPictureVersion)) {
            _tmpPictureVersion = null
          } else {
            // The stored integer is read as a Long and narrowed with toInt, which keeps only the
            // low 32 bits. For example, 4294967297 would become 1, so values must stay within Int
            // range to survive the read.
            _tmpPictureVersion = _stmt.getLong(_columnIndexOfPictureVersion).toInt()
          }
          val _tmpPictureCredit: String?
          if (_stmt.isNull(_columnIndexOfPictureCredit)) {
            _tmpPictureCredit = null
          } else {
            _tmpPictureCredit = _stmt.getText(_columnIndexOfPictureCredit)
          }
          val _tmpIllustrator: String?
          if (_stmt.isNull(_columnIndexOfIllustrator)) {
            _tmpIllustrator = null
          } else {
            _tmpIllustrator = _stmt.getText(_columnIndexOfIllustrator)
          }
          val _tmpExplanation: String?
          if (_stmt.isNull(_columnIndexOfExplanation)) {
            _tmpExplanation = null
          } else {
            _tmpExplanation = _stmt.getText(_columnIndexOfExplanation)
          }
          val _tmpOverrideNumber: String?
          if (_stmt.isNull(_columnIndexOfOverrideNumber)) {
            _tmpOverrideNumber = null
          } else {
            _tmpOverrideNumber = _stmt.getText(_columnIndexOfOverrideNumber)
          }
          val _tmpForceNoTrad: Int
          // Nothing checks this column for null before reading it, so the column is expected to
          // always hold a value. Its Long is narrowed to Int the same way as the other integer
          // columns.
          _tmpForceNoTrad = _stmt.getLong(_columnIndexOfForceNoTrad).toInt()
          val _tmpFrenchName: String?
          if (_stmt.isNull(_columnIndexOfFrenchName)) {
            _tmpFrenchName = null
          } else {
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
          }
          val _tmpFrenchPicture: Int
          // This column is read without a null check and converted to a non-null Int. A nullable
          // schema here would not match the entity's parameter type.
          _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
          val _tmpFrenchExplanation: String?
          if (_stmt.isNull(_columnIndexOfFrenchExplanation)) {
            _tmpFrenchExplanation = null
          } else {
            _tmpFrenchExplanation = _stmt.getText(_columnIndexOfFrenchExplanation)
          }
          val _tmpColor: String
          _tmpColor = _stmt.getText(_columnIndexOfColor)
          val _tmpCost: Int?
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null
          } else {
            _tmpCost = _stmt.getLong(_columnIndexOfCost).toInt()
          }
          val _tmpPower: Int?
          if (_stmt.isNull(_columnIndexOfPower)) {
            _tmpPower = null
          } else {
            _tmpPower = _stmt.getLong(_columnIndexOfPower).toInt()
          }
          val _tmpFeature: String
          _tmpFeature = _stmt.getText(_columnIndexOfFeature)
          val _tmpEffect: String?
          if (_stmt.isNull(_columnIndexOfEffect)) {
            _tmpEffect = null
          } else {
            _tmpEffect = _stmt.getText(_columnIndexOfEffect)
          }
          val _tmpFrenchFeature: String?
          if (_stmt.isNull(_columnIndexOfFrenchFeature)) {
            _tmpFrenchFeature = null
          } else {
            _tmpFrenchFeature = _stmt.getText(_columnIndexOfFrenchFeature)
          }
          val _tmpFrenchEffect: String?
          if (_stmt.isNull(_columnIndexOfFrenchEffect)) {
            _tmpFrenchEffect = null
          } else {
            _tmpFrenchEffect = _stmt.getText(_columnIndexOfFrenchEffect)
          }
          val _tmpStrength: Int?
          if (_stmt.isNull(_columnIndexOfStrength)) {
            _tmpStrength = null
          } else {
            _tmpStrength = _stmt.getLong(_columnIndexOfStrength).toInt()
          }
          val _tmpLore: Int?
          if (_stmt.isNull(_columnIndexOfLore)) {
            _tmpLore = null
          } else {
            _tmpLore = _stmt.getLong(_columnIndexOfLore).toInt()
          }
          val _tmpAbilities: String?
          if (_stmt.isNull(_columnIndexOfAbilities)) {
            _tmpAbilities = null
          } else {
            _tmpAbilities = _stmt.getText(_columnIndexOfAbilities)
          }
          val _tmpAttribute: String?
          if (_stmt.isNull(_columnIndexOfAttribute)) {
            _tmpAttribute = null
          } else {
            _tmpAttribute = _stmt.getText(_columnIndexOfAttribute)
          }
          val _tmpLife: Int?
          if (_stmt.isNull(_columnIndexOfLife)) {
            _tmpLife = null
          } else {
            _tmpLife = _stmt.getLong(_columnIndexOfLife).toInt()
          }
          val _tmpCounter: Int?
          if (_stmt.isNull(_columnIndexOfCounter)) {
            _tmpCounter = null
          } else {
            _tmpCounter = _stmt.getLong(_columnIndexOfCounter).toInt()
          }
          val _tmpTrigger: String?
          if (_stmt.isNull(_columnIndexOfTrigger)) {
            _tmpTrigger = null
          } else {
            _tmpTrigger = _stmt.getText(_columnIndexOfTrigger)
          }
          val _tmpFrenchTrigger: String?
          if (_stmt.isNull(_columnIndexOfFrenchTrigger)) {
            _tmpFrenchTrigger = null
          } else {
            _tmpFrenchTrigger = _stmt.getText(_columnIndexOfFrenchTrigger)
          }
          val _tmpArt: String?
          if (_stmt.isNull(_columnIndexOfArt)) {
            _tmpArt = null
          } else {
            _tmpArt = _stmt.getText(_columnIndexOfArt)
          }
          val _tmpBlockNumber: Int?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber).toInt()
          }
          val _tmpJapaneseName: String?
          if (_stmt.isNull(_columnIndexOfJapaneseName)) {
            _tmpJapaneseName = null
          } else {
            _tmpJapaneseName = _stmt.getText(_columnIndexOfJapaneseName)
          }
          val _tmpPokemonNumber: Int?
          if (_stmt.isNull(_columnIndexOfPokemonNumber)) {
            _tmpPokemonNumber = null
          } else {
            _tmpPokemonNumber = _stmt.getLong(_columnIndexOfPokemonNumber).toInt()
          }
          val _tmpWikiLink: String?
          if (_stmt.isNull(_columnIndexOfWikiLink)) {
            _tmpWikiLink = null
          } else {
            _tmpWikiLink = _stmt.getText(_columnIndexOfWikiLink)
          }
          val _tmpTags: String
          // tags, override_sealed_list_id and category_id are read as non-null text, so rows must
          // carry values in all three.
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          val _tmpOverrideSealedListId: String
          _tmpOverrideSealedListId = _stmt.getText(_columnIndexOfOverrideSealedListId)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          // The arguments are positional, so their order must match the constructor's parameter
          // order exactly. Swapping two values of the same type would still compile but would
          // store them in the wrong fields.
          _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement on every path, including when a bind,
        // a column lookup or a row read throws.
        _stmt.close()
      }
    }

    /**
     * This forwards all arguments unchanged, so it has the same placeholder layout, column
     * requirements and failure behaviour as queryCardsWithFilters.
     */
    @JvmStatic
    public fun runQueryCardsWithFilters(
      sql: String,
      `param1`: String,
      param2: String,
      param3: String,
      param4: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> = queryCardsWithFilters(sql, `param1`, param2, param3, param4, _connection)

    // The single argument fills all five placeholders of the query.
    @JvmStatic
    public fun queryCardsBySearch(
      sql: String,
      `param1`: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> {
      val _sql: String = sql
      // Preparation happens before the try block, so a failure here skips the close.
      val _stmt: DatabaseCursor = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // Bind positions are 1-based, which is why five placeholders use indices 1 to 5.
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 2
        // Every slot from 1 to 5 receives the same param1, so the SQL must hold exactly five
        // placeholders, all meant for one search term. Adding a placeholder for a different value
        // needs a new parameter and its own bind call.
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 3
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 4
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 5
        _stmt.bindText(_argIndex, `param1`)
        // The name lookups require the SQL's result set to include every one of these columns.
        // Selecting fewer columns, or aliasing one differently, makes this lookup throw.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRarity: Int = getColumnIndexOrThrow(_stmt, "rarity")
        val _columnIndexOfPicture: Int = getColumnIndexOrThrow(_stmt, "picture")
        val _columnIndexOfPictureVersion: Int = getColumnIndexOrThrow(_stmt, "picture_version")
        val _columnIndexOfPictureCredit: Int = getColumnIndexOrThrow(_stmt, "picture_credit")
        val _columnIndexOfIllustrator: Int = getColumnIndexOrThrow(_stmt, "illustrator")
        val _columnIndexOfExplanation: Int = getColumnIndexOrThrow(_stmt, "explanation")
        val _columnIndexOfOverrideNumber: Int = getColumnIndexOrThrow(_stmt, "override_number")
        val _columnIndexOfForceNoTrad: Int = getColumnIndexOrThrow(_stmt, "force_no_trad")
        val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
        val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
        val _columnIndexOfFrenchExplanation: Int = getColumnIndexOrThrow(_stmt, "french_explanation")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfCost: Int = getColumnIndexOrThrow(_stmt, "cost")
        val _columnIndexOfPower: Int = getColumnIndexOrThrow(_stmt, "power")
        val _columnIndexOfFeature: Int = getColumnIndexOrThrow(_stmt, "feature")
        val _columnIndexOfEffect: Int = getColumnIndexOrThrow(_stmt, "effect")
        val _columnIndexOfFrenchFeature: Int = getColumnIndexOrThrow(_stmt, "french_feature")
        val _columnIndexOfFrenchEffect: Int = getColumnIndexOrThrow(_stmt, "french_effect")
        val _columnIndexOfStrength: Int = getColumnIndexOrThrow(_stmt, "strength")
        val _columnIndexOfLore: Int = getColumnIndexOrThrow(_stmt, "lore")
        val _columnIndexOfAbilities: Int = getColumnIndexOrThrow(_stmt, "abilities")
        val _columnIndexOfAttribute: Int = getColumnIndexOrThrow(_stmt, "attribute")
        val _columnIndexOfLife: Int = getColumnIndexOrThrow(_stmt, "life")
        val _columnIndexOfCounter: Int = getColumnIndexOrThrow(_stmt, "counter")
        val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
        val _columnIndexOfFrenchTrigger: Int = getColumnIndexOrThrow(_stmt, "french_trigger")
        val _columnIndexOfArt: Int = getColumnIndexOrThrow(_stmt, "art")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfJapaneseName: Int = getColumnIndexOrThrow(_stmt, "japanese_name")
        val _columnIndexOfPokemonNumber: Int = getColumnIndexOrThrow(_stmt, "pokemon_number")
        val _columnIndexOfWikiLink: Int = getColumnIndexOrThrow(_stmt, "wiki_link")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfOverrideSealedListId: Int = getColumnIndexOrThrow(_stmt, "override_sealed_list_id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _result: MutableList<CardEntity> = mutableListOf()
        // An empty match skips the loop entirely and yields an empty list, not null.
        while (_stmt.step()) {
          val _item: CardEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpRarity: String
          _tmpRarity = _stmt.getText(_columnIndexOfRarity)
          val _tmpPicture: String
          _tmpPicture = _stmt.getText(_columnIndexOfPicture)
          val _tmpPictureVersion: Int?
          if (_stmt.isNull(_columnIndexOfPictureVersion)) {
            _tmpPictureVersion = null
          } else {
            // As in the other readers, toInt drops the high 32 bits of the stored Long.
            _tmpPictureVersion = _stmt.getLong(_columnIndexOfPictureVersion).toInt()
          }
          val _tmpPictureCredit: String?
          if (_stmt.isNull(_columnIndexOfPictureCredit)) {
            _tmpPictureCredit = null
          } else {
            _tmpPictureCredit = _stmt.getText(_columnIndexOfPictureCredit)
          }
          val _tmpIllustrator: String?
          if (_stmt.isNull(_columnIndexOfIllustrator)) {
            _tmpIllustrator = null
          } else {
            _tmpIllustrator = _stmt.getText(_columnIndexOfIllustrator)
          }
          val _tmpExplanation: String?
          if (_stmt.isNull(_columnIndexOfExplanation)) {
            _tmpExplanation = null
          } else {
            _tmpExplanation = _stmt.getText(_columnIndexOfExplanation)
          }
          val _tmpOverrideNumber: String?
          if (_stmt.isNull(_columnIndexOfOverrideNumber)) {
            _tmpOverrideNumber = null
          } else {
            _tmpOverrideNumber = _stmt.getText(_columnIndexOfOverrideNumber)
          }
          val _tmpForceNoTrad: Int
          _tmpForceNoTrad = _stmt.getLong(_columnIndexOfForceNoTrad).toInt()
          val _tmpFrenchName: String?
          if (_stmt.isNull(_columnIndexOfFrenchName)) {
            _tmpFrenchName = null
          } else {
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
          }
          val _tmpFrenchPicture: Int
          _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
          val _tmpFrenchExplanation: String?
          if (_stmt.isNull(_columnIndexOfFrenchExplanation)) {
            _tmpFrenchExplanation = null
          } else {
            _tmpFrenchExplanation = _stmt.getText(_columnIndexOfFrenchExplanation)
          }
          val _tmpColor: String
          _tmpColor = _stmt.getText(_columnIndexOfColor)
          val _tmpCost: Int?
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null
          } else {
            _tmpCost = _stmt.getLong(_columnIndexOfCost).toInt()
          }
          val _tmpPower: Int?
          if (_stmt.isNull(_columnIndexOfPower)) {
            _tmpPower = null
          } else {
            _tmpPower = _stmt.getLong(_columnIndexOfPower).toInt()
          }
          val _tmpFeature: String
          _tmpFeature = _stmt.getText(_columnIndexOfFeature)
          val _tmpEffect: String?
          if (_stmt.isNull(_columnIndexOfEffect)) {
            _tmpEffect = null
          } else {
            _tmpEffect = _stmt.getText(_columnIndexOfEffect)
          }
          val _tmpFrenchFeature: String?
          if (_stmt.isNull(_columnIndexOfFrenchFeature)) {
            _tmpFrenchFeature = null
          } else {
            _tmpFrenchFeature = _stmt.getText(_columnIndexOfFrenchFeature)
          }
          val _tmpFrenchEffect: String?
          if (_stmt.isNull(_columnIndexOfFrenchEffect)) {
            _tmpFrenchEffect = null
          } else {
            _tmpFrenchEffect = _stmt.getText(_columnIndexOfFrenchEffect)
          }
          val _tmpStrength: Int?
          if (_stmt.isNull(_columnIndexOfStrength)) {
            _tmpStrength = null
          } else {
            _tmpStrength = _stmt.getLong(_columnIndexOfStrength).toInt()
          }
          val _tmpLore: Int?
          if (_stmt.isNull(_columnIndexOfLore)) {
            _tmpLore = null
          } else {
            _tmpLore = _stmt.getLong(_columnIndexOfLore).toInt()
          }
          val _tmpAbilities: String?
          if (_stmt.isNull(_columnIndexOfAbilities)) {
            _tmpAbilities = null
          } else {
            _tmpAbilities = _stmt.getText(_columnIndexOfAbilities)
          }
          val _tmpAttribute: String?
          if (_stmt.isNull(_columnIndexOfAttribute)) {
            _tmpAttribute = null
          } else {
            _tmpAttribute = _stmt.getText(_columnIndexOfAttribute)
          }
          val _tmpLife: Int?
          if (_stmt.isNull(_columnIndexOfLife)) {
            _tmpLife = null
          } else {
            _tmpLife = _stmt.getLong(_columnIndexOfLife).toInt()
          }
          val _tmpCounter: Int?
          if (_stmt.isNull(_columnIndexOfCounter)) {
            _tmpCounter = null
          } else {
            _tmpCounter = _stmt.getLong(_columnIndexOfCounter).toInt()
          }
          val _tmpTrigger: String?
          if (_stmt.isNull(_columnIndexOfTrigger)) {
            _tmpTrigger = null
          } else {
            _tmpTrigger = _stmt.getText(_columnIndexOfTrigger)
          }
          val _tmpFrenchTrigger: String?
          if (_stmt.isNull(_columnIndexOfFrenchTrigger)) {
            _tmpFrenchTrigger = null
          } else {
            _tmpFrenchTrigger = _stmt.getText(_columnIndexOfFrenchTrigger)
          }
          val _tmpArt: String?
          if (_stmt.isNull(_columnIndexOfArt)) {
            _tmpArt = null
          } else {
            _tmpArt = _stmt.getText(_columnIndexOfArt)
          }
          val _tmpBlockNumber: Int?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber).toInt()
          }
          val _tmpJapaneseName: String?
          if (_stmt.isNull(_columnIndexOfJapaneseName)) {
            _tmpJapaneseName = null
          } else {
            _tmpJapaneseName = _stmt.getText(_columnIndexOfJapaneseName)
          }
          val _tmpPokemonNumber: Int?
          if (_stmt.isNull(_columnIndexOfPokemonNumber)) {
            _tmpPokemonNumber = null
          } else {
            _tmpPokemonNumber = _stmt.getLong(_columnIndexOfPokemonNumber).toInt()
          }
          val _tmpWikiLink: String?
          if (_stmt.isNull(_columnIndexOfWikiLink)) {
            _tmpWikiLink = null
          } else {
            _tmpWikiLink = _stmt.getText(_columnIndexOfWikiLink)
          }
          val _tmpTags: String
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          val _tmpOverrideSealedListId: String
          _tmpOverrideSealedListId = _stmt.getText(_columnIndexOfOverrideSealedListId)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          // The argument order must track CardEntity's constructor. Same-typed neighbours, such as
          // the many String fields, would swap silently if this order drifted.
          _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when an exception leaves the try block.
        _stmt.close()
      }
    }

    /**
     * This passes its arguments straight through and returns whatever loadCardsByFilters returns.
     */
    @JvmStatic
    public fun runLoadCardsByFilters(
      sql: String,
      `param1`: String,
      param2: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> = loadCardsByFilters(sql, `param1`, param2, _connection)

    // The second argument fills the remaining five placeholders of the query.
    @JvmStatic
    public fun queryCardsByFilterAndSearch(
      sql: String,
      `param1`: String,
      param2: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> {
      val _sql: String = sql
      // Prepare runs before the try block, so only a successfully prepared statement reaches the
      // finally block that closes it.
      val _stmt: DatabaseCursor = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // Positions are 1-based, so six placeholders use indices 1 to 6.
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 2
        _stmt.bindText(_argIndex, param2)
        _argIndex = 3
        // Slots 2 through 6 repeat param2, and only slot 1 takes param1, so the query's first
        // placeholder must be the filter value and the following five the search value.
        _stmt.bindText(_argIndex, param2)
        _argIndex = 4
        _stmt.bindText(_argIndex, param2)
        _argIndex = 5
        _stmt.bindText(_argIndex, param2)
        _argIndex = 6
        _stmt.bindText(_argIndex, param2)
        // As in the other readers, every listed column must appear in the result set under exactly
        // this name.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRarity: Int = getColumnIndexOrThrow(_stmt, "rarity")
        val _columnIndexOfPicture: Int = getColumnIndexOrThrow(_stmt, "picture")
        val _columnIndexOfPictureVersion: Int = getColumnIndexOrThrow(_stmt, "picture_version")
        val _columnIndexOfPictureCredit: Int = getColumnIndexOrThrow(_stmt, "picture_credit")
        val _columnIndexOfIllustrator: Int = getColumnIndexOrThrow(_stmt, "illustrator")
        val _columnIndexOfExplanation: Int = getColumnIndexOrThrow(_stmt, "explanation")
        val _columnIndexOfOverrideNumber: Int = getColumnIndexOrThrow(_stmt, "override_number")
        val _columnIndexOfForceNoTrad: Int = getColumnIndexOrThrow(_stmt, "force_no_trad")
        val _columnIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
        val _columnIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
        val _columnIndexOfFrenchExplanation: Int = getColumnIndexOrThrow(_stmt, "french_explanation")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfCost: Int = getColumnIndexOrThrow(_stmt, "cost")
        val _columnIndexOfPower: Int = getColumnIndexOrThrow(_stmt, "power")
        val _columnIndexOfFeature: Int = getColumnIndexOrThrow(_stmt, "feature")
        val _columnIndexOfEffect: Int = getColumnIndexOrThrow(_stmt, "effect")
        val _columnIndexOfFrenchFeature: Int = getColumnIndexOrThrow(_stmt, "french_feature")
        val _columnIndexOfFrenchEffect: Int = getColumnIndexOrThrow(_stmt, "french_effect")
        val _columnIndexOfStrength: Int = getColumnIndexOrThrow(_stmt, "strength")
        val _columnIndexOfLore: Int = getColumnIndexOrThrow(_stmt, "lore")
        val _columnIndexOfAbilities: Int = getColumnIndexOrThrow(_stmt, "abilities")
        val _columnIndexOfAttribute: Int = getColumnIndexOrThrow(_stmt, "attribute")
        val _columnIndexOfLife: Int = getColumnIndexOrThrow(_stmt, "life")
        val _columnIndexOfCounter: Int = getColumnIndexOrThrow(_stmt, "counter")
        val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
        val _columnIndexOfFrenchTrigger: Int = getColumnIndexOrThrow(_stmt, "french_trigger")
        val _columnIndexOfArt: Int = getColumnIndexOrThrow(_stmt, "art")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfJapaneseName: Int = getColumnIndexOrThrow(_stmt, "japanese_name")
        val _columnIndexOfPokemonNumber: Int = getColumnIndexOrThrow(_stmt, "pokemon_number")
        val _columnIndexOfWikiLink: Int = getColumnIndexOrThrow(_stmt, "wiki_link")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfOverrideSealedListId: Int = getColumnIndexOrThrow(_stmt, "override_sealed_list_id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _result: MutableList<CardEntity> = mutableListOf()
        // With no matching rows, the result is an empty list.
        while (_stmt.step()) {
          val _item: CardEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpRarity: String
          _tmpRarity = _stmt.getText(_columnIndexOfRarity)
          val _tmpPicture: String
          _tmpPicture = _stmt.getText(_columnIndexOfPicture)
          val _tmpPictureVersion: Int?
          if (_stmt.isNull(_columnIndexOfPictureVersion)) {
            _tmpPictureVersion = null
          } else {
            // toInt keeps only the low 32 bits, so 4294967297 would read back as 1.
            _tmpPictureVersion = _stmt.getLong(_columnIndexOfPictureVersion).toInt()
          }
          val _tmpPictureCredit: String?
          if (_stmt.isNull(_columnIndexOfPictureCredit)) {
            _tmpPictureCredit = null
          } else {
            _tmpPictureCredit = _stmt.getText(_columnIndexOfPictureCredit)
          }
          val _tmpIllustrator: String?
          if (_stmt.isNull(_columnIndexOfIllustrator)) {
            _tmpIllustrator = null
          } else {
            _tmpIllustrator = _stmt.getText(_columnIndexOfIllustrator)
          }
          val _tmpExplanation: String?
          if (_stmt.isNull(_columnIndexOfExplanation)) {
            _tmpExplanation = null
          } else {
            _tmpExplanation = _stmt.getText(_columnIndexOfExplanation)
          }
          val _tmpOverrideNumber: String?
          if (_stmt.isNull(_columnIndexOfOverrideNumber)) {
            _tmpOverrideNumber = null
          } else {
            _tmpOverrideNumber = _stmt.getText(_columnIndexOfOverrideNumber)
          }
          val _tmpForceNoTrad: Int
          _tmpForceNoTrad = _stmt.getLong(_columnIndexOfForceNoTrad).toInt()
          val _tmpFrenchName: String?
          if (_stmt.isNull(_columnIndexOfFrenchName)) {
            _tmpFrenchName = null
          } else {
            _tmpFrenchName = _stmt.getText(_columnIndexOfFrenchName)
          }
          val _tmpFrenchPicture: Int
          _tmpFrenchPicture = _stmt.getLong(_columnIndexOfFrenchPicture).toInt()
          val _tmpFrenchExplanation: String?
          if (_stmt.isNull(_columnIndexOfFrenchExplanation)) {
            _tmpFrenchExplanation = null
          } else {
            _tmpFrenchExplanation = _stmt.getText(_columnIndexOfFrenchExplanation)
          }
          val _tmpColor: String
          _tmpColor = _stmt.getText(_columnIndexOfColor)
          val _tmpCost: Int?
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null
          } else {
            _tmpCost = _stmt.getLong(_columnIndexOfCost).toInt()
          }
          val _tmpPower: Int?
          if (_stmt.isNull(_columnIndexOfPower)) {
            _tmpPower = null
          } else {
            _tmpPower = _stmt.getLong(_columnIndexOfPower).toInt()
          }
          val _tmpFeature: String
          _tmpFeature = _stmt.getText(_columnIndexOfFeature)
          val _tmpEffect: String?
          if (_stmt.isNull(_columnIndexOfEffect)) {
            _tmpEffect = null
          } else {
            _tmpEffect = _stmt.getText(_columnIndexOfEffect)
          }
          val _tmpFrenchFeature: String?
          if (_stmt.isNull(_columnIndexOfFrenchFeature)) {
            _tmpFrenchFeature = null
          } else {
            _tmpFrenchFeature = _stmt.getText(_columnIndexOfFrenchFeature)
          }
          val _tmpFrenchEffect: String?
          if (_stmt.isNull(_columnIndexOfFrenchEffect)) {
            _tmpFrenchEffect = null
          } else {
            _tmpFrenchEffect = _stmt.getText(_columnIndexOfFrenchEffect)
          }
          val _tmpStrength: Int?
          if (_stmt.isNull(_columnIndexOfStrength)) {
            _tmpStrength = null
          } else {
            _tmpStrength = _stmt.getLong(_columnIndexOfStrength).toInt()
          }
          val _tmpLore: Int?
          if (_stmt.isNull(_columnIndexOfLore)) {
            _tmpLore = null
          } else {
            _tmpLore = _stmt.getLong(_columnIndexOfLore).toInt()
          }
          val _tmpAbilities: String?
          if (_stmt.isNull(_columnIndexOfAbilities)) {
            _tmpAbilities = null
          } else {
            _tmpAbilities = _stmt.getText(_columnIndexOfAbilities)
          }
          val _tmpAttribute: String?
          if (_stmt.isNull(_columnIndexOfAttribute)) {
            _tmpAttribute = null
          } else {
            _tmpAttribute = _stmt.getText(_columnIndexOfAttribute)
          }
          val _tmpLife: Int?
          if (_stmt.isNull(_columnIndexOfLife)) {
            _tmpLife = null
          } else {
            _tmpLife = _stmt.getLong(_columnIndexOfLife).toInt()
          }
          val _tmpCounter: Int?
          if (_stmt.isNull(_columnIndexOfCounter)) {
            _tmpCounter = null
          } else {
            _tmpCounter = _stmt.getLong(_columnIndexOfCounter).toInt()
          }
          val _tmpTrigger: String?
          if (_stmt.isNull(_columnIndexOfTrigger)) {
            _tmpTrigger = null
          } else {
            _tmpTrigger = _stmt.getText(_columnIndexOfTrigger)
          }
          val _tmpFrenchTrigger: String?
          if (_stmt.isNull(_columnIndexOfFrenchTrigger)) {
            _tmpFrenchTrigger = null
          } else {
            _tmpFrenchTrigger = _stmt.getText(_columnIndexOfFrenchTrigger)
          }
          val _tmpArt: String?
          if (_stmt.isNull(_columnIndexOfArt)) {
            _tmpArt = null
          } else {
            _tmpArt = _stmt.getText(_columnIndexOfArt)
          }
          val _tmpBlockNumber: Int?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber).toInt()
          }
          val _tmpJapaneseName: String?
          if (_stmt.isNull(_columnIndexOfJapaneseName)) {
            _tmpJapaneseName = null
          } else {
            _tmpJapaneseName = _stmt.getText(_columnIndexOfJapaneseName)
          }
          val _tmpPokemonNumber: Int?
          if (_stmt.isNull(_columnIndexOfPokemonNumber)) {
            _tmpPokemonNumber = null
          } else {
            _tmpPokemonNumber = _stmt.getLong(_columnIndexOfPokemonNumber).toInt()
          }
          val _tmpWikiLink: String?
          if (_stmt.isNull(_columnIndexOfWikiLink)) {
            _tmpWikiLink = null
          } else {
            _tmpWikiLink = _stmt.getText(_columnIndexOfWikiLink)
          }
          val _tmpTags: String
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          val _tmpOverrideSealedListId: String
          _tmpOverrideSealedListId = _stmt.getText(_columnIndexOfOverrideSealedListId)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          // Keep this order in step with CardEntity's constructor. The compiler only catches
          // mismatches where the types differ.
          _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block guarantees that the statement is closed whether the read succeeds or
        // throws.
        _stmt.close()
      }
    }

    /**
     * This passes its arguments straight through and returns whatever searchCardsByPair returns.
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
