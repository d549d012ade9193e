package app.cards

import app.cards.model.CardEntity
import db.DatabaseConnection
import db.DatabaseCursor
import dbutil.CursorUtil

class CardQueries : RemoteApi {

    companion object {

        /**
         * Runs the given card query with three values. The third value is bound
         * to placeholders 3 to 6.
         */
        @JvmStatic
        fun searchCardsWithFilters(
            sql: String,
            typeFilter: String,
            rarityFilter: String,
            expansionFilter: String,
            connection: DatabaseConnection
        ): List<CardEntity> {
            // prepare runs before the try block, so if it throws there is no statement to close.
            val statement: DatabaseCursor = connection.prepare(sql)
            val list: MutableList<CardEntity>
            try {
                statement.bindText(1, typeFilter)
                statement.bindText(2, rarityFilter)
                // The same expansionFilter string is bound four times, so the SQL must use it at
                // placeholders 3, 4, 5 and 6. Binding it fewer times leaves later placeholders
                // unbound.
                statement.bindText(3, expansionFilter)
                statement.bindText(4, expansionFilter)
                statement.bindText(5, expansionFilter)
                statement.bindText(6, expansionFilter)
                // Column indexes are looked up once by name before the loop, so the order of
                // columns in the SQL does not matter. A missing column throws here, before any row
                // is read.
                val idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id")
                val nameIndex = CursorUtil.getColumnIndexOrThrow(statement, "name")
                val typeIndex = CursorUtil.getColumnIndexOrThrow(statement, "type")
                val rarityIndex = CursorUtil.getColumnIndexOrThrow(statement, "rarity")
                val pictureIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture")
                val pictureVersionIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorIndex = CursorUtil.getColumnIndexOrThrow(statement, "illustrator")
                val explanationIndex = CursorUtil.getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradIndex = CursorUtil.getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_explanation")
                val colorIndex = CursorUtil.getColumnIndexOrThrow(statement, "color")
                val costIndex = CursorUtil.getColumnIndexOrThrow(statement, "cost")
                val powerIndex = CursorUtil.getColumnIndexOrThrow(statement, "power")
                val featureIndex = CursorUtil.getColumnIndexOrThrow(statement, "feature")
                val effectIndex = CursorUtil.getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_effect")
                val strengthIndex = CursorUtil.getColumnIndexOrThrow(statement, "strength")
                val loreIndex = CursorUtil.getColumnIndexOrThrow(statement, "lore")
                val abilitiesIndex = CursorUtil.getColumnIndexOrThrow(statement, "abilities")
                val attributeIndex = CursorUtil.getColumnIndexOrThrow(statement, "attribute")
                val lifeIndex = CursorUtil.getColumnIndexOrThrow(statement, "life")
                val counterIndex = CursorUtil.getColumnIndexOrThrow(statement, "counter")
                val triggerIndex = CursorUtil.getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_trigger")
                val artIndex = CursorUtil.getColumnIndexOrThrow(statement, "art")
                val blockNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameIndex = CursorUtil.getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkIndex = CursorUtil.getColumnIndexOrThrow(statement, "wiki_link")
                val tagsIndex = CursorUtil.getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "category_id")
                // The list is created only after every index lookup succeeds. If a lookup throws,
                // the exception propagates and nothing is returned.
                list = ArrayList()
                // Each step() advances one row and returns false once rows run out. A query that
                // matches nothing yields an empty list, not null.
                while (statement.step()) {
                    // The first five text columns, together with color and feature, are read
                    // without null checks, so each returned row must fill them.
                    val col0 = statement.getText(idIndex)
                    val col1 = statement.getText(nameIndex)
                    val col2 = statement.getText(typeIndex)
                    val col3 = statement.getText(rarityIndex)
                    val col4 = statement.getText(pictureIndex)
                    // Nullable integer columns are checked with isNull first, so a SQL NULL
                    // becomes a Kotlin null rather than a number. getLong is narrowed with toInt,
                    // so a stored value outside the Int range wraps instead of failing.
                    val col5: Int? = if (statement.isNull(pictureVersionIndex)) null else statement.getLong(pictureVersionIndex).toInt()
                    val col6: String? = if (statement.isNull(pictureCreditIndex)) null else statement.getText(pictureCreditIndex)
                    val col7: String? = if (statement.isNull(illustratorIndex)) null else statement.getText(illustratorIndex)
                    val col8: String? = if (statement.isNull(explanationIndex)) null else statement.getText(explanationIndex)
                    val col9: String? = if (statement.isNull(overrideNumberIndex)) null else statement.getText(overrideNumberIndex)
                    // force_no_trad is read with no null check, so it must never be null; unlike
                    // the optional columns it always yields an Int, never null.
                    val col10 = statement.getLong(forceNoTradIndex).toInt()
                    val col11: String? = if (statement.isNull(frenchNameIndex)) null else statement.getText(frenchNameIndex)
                    // french_picture is read as a plain Int with no null check, so a row must
                    // always carry a value here.
                    val col12 = statement.getLong(frenchPictureIndex).toInt()
                    val col13: String? = if (statement.isNull(frenchExplanationIndex)) null else statement.getText(frenchExplanationIndex)
                    val col14 = statement.getText(colorIndex)
                    val col15: Int? = if (statement.isNull(costIndex)) null else statement.getLong(costIndex).toInt()
                    val col16: Int? = if (statement.isNull(powerIndex)) null else statement.getLong(powerIndex).toInt()
                    val col17 = statement.getText(featureIndex)
                    val col18: String? = if (statement.isNull(effectIndex)) null else statement.getText(effectIndex)
                    val col19: String? = if (statement.isNull(frenchFeatureIndex)) null else statement.getText(frenchFeatureIndex)
                    val col20: String? = if (statement.isNull(frenchEffectIndex)) null else statement.getText(frenchEffectIndex)
                    val col21: Int? = if (statement.isNull(strengthIndex)) null else statement.getLong(strengthIndex).toInt()
                    val col22: Int? = if (statement.isNull(loreIndex)) null else statement.getLong(loreIndex).toInt()
                    val col23: String? = if (statement.isNull(abilitiesIndex)) null else statement.getText(abilitiesIndex)
                    val col24: String? = if (statement.isNull(attributeIndex)) null else statement.getText(attributeIndex)
                    val col25: Int? = if (statement.isNull(lifeIndex)) null else statement.getLong(lifeIndex).toInt()
                    val col26: Int? = if (statement.isNull(counterIndex)) null else statement.getLong(counterIndex).toInt()
                    val col27: String? = if (statement.isNull(triggerIndex)) null else statement.getText(triggerIndex)
                    val col28: String? = if (statement.isNull(frenchTriggerIndex)) null else statement.getText(frenchTriggerIndex)
                    val col29: String? = if (statement.isNull(artIndex)) null else statement.getText(artIndex)
                    val col30: Int? = if (statement.isNull(blockNumberIndex)) null else statement.getLong(blockNumberIndex).toInt()
                    val col31: String? = if (statement.isNull(japaneseNameIndex)) null else statement.getText(japaneseNameIndex)
                    val col32: Int? = if (statement.isNull(pokemonNumberIndex)) null else statement.getLong(pokemonNumberIndex).toInt()
                    val col33: String? = if (statement.isNull(wikiLinkIndex)) null else statement.getText(wikiLinkIndex)
                    // tags, override_sealed_list_id and category_id are read with getText and no
                    // null check. They land in non-null constructor slots, so each row must hold a
                    // value in all three.
                    val col34 = statement.getText(tagsIndex)
                    val col35 = statement.getText(overrideSealedListIdIndex)
                    val col36 = statement.getText(categoryIdIndex)
                    // The arguments follow the order of the CardEntity constructor, not the order
                    // of the SELECT list. Adding, removing or moving a column means updating the
                    // index lookups, the col reads and this call together.
                    list.add(CardEntity(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20, col21, col22, col23, col24, col25, col26, col27, col28, col29, col30, col31, col32, col33, col34, col35, col36))
                }
            } finally {
                // The statement is closed in finally, so it is released whether the loop completes
                // or a bind, lookup or read throws.
                statement.close()
            }
            return list
        }

