/*
 * Provides static entry points on the CardQueries DAO object that load cards from an SQLite
 * connection the caller supplies. Three of them pass their arguments unchanged to
 * searchCardsByQuery, queryCardsByPair and findCardById. The fourth, queryCardsByCodes, runs the
 * whole query itself in a fixed order: it prepares the caller's SQL, binds the text arguments,
 * resolves every result column by name, steps through the rows building one CardEntity per row,
 * and closes the statement. The connection is only borrowed and is never closed here.
 */
package app.cards

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cards.model.CardEntity

// Part of the CardQueries object: functions that load lists of cards, and helpers that forward to other queries. Members used here but declared in other parts:
// fun findCardById(arg1: String, arg2: String, connection: SQLiteConnection): CardEntity
// fun searchCardsByQuery(arg1: String, arg2: String, connection: SQLiteConnection): List<CardEntity>
// fun queryCardsByPair(arg1: String, arg2: String, arg3: String, connection: SQLiteConnection): List<CardEntity>
object CardQueries : CardDao {

@JvmStatic
public fun runSearchCardsByQuery(param: String, param2: String, _connection: SQLiteConnection): List<CardEntity> {
  return CardQueries.searchCardsByQuery(param, param2, _connection)
}


/**
 * Calls queryCardsByPair with the three strings in the order received and returns its list without
 * copying or filtering it.
 */
@JvmStatic
public fun runQueryCardsByPair(param: String, param2: String, param3: String, _connection: SQLiteConnection): List<CardEntity> {
  return CardQueries.queryCardsByPair(param, param2, param3, _connection)
}

/**
 * Runs the query [param] with [param2] and [param3] bound first and [param4] bound to the four
 * remaining parameters, and returns every row as a [CardEntity].
 */
@JvmStatic
public fun queryCardsByCodes(param: String, param2: String, param3: String, param4: String, _connection: SQLiteConnection): List<CardEntity> {
  // The SQL text is the caller's first argument and is used exactly as given. Positions one
  // through six are bound below, so the statement needs at least six placeholders in that order.
  val _sql: String = param
  // The statement is opened before the try block. The finally clause then closes it whether
  // binding, column lookup or row reading succeeds or throws.
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    // SQLite numbers bind positions from 1, not 0.
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, param2)
    _argIndex = 2
    _stmt.bindText(_argIndex, param3)
    _argIndex = 3
    // param4 fills positions 3, 4, 5 and 6. For arguments ("a", "b", "c"), positions 1 to 6
    // receive a, b, c, c, c, c.
    _stmt.bindText(_argIndex, param4)
    _argIndex = 4
    _stmt.bindText(_argIndex, param4)
    _argIndex = 5
    _stmt.bindText(_argIndex, param4)
    _argIndex = 6
    _stmt.bindText(_argIndex, param4)
    // Each column index is looked up by name once, before any row is read, and the loop then reads
    // by position. getColumnIndexOrThrow throws when a name is missing from the result, so the SQL
    // must select all 37 columns named here. Their order in the SELECT does not matter.
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
    val _cursorIndexOfRarity: Int = getColumnIndexOrThrow(_stmt, "rarity")
    val _cursorIndexOfPicture: Int = getColumnIndexOrThrow(_stmt, "picture")
    val _cursorIndexOfPictureVersion: Int = getColumnIndexOrThrow(_stmt, "picture_version")
    val _cursorIndexOfPictureCredit: Int = getColumnIndexOrThrow(_stmt, "picture_credit")
    val _cursorIndexOfIllustrator: Int = getColumnIndexOrThrow(_stmt, "illustrator")
    val _cursorIndexOfExplanation: Int = getColumnIndexOrThrow(_stmt, "explanation")
    val _cursorIndexOfOverrideNumber: Int = getColumnIndexOrThrow(_stmt, "override_number")
    val _cursorIndexOfForceNoTrad: Int = getColumnIndexOrThrow(_stmt, "force_no_trad")
    val _cursorIndexOfFrenchName: Int = getColumnIndexOrThrow(_stmt, "french_name")
    val _cursorIndexOfFrenchPicture: Int = getColumnIndexOrThrow(_stmt, "french_picture")
    val _cursorIndexOfFrenchExplanation: Int = getColumnIndexOrThrow(_stmt, "french_explanation")
    val _cursorIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
    val _cursorIndexOfCost: Int = getColumnIndexOrThrow(_stmt, "cost")
    val _cursorIndexOfPower: Int = getColumnIndexOrThrow(_stmt, "power")
    val _cursorIndexOfFeature: Int = getColumnIndexOrThrow(_stmt, "feature")
    val _cursorIndexOfEffect: Int = getColumnIndexOrThrow(_stmt, "effect")
    val _cursorIndexOfFrenchFeature: Int = getColumnIndexOrThrow(_stmt, "french_feature")
    val _cursorIndexOfFrenchEffect: Int = getColumnIndexOrThrow(_stmt, "french_effect")
    val _cursorIndexOfStrength: Int = getColumnIndexOrThrow(_stmt, "strength")
    val _cursorIndexOfLore: Int = getColumnIndexOrThrow(_stmt, "lore")
    val _cursorIndexOfAbilities: Int = getColumnIndexOrThrow(_stmt, "abilities")
    val _cursorIndexOfAttribute: Int = getColumnIndexOrThrow(_stmt, "attribute")
    val _cursorIndexOfLife: Int = getColumnIndexOrThrow(_stmt, "life")
    val _cursorIndexOfCounter: Int = getColumnIndexOrThrow(_stmt, "counter")
    val _cursorIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
    val _cursorIndexOfFrenchTrigger: Int = getColumnIndexOrThrow(_stmt, "french_trigger")
    val _cursorIndexOfArt: Int = getColumnIndexOrThrow(_stmt, "art")
    val _cursorIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
    val _cursorIndexOfJapaneseName: Int = getColumnIndexOrThrow(_stmt, "japanese_name")
    val _cursorIndexOfPokemonNumber: Int = getColumnIndexOrThrow(_stmt, "pokemon_number")
    val _cursorIndexOfWikiLink: Int = getColumnIndexOrThrow(_stmt, "wiki_link")
    val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
    val _cursorIndexOfOverrideSealedListId: Int = getColumnIndexOrThrow(_stmt, "override_sealed_list_id")
    val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
    // If no row matches, the loop never runs and the method returns an empty list rather than
    // null.
    val _result: MutableList<CardEntity> = mutableListOf<CardEntity>()
    // step advances to the next row and returns false once the rows are exhausted, which ends the
    // loop.
    while (_stmt.step()) {
      val _item: CardEntity
      val _tmpId: String
      // Columns mapped to non-null String properties are read with getText and have no isNull
      // check first.
      _tmpId = _stmt.getText(_cursorIndexOfId)
      val _tmpName: String
      _tmpName = _stmt.getText(_cursorIndexOfName)
      val _tmpType: String
      _tmpType = _stmt.getText(_cursorIndexOfType)
      val _tmpRarity: String
      _tmpRarity = _stmt.getText(_cursorIndexOfRarity)
      val _tmpPicture: String
      _tmpPicture = _stmt.getText(_cursorIndexOfPicture)
      // Nullable integer columns are tested with isNull before getLong. SQLite reports NULL as 0
      // through its integer accessor, so without this check a missing picture_version would become
      // 0 instead of null.
      val _tmpPictureVersion: Int?
      if (_stmt.isNull(_cursorIndexOfPictureVersion)) {
        _tmpPictureVersion = null
      } else {
        // toInt keeps only the low 32 bits of the long. For example, 4294967297 becomes 1, while
        // values within the Int range pass through unchanged.
        _tmpPictureVersion = _stmt.getLong(_cursorIndexOfPictureVersion).toInt()
      }
      val _tmpPictureCredit: String?
      if (_stmt.isNull(_cursorIndexOfPictureCredit)) {
        _tmpPictureCredit = null
      } else {
        _tmpPictureCredit = _stmt.getText(_cursorIndexOfPictureCredit)
      }
      val _tmpIllustrator: String?
      if (_stmt.isNull(_cursorIndexOfIllustrator)) {
        _tmpIllustrator = null
      } else {
        _tmpIllustrator = _stmt.getText(_cursorIndexOfIllustrator)
      }
      val _tmpExplanation: String?
      if (_stmt.isNull(_cursorIndexOfExplanation)) {
        _tmpExplanation = null
      } else {
        _tmpExplanation = _stmt.getText(_cursorIndexOfExplanation)
      }
      val _tmpOverrideNumber: String?
      if (_stmt.isNull(_cursorIndexOfOverrideNumber)) {
        _tmpOverrideNumber = null
      } else {
        _tmpOverrideNumber = _stmt.getText(_cursorIndexOfOverrideNumber)
      }
      val _tmpForceNoTrad: Int
      // force_no_trad has no isNull check, so a stored NULL would be read as 0 and not as null.
      _tmpForceNoTrad = _stmt.getLong(_cursorIndexOfForceNoTrad).toInt()
      val _tmpFrenchName: String?
      if (_stmt.isNull(_cursorIndexOfFrenchName)) {
        _tmpFrenchName = null
      } else {
        _tmpFrenchName = _stmt.getText(_cursorIndexOfFrenchName)
      }
      val _tmpFrenchPicture: Int
      // french_picture is likewise read straight into a non-null Int, so a NULL becomes 0.
      _tmpFrenchPicture = _stmt.getLong(_cursorIndexOfFrenchPicture).toInt()
      val _tmpFrenchExplanation: String?
      if (_stmt.isNull(_cursorIndexOfFrenchExplanation)) {
        _tmpFrenchExplanation = null
      } else {
        _tmpFrenchExplanation = _stmt.getText(_cursorIndexOfFrenchExplanation)
      }
      // color is read as a non-null String, unlike the nullable text columns around it.
      val _tmpColor: String
      _tmpColor = _stmt.getText(_cursorIndexOfColor)
      // cost, power, strength, lore, life, counter, block_number and pokemon_number all follow the
      // same isNull-then-getLong pattern and can come back as null.
      val _tmpCost: Int?
      if (_stmt.isNull(_cursorIndexOfCost)) {
        _tmpCost = null
      } else {
        _tmpCost = _stmt.getLong(_cursorIndexOfCost).toInt()
      }
      val _tmpPower: Int?
      if (_stmt.isNull(_cursorIndexOfPower)) {
        _tmpPower = null
      } else {
        _tmpPower = _stmt.getLong(_cursorIndexOfPower).toInt()
      }
      // feature is non-null, while effect and the French text columns after it are nullable.
      val _tmpFeature: String
      _tmpFeature = _stmt.getText(_cursorIndexOfFeature)
      val _tmpEffect: String?
      if (_stmt.isNull(_cursorIndexOfEffect)) {
        _tmpEffect = null
      } else {
        _tmpEffect = _stmt.getText(_cursorIndexOfEffect)
      }
      val _tmpFrenchFeature: String?
      if (_stmt.isNull(_cursorIndexOfFrenchFeature)) {
        _tmpFrenchFeature = null
      } else {
        _tmpFrenchFeature = _stmt.getText(_cursorIndexOfFrenchFeature)
      }
      val _tmpFrenchEffect: String?
      if (_stmt.isNull(_cursorIndexOfFrenchEffect)) {
        _tmpFrenchEffect = null
      } else {
        _tmpFrenchEffect = _stmt.getText(_cursorIndexOfFrenchEffect)
      }
      val _tmpStrength: Int?
      if (_stmt.isNull(_cursorIndexOfStrength)) {
        _tmpStrength = null
      } else {
        _tmpStrength = _stmt.getLong(_cursorIndexOfStrength).toInt()
      }
      val _tmpLore: Int?
      if (_stmt.isNull(_cursorIndexOfLore)) {
        _tmpLore = null
      } else {
        _tmpLore = _stmt.getLong(_cursorIndexOfLore).toInt()
      }
      val _tmpAbilities: String?
      if (_stmt.isNull(_cursorIndexOfAbilities)) {
        _tmpAbilities = null
      } else {
        _tmpAbilities = _stmt.getText(_cursorIndexOfAbilities)
      }
      val _tmpAttribute: String?
      if (_stmt.isNull(_cursorIndexOfAttribute)) {
        _tmpAttribute = null
      } else {
        _tmpAttribute = _stmt.getText(_cursorIndexOfAttribute)
      }
      val _tmpLife: Int?
      if (_stmt.isNull(_cursorIndexOfLife)) {
        _tmpLife = null
      } else {
        _tmpLife = _stmt.getLong(_cursorIndexOfLife).toInt()
      }
      val _tmpCounter: Int?
      if (_stmt.isNull(_cursorIndexOfCounter)) {
        _tmpCounter = null
      } else {
        _tmpCounter = _stmt.getLong(_cursorIndexOfCounter).toInt()
      }
      val _tmpTrigger: String?
      if (_stmt.isNull(_cursorIndexOfTrigger)) {
        _tmpTrigger = null
      } else {
        _tmpTrigger = _stmt.getText(_cursorIndexOfTrigger)
      }
      val _tmpFrenchTrigger: String?
      if (_stmt.isNull(_cursorIndexOfFrenchTrigger)) {
        _tmpFrenchTrigger = null
      } else {
        _tmpFrenchTrigger = _stmt.getText(_cursorIndexOfFrenchTrigger)
      }
      val _tmpArt: String?
      if (_stmt.isNull(_cursorIndexOfArt)) {
        _tmpArt = null
      } else {
        _tmpArt = _stmt.getText(_cursorIndexOfArt)
      }
      val _tmpBlockNumber: Int?
      if (_stmt.isNull(_cursorIndexOfBlockNumber)) {
        _tmpBlockNumber = null
      } else {
        _tmpBlockNumber = _stmt.getLong(_cursorIndexOfBlockNumber).toInt()
      }
      val _tmpJapaneseName: String?
      if (_stmt.isNull(_cursorIndexOfJapaneseName)) {
        _tmpJapaneseName = null
      } else {
        _tmpJapaneseName = _stmt.getText(_cursorIndexOfJapaneseName)
      }
      val _tmpPokemonNumber: Int?
      if (_stmt.isNull(_cursorIndexOfPokemonNumber)) {
        _tmpPokemonNumber = null
      } else {
        _tmpPokemonNumber = _stmt.getLong(_cursorIndexOfPokemonNumber).toInt()
      }
      val _tmpWikiLink: String?
      if (_stmt.isNull(_cursorIndexOfWikiLink)) {
        _tmpWikiLink = null
      } else {
        _tmpWikiLink = _stmt.getText(_cursorIndexOfWikiLink)
      }
      // The last three columns, tags, override_sealed_list_id and category_id, are all read as
      // non-null Strings with no isNull check.
      val _tmpTags: String
      _tmpTags = _stmt.getText(_cursorIndexOfTags)
      val _tmpOverrideSealedListId: String
      _tmpOverrideSealedListId = _stmt.getText(_cursorIndexOfOverrideSealedListId)
      val _tmpCategoryId: String
      _tmpCategoryId = _stmt.getText(_cursorIndexOfCategoryId)
      // The arguments are passed by position, so their order must match CardEntity's constructor
      // exactly. Two neighbouring values of the same type in the wrong order would still compile
      // and would silently swap fields. Adding a column needs a name lookup, a read and an
      // argument here, each in the matching place.
      _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
      _result.add(_item)
    }
    // The list is returned from inside try. The finally block still closes the statement before
    // control reaches the caller, and the rows have already been copied into CardEntity objects.
    return _result
  } finally {
    // Closing releases only the prepared statement. The connection stays open for the caller to
    // reuse or close.
    _stmt.close()
  }
}

/**
 * Forwards to findCardById and returns its single non-null CardEntity. What happens when no card
 * matches is decided inside findCardById.
 */
@JvmStatic
public fun runFindCardById(param: String, param2: String, _connection: SQLiteConnection): CardEntity {
  return CardQueries.findCardById(param, param2, _connection)
}
}
