package app.cards

import app.cards.model.CardEntity
import b3.CursorUtil.getColumnIndex
import f3.DatabaseConnection
import f3.DatabaseCursor

// Query routines that read card rows from the database through a connection,
// map each row to a CardEntity, and return the list.
class CardQueries : CardDao {
  companion object {
    fun queryCardsWithFilters(
      sql: String,
      pattern: String,
      colorFilter: String,
      categoryFilter: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> {
      // The caller's sql must declare exactly six text parameters in this order: four that take
      // pattern, then colorFilter, then categoryFilter. Adding or reordering a placeholder in the
      // SQL without changing the binds here shifts every filter onto the wrong parameter.
      val _stmt: DatabaseCursor = _connection.prepare(sql)
      try {
        return with(_stmt) {
          // The same pattern is bound to four separate positions, so the SQL can match it against
          // four different columns. Each placeholder needs its own bind even though the value
          // repeats.
          bindText(1, pattern)
          bindText(2, pattern)
          bindText(3, pattern)
          bindText(4, pattern)
          bindText(5, colorFilter)
          bindText(6, categoryFilter)
          // Columns are resolved by name once, before the loop, so every row reads the same
          // positions. The SQL has to select every column named below; the result set's column
          // order does not matter.
          val _idIndex = getColumnIndex(this, "id")
          val _nameIndex = getColumnIndex(this, "name")
          val _typeIndex = getColumnIndex(this, "type")
          val _rarityIndex = getColumnIndex(this, "rarity")
          val _pictureIndex = getColumnIndex(this, "picture")
          val _pictureVersionIndex = getColumnIndex(this, "picture_version")
          val _pictureCreditIndex = getColumnIndex(this, "picture_credit")
          val _illustratorIndex = getColumnIndex(this, "illustrator")
          val _explanationIndex = getColumnIndex(this, "explanation")
          val _overrideNumberIndex = getColumnIndex(this, "override_number")
          val _forceNoTradIndex = getColumnIndex(this, "force_no_trad")
          val _frenchNameIndex = getColumnIndex(this, "french_name")
          val _frenchPictureIndex = getColumnIndex(this, "french_picture")
          val _frenchExplanationIndex = getColumnIndex(this, "french_explanation")
          val _colorIndex = getColumnIndex(this, "color")
          val _costIndex = getColumnIndex(this, "cost")
          val _powerIndex = getColumnIndex(this, "power")
          val _featureIndex = getColumnIndex(this, "feature")
          val _effectIndex = getColumnIndex(this, "effect")
          val _frenchFeatureIndex = getColumnIndex(this, "french_feature")
          val _frenchEffectIndex = getColumnIndex(this, "french_effect")
          val _strengthIndex = getColumnIndex(this, "strength")
          val _loreIndex = getColumnIndex(this, "lore")
          val _abilitiesIndex = getColumnIndex(this, "abilities")
          val _attributeIndex = getColumnIndex(this, "attribute")
          val _lifeIndex = getColumnIndex(this, "life")
          val _counterIndex = getColumnIndex(this, "counter")
          val _triggerIndex = getColumnIndex(this, "trigger")
          val _frenchTriggerIndex = getColumnIndex(this, "french_trigger")
          val _artIndex = getColumnIndex(this, "art")
          val _blockNumberIndex = getColumnIndex(this, "block_number")
          val _japaneseNameIndex = getColumnIndex(this, "japanese_name")
          val _pokemonNumberIndex = getColumnIndex(this, "pokemon_number")
          val _wikiLinkIndex = getColumnIndex(this, "wiki_link")
          val _tagsIndex = getColumnIndex(this, "tags")
          val _overrideSealedListIdIndex = getColumnIndex(this, "override_sealed_list_id")
          val _categoryIdIndex = getColumnIndex(this, "category_id")
          val _result = mutableListOf<CardEntity>()
          // step() advances to the next row and returns false once rows run out. When no row
          // matches, the loop body never runs and an empty list is returned rather than null.
          while (step()) {
            val _tmpId: String
            // Columns read with getText and no isNull check map to non-null fields of CardEntity,
            // so the query has to supply a value for each of them in every row.
            _tmpId = getText(_idIndex)
            val _tmpName: String
            _tmpName = getText(_nameIndex)
            val _tmpType: String
            _tmpType = getText(_typeIndex)
            val _tmpRarity: String
            _tmpRarity = getText(_rarityIndex)
            val _tmpPicture: String
            _tmpPicture = getText(_pictureIndex)
            // Nullable integer columns are checked with isNull first. Reading them with getLong
            // alone would turn a database NULL into a number and lose the difference between "no
            // value" and zero.
            val _tmpPictureVersion: Int?
            if (isNull(_pictureVersionIndex)) {
              _tmpPictureVersion = null
            } else {
              // SQLite stores integers as 64-bit values. toInt() keeps only the low 32 bits, so a
              // stored value above 2147483647, for example 2147483648, comes out as -2147483648.
              _tmpPictureVersion = getLong(_pictureVersionIndex).toInt()
            }
            val _tmpPictureCredit: String?
            if (isNull(_pictureCreditIndex)) {
              _tmpPictureCredit = null
            } else {
              _tmpPictureCredit = getText(_pictureCreditIndex)
            }
            val _tmpIllustrator: String?
            if (isNull(_illustratorIndex)) {
              _tmpIllustrator = null
            } else {
              _tmpIllustrator = getText(_illustratorIndex)
            }
            val _tmpExplanation: String?
            if (isNull(_explanationIndex)) {
              _tmpExplanation = null
            } else {
              _tmpExplanation = getText(_explanationIndex)
            }
            val _tmpOverrideNumber: String?
            if (isNull(_overrideNumberIndex)) {
              _tmpOverrideNumber = null
            } else {
              _tmpOverrideNumber = getText(_overrideNumberIndex)
            }
            val _tmpForceNoTrad: Int
            // force_no_trad is read with no null check, so a NULL in this column reaches
            // CardEntity as whatever getLong returns for NULL instead of as null.
            _tmpForceNoTrad = getLong(_forceNoTradIndex).toInt()
            val _tmpFrenchName: String?
            if (isNull(_frenchNameIndex)) {
              _tmpFrenchName = null
            } else {
              _tmpFrenchName = getText(_frenchNameIndex)
            }
            val _tmpFrenchPicture: Int
            // french_picture is read without a null check, the same way as force_no_trad.
            _tmpFrenchPicture = getLong(_frenchPictureIndex).toInt()
            val _tmpFrenchExplanation: String?
            if (isNull(_frenchExplanationIndex)) {
              _tmpFrenchExplanation = null
            } else {
              _tmpFrenchExplanation = getText(_frenchExplanationIndex)
            }
            val _tmpColor: String
            _tmpColor = getText(_colorIndex)
            val _tmpCost: Int?
            if (isNull(_costIndex)) {
              _tmpCost = null
            } else {
              _tmpCost = getLong(_costIndex).toInt()
            }
            val _tmpPower: Int?
            if (isNull(_powerIndex)) {
              _tmpPower = null
            } else {
              _tmpPower = getLong(_powerIndex).toInt()
            }
            val _tmpFeature: String
            _tmpFeature = getText(_featureIndex)
            val _tmpEffect: String?
            if (isNull(_effectIndex)) {
              _tmpEffect = null
            } else {
              _tmpEffect = getText(_effectIndex)
            }
            val _tmpFrenchFeature: String?
            if (isNull(_frenchFeatureIndex)) {
              _tmpFrenchFeature = null
            } else {
              _tmpFrenchFeature = getText(_frenchFeatureIndex)
            }
            val _tmpFrenchEffect: String?
            if (isNull(_frenchEffectIndex)) {
              _tmpFrenchEffect = null
            } else {
              _tmpFrenchEffect = getText(_frenchEffectIndex)
            }
            val _tmpStrength: Int?
            if (isNull(_strengthIndex)) {
              _tmpStrength = null
            } else {
              _tmpStrength = getLong(_strengthIndex).toInt()
            }
            val _tmpLore: Int?
            if (isNull(_loreIndex)) {
              _tmpLore = null
            } else {
              _tmpLore = getLong(_loreIndex).toInt()
            }
            val _tmpAbilities: String?
            if (isNull(_abilitiesIndex)) {
              _tmpAbilities = null
            } else {
              _tmpAbilities = getText(_abilitiesIndex)
            }
            val _tmpAttribute: String?
            if (isNull(_attributeIndex)) {
              _tmpAttribute = null
            } else {
              _tmpAttribute = getText(_attributeIndex)
            }
            val _tmpLife: Int?
            if (isNull(_lifeIndex)) {
              _tmpLife = null
            } else {
              _tmpLife = getLong(_lifeIndex).toInt()
            }
            val _tmpCounter: Int?
            if (isNull(_counterIndex)) {
              _tmpCounter = null
            } else {
              _tmpCounter = getLong(_counterIndex).toInt()
            }
            val _tmpTrigger: String?
            if (isNull(_triggerIndex)) {
              _tmpTrigger = null
            } else {
              _tmpTrigger = getText(_triggerIndex)
            }
            val _tmpFrenchTrigger: String?
            if (isNull(_frenchTriggerIndex)) {
              _tmpFrenchTrigger = null
            } else {
              _tmpFrenchTrigger = getText(_frenchTriggerIndex)
            }
            val _tmpArt: String?
            if (isNull(_artIndex)) {
              _tmpArt = null
            } else {
              _tmpArt = getText(_artIndex)
            }
            val _tmpBlockNumber: Int?
            if (isNull(_blockNumberIndex)) {
              _tmpBlockNumber = null
            } else {
              _tmpBlockNumber = getLong(_blockNumberIndex).toInt()
            }
            val _tmpJapaneseName: String?
            if (isNull(_japaneseNameIndex)) {
              _tmpJapaneseName = null
            } else {
              _tmpJapaneseName = getText(_japaneseNameIndex)
            }
            val _tmpPokemonNumber: Int?
            if (isNull(_pokemonNumberIndex)) {
              _tmpPokemonNumber = null
            } else {
              _tmpPokemonNumber = getLong(_pokemonNumberIndex).toInt()
            }
            val _tmpWikiLink: String?
            if (isNull(_wikiLinkIndex)) {
              _tmpWikiLink = null
            } else {
              _tmpWikiLink = getText(_wikiLinkIndex)
            }
            val _tmpTags: String
            _tmpTags = getText(_tagsIndex)
            val _tmpOverrideSealedListId: String
            _tmpOverrideSealedListId = getText(_overrideSealedListIdIndex)
            val _tmpCategoryId: String
            _tmpCategoryId = getText(_categoryIdIndex)
            // Rows are added in the order the cursor returns them, so any ordering comes only from
            // the caller's SQL.
            _result.add(
                CardEntity(
                    id = _tmpId,
                    name = _tmpName,
                    type = _tmpType,
                    rarity = _tmpRarity,
                    picture = _tmpPicture,
                    picture_version = _tmpPictureVersion,
                    picture_credit = _tmpPictureCredit,
                    illustrator = _tmpIllustrator,
                    explanation = _tmpExplanation,
                    override_number = _tmpOverrideNumber,
                    force_no_trad = _tmpForceNoTrad,
                    french_name = _tmpFrenchName,
                    french_picture = _tmpFrenchPicture,
                    french_explanation = _tmpFrenchExplanation,
                    color = _tmpColor,
                    cost = _tmpCost,
                    power = _tmpPower,
                    feature = _tmpFeature,
                    effect = _tmpEffect,
                    french_feature = _tmpFrenchFeature,
                    french_effect = _tmpFrenchEffect,
                    strength = _tmpStrength,
                    lore = _tmpLore,
                    abilities = _tmpAbilities,
                    attribute = _tmpAttribute,
                    life = _tmpLife,
                    counter = _tmpCounter,
                    trigger = _tmpTrigger,
                    french_trigger = _tmpFrenchTrigger,
                    art = _tmpArt,
                    block_number = _tmpBlockNumber,
                    japanese_name = _tmpJapaneseName,
                    pokemon_number = _tmpPokemonNumber,
                    wiki_link = _tmpWikiLink,
                    tags = _tmpTags,
                    override_sealed_list_id = _tmpOverrideSealedListId,
                    category_id = _tmpCategoryId,
                )
            )
          }
          _result
        }
      } finally {
        // The statement is closed in finally, so it is released even when a bind, a column lookup,
        // a read or the CardEntity constructor throws.
        _stmt.close()
      }
    }

    /**
     * Same row mapping as queryCardsWithFilters, but with seven parameters: pattern, then
     * colorFilter four times, then categoryFilter, then overrideFilter. The sql passed in must use
     * this layout and not the filter query's layout.
     */
    fun queryCardsWithOverride(
      sql: String,
      pattern: String,
      colorFilter: String,
      categoryFilter: String,
      overrideFilter: String,
      _connection: DatabaseConnection,
    ): List<CardEntity> {
      val _stmt: DatabaseCursor = _connection.prepare(sql)
      try {
        return with(_stmt) {
          // Here pattern fills only the first placeholder, while colorFilter fills positions two
          // through five. This is the reverse of queryCardsWithFilters, so the two SQL strings are
          // not interchangeable.
          bindText(1, pattern)
          bindText(2, colorFilter)
          bindText(3, colorFilter)
          bindText(4, colorFilter)
          bindText(5, colorFilter)
          bindText(6, categoryFilter)
          // overrideFilter is bound last, at position seven. The placeholder that takes it must be
          // the final one in the SQL.
          bindText(7, overrideFilter)
          val _idIndex = getColumnIndex(this, "id")
          val _nameIndex = getColumnIndex(this, "name")
          val _typeIndex = getColumnIndex(this, "type")
          val _rarityIndex = getColumnIndex(this, "rarity")
          val _pictureIndex = getColumnIndex(this, "picture")
          val _pictureVersionIndex = getColumnIndex(this, "picture_version")
          val _pictureCreditIndex = getColumnIndex(this, "picture_credit")
          val _illustratorIndex = getColumnIndex(this, "illustrator")
          val _explanationIndex = getColumnIndex(this, "explanation")
          val _overrideNumberIndex = getColumnIndex(this, "override_number")
          val _forceNoTradIndex = getColumnIndex(this, "force_no_trad")
          val _frenchNameIndex = getColumnIndex(this, "french_name")
          val _frenchPictureIndex = getColumnIndex(this, "french_picture")
          val _frenchExplanationIndex = getColumnIndex(this, "french_explanation")
          val _colorIndex = getColumnIndex(this, "color")
          val _costIndex = getColumnIndex(this, "cost")
          val _powerIndex = getColumnIndex(this, "power")
          val _featureIndex = getColumnIndex(this, "feature")
          val _effectIndex = getColumnIndex(this, "effect")
          val _frenchFeatureIndex = getColumnIndex(this, "french_feature")
          val _frenchEffectIndex = getColumnIndex(this, "french_effect")
          val _strengthIndex = getColumnIndex(this, "strength")
          val _loreIndex = getColumnIndex(this, "lore")
          val _abilitiesIndex = getColumnIndex(this, "abilities")
          val _attributeIndex = getColumnIndex(this, "attribute")
          val _lifeIndex = getColumnIndex(this, "life")
          val _counterIndex = getColumnIndex(this, "counter")
          val _triggerIndex = getColumnIndex(this, "trigger")
          val _frenchTriggerIndex = getColumnIndex(this, "french_trigger")
          val _artIndex = getColumnIndex(this, "art")
          val _blockNumberIndex = getColumnIndex(this, "block_number")
          val _japaneseNameIndex = getColumnIndex(this, "japanese_name")
          val _pokemonNumberIndex = getColumnIndex(this, "pokemon_number")
          val _wikiLinkIndex = getColumnIndex(this, "wiki_link")
          val _tagsIndex = getColumnIndex(this, "tags")
          val _overrideSealedListIdIndex = getColumnIndex(this, "override_sealed_list_id")
          val _categoryIdIndex = getColumnIndex(this, "category_id")
          val _result = mutableListOf<CardEntity>()
          while (step()) {
            val _tmpId: String
            _tmpId = getText(_idIndex)
            val _tmpName: String
            _tmpName = getText(_nameIndex)
            val _tmpType: String
            _tmpType = getText(_typeIndex)
            val _tmpRarity: String
            _tmpRarity = getText(_rarityIndex)
            val _tmpPicture: String
            _tmpPicture = getText(_pictureIndex)
            val _tmpPictureVersion: Int?
            if (isNull(_pictureVersionIndex)) {
              _tmpPictureVersion = null
            } else {
              _tmpPictureVersion = getLong(_pictureVersionIndex).toInt()
            }
            val _tmpPictureCredit: String?
            if (isNull(_pictureCreditIndex)) {
              _tmpPictureCredit = null
            } else {
              _tmpPictureCredit = getText(_pictureCreditIndex)
            }
            val _tmpIllustrator: String?
            if (isNull(_illustratorIndex)) {
              _tmpIllustrator = null
            } else {
              _tmpIllustrator = getText(_illustratorIndex)
            }
            val _tmpExplanation: String?
            if (isNull(_explanationIndex)) {
              _tmpExplanation = null
            } else {
              _tmpExplanation = getText(_explanationIndex)
            }
            val _tmpOverrideNumber: String?
            if (isNull(_overrideNumberIndex)) {
              _tmpOverrideNumber = null
            } else {
              _tmpOverrideNumber = getText(_overrideNumberIndex)
            }
            val _tmpForceNoTrad: Int
            _tmpForceNoTrad = getLong(_forceNoTradIndex).toInt()
            val _tmpFrenchName: String?
            if (isNull(_frenchNameIndex)) {
              _tmpFrenchName = null
            } else {
              _tmpFrenchName = getText(_frenchNameIndex)
            }
            val _tmpFrenchPicture: Int
            _tmpFrenchPicture = getLong(_frenchPictureIndex).toInt()
            val _tmpFrenchExplanation: String?
            if (isNull(_frenchExplanationIndex)) {
              _tmpFrenchExplanation = null
            } else {
              _tmpFrenchExplanation = getText(_frenchExplanationIndex)
            }
            val _tmpColor: String
            _tmpColor = getText(_colorIndex)
            val _tmpCost: Int?
            if (isNull(_costIndex)) {
              _tmpCost = null
            } else {
              _tmpCost = getLong(_costIndex).toInt()
            }
            val _tmpPower: Int?
            if (isNull(_powerIndex)) {
              _tmpPower = null
            } else {
              _tmpPower = getLong(_powerIndex).toInt()
            }
            val _tmpFeature: String
            _tmpFeature = getText(_featureIndex)
            val _tmpEffect: String?
            if (isNull(_effectIndex)) {
              _tmpEffect = null
            } else {
              _tmpEffect = getText(_effectIndex)
            }
            val _tmpFrenchFeature: String?
            if (isNull(_frenchFeatureIndex)) {
              _tmpFrenchFeature = null
            } else {
              _tmpFrenchFeature = getText(_frenchFeatureIndex)
            }
            val _tmpFrenchEffect: String?
            if (isNull(_frenchEffectIndex)) {
              _tmpFrenchEffect = null
            } else {
              _tmpFrenchEffect = getText(_frenchEffectIndex)
            }
            val _tmpStrength: Int?
            if (isNull(_strengthIndex)) {
              _tmpStrength = null
            } else {
              _tmpStrength = getLong(_strengthIndex).toInt()
            }
            val _tmpLore: Int?
            if (isNull(_loreIndex)) {
              _tmpLore = null
            } else {
              _tmpLore = getLong(_loreIndex).toInt()
            }
            val _tmpAbilities: String?
            if (isNull(_abilitiesIndex)) {
              _tmpAbilities = null
            } else {
              _tmpAbilities = getText(_abilitiesIndex)
            }
            val _tmpAttribute: String?
            if (isNull(_attributeIndex)) {
              _tmpAttribute = null
            } else {
              _tmpAttribute = getText(_attributeIndex)
            }
            val _tmpLife: Int?
            if (isNull(_lifeIndex)) {
              _tmpLife = null
            } else {
              _tmpLife = getLong(_lifeIndex).toInt()
            }
            val _tmpCounter: Int?
            if (isNull(_counterIndex)) {
              _tmpCounter = null
            } else {
              _tmpCounter = getLong(_counterIndex).toInt()
            }
            val _tmpTrigger: String?
            if (isNull(_triggerIndex)) {
              _tmpTrigger = null
            } else {
              _tmpTrigger = getText(_triggerIndex)
            }
            val _tmpFrenchTrigger: String?
            if (isNull(_frenchTriggerIndex)) {
              _tmpFrenchTrigger = null
            } else {
              _tmpFrenchTrigger = getText(_frenchTriggerIndex)
            }
            val _tmpArt: String?
            if (isNull(_artIndex)) {
              _tmpArt = null
            } else {
              _tmpArt = getText(_artIndex)
            }
            val _tmpBlockNumber: Int?
            if (isNull(_blockNumberIndex)) {
              _tmpBlockNumber = null
            } else {
              _tmpBlockNumber = getLong(_blockNumberIndex).toInt()
            }
            val _tmpJapaneseName: String?
            if (isNull(_japaneseNameIndex)) {
              _tmpJapaneseName = null
            } else {
              _tmpJapaneseName = getText(_japaneseNameIndex)
            }
            val _tmpPokemonNumber: Int?
            if (isNull(_pokemonNumberIndex)) {
              _tmpPokemonNumber = null
            } else {
              _tmpPokemonNumber = getLong(_pokemonNumberIndex).toInt()
            }
            val _tmpWikiLink: String?
            if (isNull(_wikiLinkIndex)) {
              _tmpWikiLink = null
            } else {
              _tmpWikiLink = getText(_wikiLinkIndex)
            }
            val _tmpTags: String
            _tmpTags = getText(_tagsIndex)
            val _tmpOverrideSealedListId: String
            _tmpOverrideSealedListId = getText(_overrideSealedListIdIndex)
            val _tmpCategoryId: String
            _tmpCategoryId = getText(_categoryIdIndex)
            _result.add(
                CardEntity(
                    id = _tmpId,
                    name = _tmpName,
                    type = _tmpType,
                    rarity = _tmpRarity,
                    picture = _tmpPicture,
                    picture_version = _tmpPictureVersion,
                    picture_credit = _tmpPictureCredit,
                    illustrator = _tmpIllustrator,
                    explanation = _tmpExplanation,
                    override_number = _tmpOverrideNumber,
                    force_no_trad = _tmpForceNoTrad,
                    french_name = _tmpFrenchName,
                    french_picture = _tmpFrenchPicture,
                    french_explanation = _tmpFrenchExplanation,
                    color = _tmpColor,
                    cost = _tmpCost,
                    power = _tmpPower,
                    feature = _tmpFeature,
                    effect = _tmpEffect,
                    french_feature = _tmpFrenchFeature,
                    french_effect = _tmpFrenchEffect,
                    strength = _tmpStrength,
                    lore = _tmpLore,
                    abilities = _tmpAbilities,
                    attribute = _tmpAttribute,
                    life = _tmpLife,
                    counter = _tmpCounter,
                    trigger = _tmpTrigger,
                    french_trigger = _tmpFrenchTrigger,
                    art = _tmpArt,
                    block_number = _tmpBlockNumber,
                    japanese_name = _tmpJapaneseName,
                    pokemon_number = _tmpPokemonNumber,
                    wiki_link = _tmpWikiLink,
                    tags = _tmpTags,
                    override_sealed_list_id = _tmpOverrideSealedListId,
                    category_id = _tmpCategoryId,
                )
            )
          }
          _result
        }
      } finally {
        // Closing in finally releases the statement on every path, including an exception thrown
        // while reading or mapping rows.
        _stmt.close()
      }
    }

    /**
     * Binds nothing, so the sql must have no parameters. Every row it returns is mapped with the
     * same column rules as the filtered queries.
     */
    fun queryAllCards2(sql: String, _connection: DatabaseConnection): List<CardEntity> {
      val _stmt: DatabaseCursor = _connection.prepare(sql)
      try {
        return with(_stmt) {
          val _idIndex = getColumnIndex(this, "id")
          val _nameIndex = getColumnIndex(this, "name")
          val _typeIndex = getColumnIndex(this, "type")
          val _rarityIndex = getColumnIndex(this, "rarity")
          val _pictureIndex = getColumnIndex(this, "picture")
          val _pictureVersionIndex = getColumnIndex(this, "picture_version")
          val _pictureCreditIndex = getColumnIndex(this, "picture_credit")
          val _illustratorIndex = getColumnIndex(this, "illustrator")
          val _explanationIndex = getColumnIndex(this, "explanation")
          val _overrideNumberIndex = getColumnIndex(this, "override_number")
          val _forceNoTradIndex = getColumnIndex(this, "force_no_trad")
          val _frenchNameIndex = getColumnIndex(this, "french_name")
          val _frenchPictureIndex = getColumnIndex(this, "french_picture")
          val _frenchExplanationIndex = getColumnIndex(this, "french_explanation")
          val _colorIndex = getColumnIndex(this, "color")
          val _costIndex = getColumnIndex(this, "cost")
          val _powerIndex = getColumnIndex(this, "power")
          val _featureIndex = getColumnIndex(this, "feature")
          val _effectIndex = getColumnIndex(this, "effect")
          val _frenchFeatureIndex = getColumnIndex(this, "french_feature")
          val _frenchEffectIndex = getColumnIndex(this, "french_effect")
          val _strengthIndex = getColumnIndex(this, "strength")
          val _loreIndex = getColumnIndex(this, "lore")
          val _abilitiesIndex = getColumnIndex(this, "abilities")
          val _attributeIndex = getColumnIndex(this, "attribute")
          val _lifeIndex = getColumnIndex(this, "life")
          val _counterIndex = getColumnIndex(this, "counter")
          val _triggerIndex = getColumnIndex(this, "trigger")
          val _frenchTriggerIndex = getColumnIndex(this, "french_trigger")
          val _artIndex = getColumnIndex(this, "art")
          val _blockNumberIndex = getColumnIndex(this, "block_number")
          val _japaneseNameIndex = getColumnIndex(this, "japanese_name")
          val _pokemonNumberIndex = getColumnIndex(this, "pokemon_number")
          val _wikiLinkIndex = getColumnIndex(this, "wiki_link")
          val _tagsIndex = getColumnIndex(this, "tags")
          val _overrideSealedListIdIndex = getColumnIndex(this, "override_sealed_list_id")
          val _categoryIdIndex = getColumnIndex(this, "category_id")
          val _result = mutableListOf<CardEntity>()
          while (step()) {
            val _tmpId: String
            _tmpId = getText(_idIndex)
            val _tmpName: String
            _tmpName = getText(_nameIndex)
            val _tmpType: String
            _tmpType = getText(_typeIndex)
            val _tmpRarity: String
            _tmpRarity = getText(_rarityIndex)
            val _tmpPicture: String
            _tmpPicture = getText(_pictureIndex)
            val _tmpPictureVersion: Int?
            if (isNull(_pictureVersionIndex)) {
              _tmpPictureVersion = null
            } else {
              _tmpPictureVersion = getLong(_pictureVersionIndex).toInt()
            }
            val _tmpPictureCredit: String?
            if (isNull(_pictureCreditIndex)) {
              _tmpPictureCredit = null
            } else {
              _tmpPictureCredit = getText(_pictureCreditIndex)
            }
            val _tmpIllustrator: String?
            if (isNull(_illustratorIndex)) {
              _tmpIllustrator = null
            } else {
              _tmpIllustrator = getText(_illustratorIndex)
            }
            val _tmpExplanation: String?
            if (isNull(_explanationIndex)) {
              _tmpExplanation = null
            } else {
              _tmpExplanation = getText(_explanationIndex)
            }
            val _tmpOverrideNumber: String?
            if (isNull(_overrideNumberIndex)) {
              _tmpOverrideNumber = null
            } else {
              _tmpOverrideNumber = getText(_overrideNumberIndex)
            }
            val _tmpForceNoTrad: Int
            _tmpForceNoTrad = getLong(_forceNoTradIndex).toInt()
            val _tmpFrenchName: String?
            if (isNull(_frenchNameIndex)) {
              _tmpFrenchName = null
            } else {
              _tmpFrenchName = getText(_frenchNameIndex)
            }
            val _tmpFrenchPicture: Int
            _tmpFrenchPicture = getLong(_frenchPictureIndex).toInt()
            val _tmpFrenchExplanation: String?
            if (isNull(_frenchExplanationIndex)) {
              _tmpFrenchExplanation = null
            } else {
              _tmpFrenchExplanation = getText(_frenchExplanationIndex)
            }
            val _tmpColor: String
            _tmpColor = getText(_colorIndex)
            val _tmpCost: Int?
            if (isNull(_costIndex)) {
              _tmpCost = null
            } else {
              _tmpCost = getLong(_costIndex).toInt()
            }
            val _tmpPower: Int?
            if (isNull(_powerIndex)) {
              _tmpPower = null
            } else {
              _tmpPower = getLong(_powerIndex).toInt()
            }
            val _tmpFeature: String
            _tmpFeature = getText(_featureIndex)
            val _tmpEffect: String?
            if (isNull(_effectIndex)) {
              _tmpEffect = null
            } else {
              _tmpEffect = getText(_effectIndex)
            }
            val _tmpFrenchFeature: String?
            if (isNull(_frenchFeatureIndex)) {
              _tmpFrenchFeature = null
            } else {
              _tmpFrenchFeature = getText(_frenchFeatureIndex)
            }
            val _tmpFrenchEffect: String?
            if (isNull(_frenchEffectIndex)) {
              _tmpFrenchEffect = null
            } else {
              _tmpFrenchEffect = getText(_frenchEffectIndex)
            }
            val _tmpStrength: Int?
            if (isNull(_strengthIndex)) {
              _tmpStrength = null
            } else {
              _tmpStrength = getLong(_strengthIndex).toInt()
            }
            val _tmpLore: Int?
            if (isNull(_loreIndex)) {
              _tmpLore = null
            } else {
              _tmpLore = getLong(_loreIndex).toInt()
            }
            val _tmpAbilities: String?
            if (isNull(_abilitiesIndex)) {
              _tmpAbilities = null
            } else {
              _tmpAbilities = getText(_abilitiesIndex)
            }
            val _tmpAttribute: String?
            if (isNull(_attributeIndex)) {
              _tmpAttribute = null
            } else {
              _tmpAttribute = getText(_attributeIndex)
            }
            val _tmpLife: Int?
            if (isNull(_lifeIndex)) {
              _tmpLife = null
            } else {
              _tmpLife = getLong(_lifeIndex).toInt()
            }
            val _tmpCounter: Int?
            if (isNull(_counterIndex)) {
              _tmpCounter = null
            } else {
              _tmpCounter = getLong(_counterIndex).toInt()
            }
            val _tmpTrigger: String?
            if (isNull(_triggerIndex)) {
              _tmpTrigger = null
            } else {
              _tmpTrigger = getText(_triggerIndex)
            }
            val _tmpFrenchTrigger: String?
            if (isNull(_frenchTriggerIndex)) {
              _tmpFrenchTrigger = null
            } else {
              _tmpFrenchTrigger = getText(_frenchTriggerIndex)
            }
            val _tmpArt: String?
            if (isNull(_artIndex)) {
              _tmpArt = null
            } else {
              _tmpArt = getText(_artIndex)
            }
            val _tmpBlockNumber: Int?
            if (isNull(_blockNumberIndex)) {
              _tmpBlockNumber = null
            } else {
              _tmpBlockNumber = getLong(_blockNumberIndex).toInt()
            }
            val _tmpJapaneseName: String?
            if (isNull(_japaneseNameIndex)) {
              _tmpJapaneseName = null
            } else {
              _tmpJapaneseName = getText(_japaneseNameIndex)
            }
            val _tmpPokemonNumber: Int?
            if (isNull(_pokemonNumberIndex)) {
              _tmpPokemonNumber = null
            } else {
              _tmpPokemonNumber = getLong(_pokemonNumberIndex).toInt()
            }
            val _tmpWikiLink: String?
            if (isNull(_wikiLinkIndex)) {
              _tmpWikiLink = null
            } else {
              _tmpWikiLink = getText(_wikiLinkIndex)
            }
            val _tmpTags: String
            _tmpTags = getText(_tagsIndex)
            val _tmpOverrideSealedListId: String
            _tmpOverrideSealedListId = getText(_overrideSealedListIdIndex)
            val _tmpCategoryId: String
            _tmpCategoryId = getText(_categoryIdIndex)
            _result.add(
                CardEntity(
                    id = _tmpId,
                    name = _tmpName,
                    type = _tmpType,
                    rarity = _tmpRarity,
                    picture = _tmpPicture,
                    picture_version = _tmpPictureVersion,
                    picture_credit = _tmpPictureCredit,
                    illustrator = _tmpIllustrator,
                    explanation = _tmpExplanation,
                    override_number = _tmpOverrideNumber,
                    force_no_trad = _tmpForceNoTrad,
                    french_name = _tmpFrenchName,
                    french_picture = _tmpFrenchPicture,
                    french_explanation = _tmpFrenchExplanation,
                    color = _tmpColor,
                    cost = _tmpCost,
                    power = _tmpPower,
                    feature = _tmpFeature,
                    effect = _tmpEffect,
                    french_feature = _tmpFrenchFeature,
                    french_effect = _tmpFrenchEffect,
                    strength = _tmpStrength,
                    lore = _tmpLore,
                    abilities = _tmpAbilities,
                    attribute = _tmpAttribute,
                    life = _tmpLife,
                    counter = _tmpCounter,
                    trigger = _tmpTrigger,
                    french_trigger = _tmpFrenchTrigger,
                    art = _tmpArt,
                    block_number = _tmpBlockNumber,
                    japanese_name = _tmpJapaneseName,
                    pokemon_number = _tmpPokemonNumber,
                    wiki_link = _tmpWikiLink,
                    tags = _tmpTags,
                    override_sealed_list_id = _tmpOverrideSealedListId,
                    category_id = _tmpCategoryId,
                )
            )
          }
          _result
        }
      } finally {
        // The statement is closed here whether the mapping loop finishes or throws.
        _stmt.close()
      }
    }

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