        /**
         * Runs the given card query with two values bound to placeholders 1 and 2.
         */
        @JvmStatic
        fun searchCardsByPair(
            sql: String,
            nameFilter: String,
            typeFilter: String,
            connection: DatabaseConnection
        ): List<CardEntity> {
            val statement: DatabaseCursor = connection.prepare(sql)
            val list: MutableList<CardEntity>
            try {
                // Exactly two placeholders are bound, so the SQL must expose placeholders 1 and 2.
                // The result columns must match the names looked up below.
                statement.bindText(1, nameFilter)
                statement.bindText(2, typeFilter)
                val idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id")
                val nameIndex = CursorUtil.getColumnIndexOrThrow(statement, "name")
                val typeIndex = CursorUtil.getColumnIndexOrThrow(statement, "type")
                val rarityIndex = CursorUtil.getColumnIndexOrThrow(statement, "rarity")
                val pictureIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture")
                val pictureVersionIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorIndex = CursorUtil.getColumnIndexOrThrow(statement, "illustrator")
                val explanationIndex = CursorUtil.getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradIndex = CursorUtil.getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_explanation")
                val colorIndex = CursorUtil.getColumnIndexOrThrow(statement, "color")
                val costIndex = CursorUtil.getColumnIndexOrThrow(statement, "cost")
                val powerIndex = CursorUtil.getColumnIndexOrThrow(statement, "power")
                val featureIndex = CursorUtil.getColumnIndexOrThrow(statement, "feature")
                val effectIndex = CursorUtil.getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_effect")
                val strengthIndex = CursorUtil.getColumnIndexOrThrow(statement, "strength")
                val loreIndex = CursorUtil.getColumnIndexOrThrow(statement, "lore")
                val abilitiesIndex = CursorUtil.getColumnIndexOrThrow(statement, "abilities")
                val attributeIndex = CursorUtil.getColumnIndexOrThrow(statement, "attribute")
                val lifeIndex = CursorUtil.getColumnIndexOrThrow(statement, "life")
                val counterIndex = CursorUtil.getColumnIndexOrThrow(statement, "counter")
                val triggerIndex = CursorUtil.getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_trigger")
                val artIndex = CursorUtil.getColumnIndexOrThrow(statement, "art")
                val blockNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameIndex = CursorUtil.getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkIndex = CursorUtil.getColumnIndexOrThrow(statement, "wiki_link")
                val tagsIndex = CursorUtil.getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "category_id")
                list = ArrayList()
                while (statement.step()) {
                    val col0 = statement.getText(idIndex)
                    val col1 = statement.getText(nameIndex)
                    val col2 = statement.getText(typeIndex)
                    val col3 = statement.getText(rarityIndex)
                    val col4 = statement.getText(pictureIndex)
                    val col5: Int? = if (statement.isNull(pictureVersionIndex)) null else statement.getLong(pictureVersionIndex).toInt()
                    val col6: String? = if (statement.isNull(pictureCreditIndex)) null else statement.getText(pictureCreditIndex)
                    val col7: String? = if (statement.isNull(illustratorIndex)) null else statement.getText(illustratorIndex)
                    val col8: String? = if (statement.isNull(explanationIndex)) null else statement.getText(explanationIndex)
                    val col9: String? = if (statement.isNull(overrideNumberIndex)) null else statement.getText(overrideNumberIndex)
                    // As in the other queries, force_no_trad and french_picture are read without
                    // null checks and must always be present.
                    val col10 = statement.getLong(forceNoTradIndex).toInt()
                    val col11: String? = if (statement.isNull(frenchNameIndex)) null else statement.getText(frenchNameIndex)
                    val col12 = statement.getLong(frenchPictureIndex).toInt()
                    val col13: String? = if (statement.isNull(frenchExplanationIndex)) null else statement.getText(frenchExplanationIndex)
                    val col14 = statement.getText(colorIndex)
                    val col15: Int? = if (statement.isNull(costIndex)) null else statement.getLong(costIndex).toInt()
                    val col16: Int? = if (statement.isNull(powerIndex)) null else statement.getLong(powerIndex).toInt()
                    val col17 = statement.getText(featureIndex)
                    val col18: String? = if (statement.isNull(effectIndex)) null else statement.getText(effectIndex)
                    val col19: String? = if (statement.isNull(frenchFeatureIndex)) null else statement.getText(frenchFeatureIndex)
                    val col20: String? = if (statement.isNull(frenchEffectIndex)) null else statement.getText(frenchEffectIndex)
                    val col21: Int? = if (statement.isNull(strengthIndex)) null else statement.getLong(strengthIndex).toInt()
                    val col22: Int? = if (statement.isNull(loreIndex)) null else statement.getLong(loreIndex).toInt()
                    val col23: String? = if (statement.isNull(abilitiesIndex)) null else statement.getText(abilitiesIndex)
                    val col24: String? = if (statement.isNull(attributeIndex)) null else statement.getText(attributeIndex)
                    val col25: Int? = if (statement.isNull(lifeIndex)) null else statement.getLong(lifeIndex).toInt()
                    val col26: Int? = if (statement.isNull(counterIndex)) null else statement.getLong(counterIndex).toInt()
                    val col27: String? = if (statement.isNull(triggerIndex)) null else statement.getText(triggerIndex)
                    val col28: String? = if (statement.isNull(frenchTriggerIndex)) null else statement.getText(frenchTriggerIndex)
                    val col29: String? = if (statement.isNull(artIndex)) null else statement.getText(artIndex)
                    val col30: Int? = if (statement.isNull(blockNumberIndex)) null else statement.getLong(blockNumberIndex).toInt()
                    val col31: String? = if (statement.isNull(japaneseNameIndex)) null else statement.getText(japaneseNameIndex)
                    val col32: Int? = if (statement.isNull(pokemonNumberIndex)) null else statement.getLong(pokemonNumberIndex).toInt()
                    val col33: String? = if (statement.isNull(wikiLinkIndex)) null else statement.getText(wikiLinkIndex)
                    val col34 = statement.getText(tagsIndex)
                    val col35 = statement.getText(overrideSealedListIdIndex)
                    val col36 = statement.getText(categoryIdIndex)
                    // The constructor argument order here must match searchCardsWithFilters; the
                    // three row readers repeat the same mapping and must change together.
                    list.add(CardEntity(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20, col21, col22, col23, col24, col25, col26, col27, col28, col29, col30, col31, col32, col33, col34, col35, col36))
                }
            } finally {
                // Closing in finally releases the statement on both the normal and the exceptional
                // path.
                statement.close()
            }
            return list
        }

        /**
         * Runs the given card query with three values bound to placeholders 1 to 3.
         */
        @JvmStatic
        fun searchCardsByTriple(
            sql: String,
            orderBy: String,
            limitValue: String,
            offsetValue: String,
            connection: DatabaseConnection
        ): List<CardEntity> {
            // Same contract as the other searches: the SQL must expose placeholders 1 to 3 and
            // every column named below.
            val statement: DatabaseCursor = connection.prepare(sql)
            val list: MutableList<CardEntity>
            try {
                // All three values are bound as text. A placeholder that the SQL uses in a numeric
                // place, such as LIMIT or OFFSET, gets a string, so the SQL must accept a text
                // value there.
                statement.bindText(1, orderBy)
                statement.bindText(2, limitValue)
                statement.bindText(3, offsetValue)
                // A missing column throws before any row is read, and the finally block still
                // closes the statement.
                val idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id")
                val nameIndex = CursorUtil.getColumnIndexOrThrow(statement, "name")
                val typeIndex = CursorUtil.getColumnIndexOrThrow(statement, "type")
                val rarityIndex = CursorUtil.getColumnIndexOrThrow(statement, "rarity")
                val pictureIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture")
                val pictureVersionIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditIndex = CursorUtil.getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorIndex = CursorUtil.getColumnIndexOrThrow(statement, "illustrator")
                val explanationIndex = CursorUtil.getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradIndex = CursorUtil.getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_explanation")
                val colorIndex = CursorUtil.getColumnIndexOrThrow(statement, "color")
                val costIndex = CursorUtil.getColumnIndexOrThrow(statement, "cost")
                val powerIndex = CursorUtil.getColumnIndexOrThrow(statement, "power")
                val featureIndex = CursorUtil.getColumnIndexOrThrow(statement, "feature")
                val effectIndex = CursorUtil.getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_effect")
                val strengthIndex = CursorUtil.getColumnIndexOrThrow(statement, "strength")
                val loreIndex = CursorUtil.getColumnIndexOrThrow(statement, "lore")
                val abilitiesIndex = CursorUtil.getColumnIndexOrThrow(statement, "abilities")
                val attributeIndex = CursorUtil.getColumnIndexOrThrow(statement, "attribute")
                val lifeIndex = CursorUtil.getColumnIndexOrThrow(statement, "life")
                val counterIndex = CursorUtil.getColumnIndexOrThrow(statement, "counter")
                val triggerIndex = CursorUtil.getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerIndex = CursorUtil.getColumnIndexOrThrow(statement, "french_trigger")
                val artIndex = CursorUtil.getColumnIndexOrThrow(statement, "art")
                val blockNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameIndex = CursorUtil.getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberIndex = CursorUtil.getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkIndex = CursorUtil.getColumnIndexOrThrow(statement, "wiki_link")
                val tagsIndex = CursorUtil.getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdIndex = CursorUtil.getColumnIndexOrThrow(statement, "category_id")
                list = ArrayList()
                while (statement.step()) {
                    val col0 = statement.getText(idIndex)
                    val col1 = statement.getText(nameIndex)
                    val col2 = statement.getText(typeIndex)
                    val col3 = statement.getText(rarityIndex)
                    val col4 = statement.getText(pictureIndex)
                    val col5: Int? = if (statement.isNull(pictureVersionIndex)) null else statement.getLong(pictureVersionIndex).toInt()
                    val col6: String? = if (statement.isNull(pictureCreditIndex)) null else statement.getText(pictureCreditIndex)
                    val col7: String? = if (statement.isNull(illustratorIndex)) null else statement.getText(illustratorIndex)
                    val col8: String? = if (statement.isNull(explanationIndex)) null else statement.getText(explanationIndex)
                    val col9: String? = if (statement.isNull(overrideNumberIndex)) null else statement.getText(overrideNumberIndex)
                    val col10 = statement.getLong(forceNoTradIndex).toInt()
                    val col11: String? = if (statement.isNull(frenchNameIndex)) null else statement.getText(frenchNameIndex)
                    val col12 = statement.getLong(frenchPictureIndex).toInt()
                    val col13: String? = if (statement.isNull(frenchExplanationIndex)) null else statement.getText(frenchExplanationIndex)
                    val col14 = statement.getText(colorIndex)
                    val col15: Int? = if (statement.isNull(costIndex)) null else statement.getLong(costIndex).toInt()
                    val col16: Int? = if (statement.isNull(powerIndex)) null else statement.getLong(powerIndex).toInt()
                    val col17 = statement.getText(featureIndex)
                    val col18: String? = if (statement.isNull(effectIndex)) null else statement.getText(effectIndex)
                    val col19: String? = if (statement.isNull(frenchFeatureIndex)) null else statement.getText(frenchFeatureIndex)
                    val col20: String? = if (statement.isNull(frenchEffectIndex)) null else statement.getText(frenchEffectIndex)
                    val col21: Int? = if (statement.isNull(strengthIndex)) null else statement.getLong(strengthIndex).toInt()
                    val col22: Int? = if (statement.isNull(loreIndex)) null else statement.getLong(loreIndex).toInt()
                    val col23: String? = if (statement.isNull(abilitiesIndex)) null else statement.getText(abilitiesIndex)
                    val col24: String? = if (statement.isNull(attributeIndex)) null else statement.getText(attributeIndex)
                    val col25: Int? = if (statement.isNull(lifeIndex)) null else statement.getLong(lifeIndex).toInt()
                    val col26: Int? = if (statement.isNull(counterIndex)) null else statement.getLong(counterIndex).toInt()
                    val col27: String? = if (statement.isNull(triggerIndex)) null else statement.getText(triggerIndex)
                    val col28: String? = if (statement.isNull(frenchTriggerIndex)) null else statement.getText(frenchTriggerIndex)
                    val col29: String? = if (statement.isNull(artIndex)) null else statement.getText(artIndex)
                    val col30: Int? = if (statement.isNull(blockNumberIndex)) null else statement.getLong(blockNumberIndex).toInt()
                    val col31: String? = if (statement.isNull(japaneseNameIndex)) null else statement.getText(japaneseNameIndex)
                    val col32: Int? = if (statement.isNull(pokemonNumberIndex)) null else statement.getLong(pokemonNumberIndex).toInt()
                    val col33: String? = if (statement.isNull(wikiLinkIndex)) null else statement.getText(wikiLinkIndex)
                    val col34 = statement.getText(tagsIndex)
                    val col35 = statement.getText(overrideSealedListIdIndex)
                    val col36 = statement.getText(categoryIdIndex)
                    // The argument order must match the CardEntity constructor and the other two
                    // readers.
                    list.add(CardEntity(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20, col21, col22, col23, col24, col25, col26, col27, col28, col29, col30, col31, col32, col33, col34, col35, col36))
                }
            } finally {
                // The statement is released even if a read fails partway through the rows.
                statement.close()
            }
            return list
        }
    }
}
