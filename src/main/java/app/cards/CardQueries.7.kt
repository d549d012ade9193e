/*
 * Turns the rows of caller-supplied SQL into lists of CardEntity, and exposes a few static entry
 * points for the class. Each of the three loaders prepares a statement on the given connection and
 * binds its text parameters. It then resolves all 37 result columns by name once, steps through
 * the rows to build one CardEntity per row, and closes the statement in a finally block. The
 * loaders differ only in binding: one optional value at position 1, one value at positions 1 to 5,
 * or a first value at 1 and a second at 2 to 6. The three run functions pass their arguments
 * unchanged to saveCards, queryCardsWithOverride and queryCardsByParam. No state is kept between
 * calls; the caller owns the connection, and each statement lives only inside one call.
 */
package app.cards

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.cards.model.CardEntity

/**
 * CardDao is the declared supertype, yet every member in this body sits in the companion object,
 * so callers reach them without an instance. Only runSaveCards takes a CardQueries value, and it
 * hands that value on without using it.
 */
public class CardQueries : CardDao {

    /**
     * The functions here hold no fields and keep nothing between calls, so two calls interact only
     * through the connection the caller passes in.
     */
    public companion object {

        @JvmStatic
        public fun loadCards(sql: String, value: String?, connection: SQLiteConnection): List<CardEntity> {
            // The statement is prepared from the caller's SQL exactly as given. A preparation
            // error surfaces here, before the try, so there is no statement to close yet.
            val statement = connection.prepare(sql)
            // Everything after prepare sits inside try so that the statement is closed on every
            // exit: a normal return, a missing column, or a failure while stepping.
            try {
                // Parameter indexes start at 1. A null value is bound as SQL NULL instead of text,
                // so callers can pass null straight through; how NULL behaves in the comparison
                // depends on the SQL text.
                if (value == null) statement.bindNull(1) else statement.bindText(1, value)
                // Each column index is looked up by name once, before the loop, and reused for
                // every row. If the result set lacks any of these names, the lookup throws and no
                // rows are read. The SELECT may therefore list columns in any order, or add extra
                // ones, as long as all 37 names are present.
                val idColumn = getColumnIndexOrThrow(statement, "id")
                val nameColumn = getColumnIndexOrThrow(statement, "name")
                val typeColumn = getColumnIndexOrThrow(statement, "type")
                val rarityColumn = getColumnIndexOrThrow(statement, "rarity")
                val pictureColumn = getColumnIndexOrThrow(statement, "picture")
                val pictureVersionColumn = getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditColumn = getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorColumn = getColumnIndexOrThrow(statement, "illustrator")
                val explanationColumn = getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberColumn = getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradColumn = getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameColumn = getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureColumn = getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationColumn = getColumnIndexOrThrow(statement, "french_explanation")
                val colorColumn = getColumnIndexOrThrow(statement, "color")
                val costColumn = getColumnIndexOrThrow(statement, "cost")
                val powerColumn = getColumnIndexOrThrow(statement, "power")
                val featureColumn = getColumnIndexOrThrow(statement, "feature")
                val effectColumn = getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureColumn = getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectColumn = getColumnIndexOrThrow(statement, "french_effect")
                val strengthColumn = getColumnIndexOrThrow(statement, "strength")
                val loreColumn = getColumnIndexOrThrow(statement, "lore")
                val abilitiesColumn = getColumnIndexOrThrow(statement, "abilities")
                val attributeColumn = getColumnIndexOrThrow(statement, "attribute")
                val lifeColumn = getColumnIndexOrThrow(statement, "life")
                val counterColumn = getColumnIndexOrThrow(statement, "counter")
                val triggerColumn = getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerColumn = getColumnIndexOrThrow(statement, "french_trigger")
                val artColumn = getColumnIndexOrThrow(statement, "art")
                val blockNumberColumn = getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameColumn = getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberColumn = getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkColumn = getColumnIndexOrThrow(statement, "wiki_link")
                val tagsColumn = getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdColumn = getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdColumn = getColumnIndexOrThrow(statement, "category_id")
                // Rows are collected into a fresh list that belongs to the caller after return.
                val cards = ArrayList<CardEntity>()
                // step() advances to the next row and returns false once none remain, so a query
                // with no matches leaves the loop at once.
                while (statement.step()) {
                    // id, name, type, rarity and picture are read as text with no isNull check,
                    // unlike the nullable columns further down.
                    val id = statement.getText(idColumn)
                    val name = statement.getText(nameColumn)
                    val type = statement.getText(typeColumn)
                    val rarity = statement.getText(rarityColumn)
                    val picture = statement.getText(pictureColumn)
                    // Nullable integer columns follow one pattern: test isNull first, then call
                    // getLong and narrow the result with toInt. A stored 3 becomes 3 and a NULL
                    // becomes null. toInt keeps only the low 32 bits, so a stored 4294967297 would
                    // become 1.
                    val pictureVersion = if (statement.isNull(pictureVersionColumn)) null else statement.getLong(pictureVersionColumn).toInt()
                    val pictureCredit = if (statement.isNull(pictureCreditColumn)) null else statement.getText(pictureCreditColumn)
                    val illustrator = if (statement.isNull(illustratorColumn)) null else statement.getText(illustratorColumn)
                    val explanation = if (statement.isNull(explanationColumn)) null else statement.getText(explanationColumn)
                    val overrideNumber = if (statement.isNull(overrideNumberColumn)) null else statement.getText(overrideNumberColumn)
                    // force_no_trad is read with getLong and toInt without a null branch, so it
                    // yields a plain Int rather than an Int?.
                    val forceNoTrad = statement.getLong(forceNoTradColumn).toInt()
                    val frenchName = if (statement.isNull(frenchNameColumn)) null else statement.getText(frenchNameColumn)
                    // french_picture likewise skips the isNull test and produces an Int, never
                    // null.
                    val frenchPicture = statement.getLong(frenchPictureColumn).toInt()
                    val frenchExplanation = if (statement.isNull(frenchExplanationColumn)) null else statement.getText(frenchExplanationColumn)
                    val color = statement.getText(colorColumn)
                    // cost and power keep NULL as null instead of turning it into a number, so a
                    // missing value stays distinct from a stored 0.
                    val cost = if (statement.isNull(costColumn)) null else statement.getLong(costColumn).toInt()
                    val power = if (statement.isNull(powerColumn)) null else statement.getLong(powerColumn).toInt()
                    val feature = statement.getText(featureColumn)
                    val effect = if (statement.isNull(effectColumn)) null else statement.getText(effectColumn)
                    val frenchFeature = if (statement.isNull(frenchFeatureColumn)) null else statement.getText(frenchFeatureColumn)
                    val frenchEffect = if (statement.isNull(frenchEffectColumn)) null else statement.getText(frenchEffectColumn)
                    val strength = if (statement.isNull(strengthColumn)) null else statement.getLong(strengthColumn).toInt()
                    val lore = if (statement.isNull(loreColumn)) null else statement.getLong(loreColumn).toInt()
                    val abilities = if (statement.isNull(abilitiesColumn)) null else statement.getText(abilitiesColumn)
                    val attribute = if (statement.isNull(attributeColumn)) null else statement.getText(attributeColumn)
                    val life = if (statement.isNull(lifeColumn)) null else statement.getLong(lifeColumn).toInt()
                    val counter = if (statement.isNull(counterColumn)) null else statement.getLong(counterColumn).toInt()
                    val trigger = if (statement.isNull(triggerColumn)) null else statement.getText(triggerColumn)
                    val frenchTrigger = if (statement.isNull(frenchTriggerColumn)) null else statement.getText(frenchTriggerColumn)
                    val art = if (statement.isNull(artColumn)) null else statement.getText(artColumn)
                    val blockNumber = if (statement.isNull(blockNumberColumn)) null else statement.getLong(blockNumberColumn).toInt()
                    val japaneseName = if (statement.isNull(japaneseNameColumn)) null else statement.getText(japaneseNameColumn)
                    val pokemonNumber = if (statement.isNull(pokemonNumberColumn)) null else statement.getLong(pokemonNumberColumn).toInt()
                    val wikiLink = if (statement.isNull(wikiLinkColumn)) null else statement.getText(wikiLinkColumn)
                    // tags, override_sealed_list_id and category_id, like color and feature above,
                    // are read as text with no isNull check.
                    val tags = statement.getText(tagsColumn)
                    val overrideSealedListId = statement.getText(overrideSealedListIdColumn)
                    val categoryId = statement.getText(categoryIdColumn)
                    // Arguments are passed by position, so their order must match the CardEntity
                    // constructor exactly: 37 values, from id to categoryId. Adding or moving a
                    // column means changing its index lookup, its read in this loop and its place
                    // in this call, together and in all three loaders.
                    cards.add(CardEntity(id, name, type, rarity, picture, pictureVersion, pictureCredit, illustrator, explanation, overrideNumber,
                            forceNoTrad, frenchName, frenchPicture, frenchExplanation, color, cost, power, feature, effect, frenchFeature,
                            frenchEffect, strength, lore, abilities, attribute, life, counter, trigger, frenchTrigger, art,
                            blockNumber, japaneseName, pokemonNumber, wikiLink, tags, overrideSealedListId, categoryId))
                }
                // The list to return is fixed before the finally block runs, so the statement is
                // closed before the caller receives the list.
                return cards
            } finally {
                // Closing releases the prepared statement; the connection stays open for the
                // caller.
                statement.close()
            }
        }

        /**
         * Forwards the instance, the list and the connection unchanged to saveCards, then returns
         * its Unit result. Any exception from saveCards reaches the caller as is.
         */
        @JvmStatic
        public fun runSaveCards(cardQueries: CardQueries, list: List<CardEntity>, connection: SQLiteConnection): Unit =
                saveCards(cardQueries, list, connection)

        // The same value is bound to all five parameters of the query.
        @JvmStatic
        public fun loadCardsMatching(sql: String, value: String, connection: SQLiteConnection): List<CardEntity> {
            // Follows the same prepare, try and close scheme as loadCards; only the parameter
            // binding differs.
            val statement = connection.prepare(sql)
            try {
                // For a value of "fire", parameters 1, 2, 3, 4 and 5 all receive "fire", so the
                // SQL can use one term in five places. The value is non-null here, so there is no
                // NULL branch as in loadCards.
                statement.bindText(1, value)
                statement.bindText(2, value)
                statement.bindText(3, value)
                statement.bindText(4, value)
                // Binding index 5 requires the prepared SQL to declare at least five parameters.
                statement.bindText(5, value)
                // Column names and lookup order mirror loadCards, so a column renamed in one
                // loader must be renamed in all three.
                val idColumn = getColumnIndexOrThrow(statement, "id")
                val nameColumn = getColumnIndexOrThrow(statement, "name")
                val typeColumn = getColumnIndexOrThrow(statement, "type")
                val rarityColumn = getColumnIndexOrThrow(statement, "rarity")
                val pictureColumn = getColumnIndexOrThrow(statement, "picture")
                val pictureVersionColumn = getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditColumn = getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorColumn = getColumnIndexOrThrow(statement, "illustrator")
                val explanationColumn = getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberColumn = getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradColumn = getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameColumn = getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureColumn = getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationColumn = getColumnIndexOrThrow(statement, "french_explanation")
                val colorColumn = getColumnIndexOrThrow(statement, "color")
                val costColumn = getColumnIndexOrThrow(statement, "cost")
                val powerColumn = getColumnIndexOrThrow(statement, "power")
                val featureColumn = getColumnIndexOrThrow(statement, "feature")
                val effectColumn = getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureColumn = getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectColumn = getColumnIndexOrThrow(statement, "french_effect")
                val strengthColumn = getColumnIndexOrThrow(statement, "strength")
                val loreColumn = getColumnIndexOrThrow(statement, "lore")
                val abilitiesColumn = getColumnIndexOrThrow(statement, "abilities")
                val attributeColumn = getColumnIndexOrThrow(statement, "attribute")
                val lifeColumn = getColumnIndexOrThrow(statement, "life")
                val counterColumn = getColumnIndexOrThrow(statement, "counter")
                val triggerColumn = getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerColumn = getColumnIndexOrThrow(statement, "french_trigger")
                val artColumn = getColumnIndexOrThrow(statement, "art")
                val blockNumberColumn = getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameColumn = getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberColumn = getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkColumn = getColumnIndexOrThrow(statement, "wiki_link")
                val tagsColumn = getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdColumn = getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdColumn = getColumnIndexOrThrow(statement, "category_id")
                // Each call builds its own list, so the results of separate calls never share
                // storage.
                val cards = ArrayList<CardEntity>()
                // Rows are appended in step order, so the list keeps whatever ordering the SQL
                // imposes. Duplicate rows in the result set produce duplicate entries.
                while (statement.step()) {
                    val id = statement.getText(idColumn)
                    val name = statement.getText(nameColumn)
                    val type = statement.getText(typeColumn)
                    val rarity = statement.getText(rarityColumn)
                    val picture = statement.getText(pictureColumn)
                    // picture_version, like the other nullable integers, is checked with isNull
                    // before getLong, so a NULL never reaches the narrowing step.
                    val pictureVersion = if (statement.isNull(pictureVersionColumn)) null else statement.getLong(pictureVersionColumn).toInt()
                    val pictureCredit = if (statement.isNull(pictureCreditColumn)) null else statement.getText(pictureCreditColumn)
                    val illustrator = if (statement.isNull(illustratorColumn)) null else statement.getText(illustratorColumn)
                    val explanation = if (statement.isNull(explanationColumn)) null else statement.getText(explanationColumn)
                    val overrideNumber = if (statement.isNull(overrideNumberColumn)) null else statement.getText(overrideNumberColumn)
                    // force_no_trad and french_picture are read here without a null check, as in
                    // loadCards.
                    val forceNoTrad = statement.getLong(forceNoTradColumn).toInt()
                    val frenchName = if (statement.isNull(frenchNameColumn)) null else statement.getText(frenchNameColumn)
                    val frenchPicture = statement.getLong(frenchPictureColumn).toInt()
                    val frenchExplanation = if (statement.isNull(frenchExplanationColumn)) null else statement.getText(frenchExplanationColumn)
                    val color = statement.getText(colorColumn)
                    val cost = if (statement.isNull(costColumn)) null else statement.getLong(costColumn).toInt()
                    val power = if (statement.isNull(powerColumn)) null else statement.getLong(powerColumn).toInt()
                    val feature = statement.getText(featureColumn)
                    val effect = if (statement.isNull(effectColumn)) null else statement.getText(effectColumn)
                    val frenchFeature = if (statement.isNull(frenchFeatureColumn)) null else statement.getText(frenchFeatureColumn)
                    val frenchEffect = if (statement.isNull(frenchEffectColumn)) null else statement.getText(frenchEffectColumn)
                    val strength = if (statement.isNull(strengthColumn)) null else statement.getLong(strengthColumn).toInt()
                    val lore = if (statement.isNull(loreColumn)) null else statement.getLong(loreColumn).toInt()
                    val abilities = if (statement.isNull(abilitiesColumn)) null else statement.getText(abilitiesColumn)
                    val attribute = if (statement.isNull(attributeColumn)) null else statement.getText(attributeColumn)
                    val life = if (statement.isNull(lifeColumn)) null else statement.getLong(lifeColumn).toInt()
                    val counter = if (statement.isNull(counterColumn)) null else statement.getLong(counterColumn).toInt()
                    val trigger = if (statement.isNull(triggerColumn)) null else statement.getText(triggerColumn)
                    val frenchTrigger = if (statement.isNull(frenchTriggerColumn)) null else statement.getText(frenchTriggerColumn)
                    val art = if (statement.isNull(artColumn)) null else statement.getText(artColumn)
                    val blockNumber = if (statement.isNull(blockNumberColumn)) null else statement.getLong(blockNumberColumn).toInt()
                    val japaneseName = if (statement.isNull(japaneseNameColumn)) null else statement.getText(japaneseNameColumn)
                    val pokemonNumber = if (statement.isNull(pokemonNumberColumn)) null else statement.getLong(pokemonNumberColumn).toInt()
                    val wikiLink = if (statement.isNull(wikiLinkColumn)) null else statement.getText(wikiLinkColumn)
                    // tags, override_sealed_list_id and category_id come back as text with no null
                    // test here too.
                    val tags = statement.getText(tagsColumn)
                    val overrideSealedListId = statement.getText(overrideSealedListIdColumn)
                    val categoryId = statement.getText(categoryIdColumn)
                    // This constructor call matches the one in loadCards; keep the 37 arguments in
                    // the same order in all three loaders.
                    cards.add(CardEntity(id, name, type, rarity, picture, pictureVersion, pictureCredit, illustrator, explanation, overrideNumber,
                            forceNoTrad, frenchName, frenchPicture, frenchExplanation, color, cost, power, feature, effect, frenchFeature,
                            frenchEffect, strength, lore, abilities, attribute, life, counter, trigger, frenchTrigger, art,
                            blockNumber, japaneseName, pokemonNumber, wikiLink, tags, overrideSealedListId, categoryId))
                }
                // An empty result set returns an empty ArrayList, not null.
                return cards
            } finally {
                // Runs whether the loop finished or a read threw, so the statement never outlives
                // this call.
                statement.close()
            }
        }

        /**
         * Passes the SQL, the four text values and the connection to queryCardsWithOverride
         * without change, and returns its list.
         */
        @JvmStatic
        public fun runQueryCardsWithOverride(sql: String, first: String, second: String, third: String, fourth: String, connection: SQLiteConnection): List<CardEntity> =
                queryCardsWithOverride(sql, first, second, third, fourth, connection)

        // The first value is bound to parameter 1, the second one to parameters 2 to 6.
        @JvmStatic
        public fun loadCardsByFilters(sql: String, first: String, second: String, connection: SQLiteConnection): List<CardEntity> {
            // The statement is prepared outside the try, so a failing prepare leaves nothing to
            // close.
            val statement = connection.prepare(sql)
            try {
                // With first = "en" and second = "dragon", parameter 1 receives "en" and
                // parameters 2 to 6 each receive "dragon". Both values are non-null, so no NULL is
                // ever bound.
                statement.bindText(1, first)
                statement.bindText(2, second)
                statement.bindText(3, second)
                statement.bindText(4, second)
                statement.bindText(5, second)
                // Six parameters are bound, so the SQL must declare at least six of them.
                statement.bindText(6, second)
                // These index lookups match the other two loaders and throw if any name is absent
                // from the result.
                val idColumn = getColumnIndexOrThrow(statement, "id")
                val nameColumn = getColumnIndexOrThrow(statement, "name")
                val typeColumn = getColumnIndexOrThrow(statement, "type")
                val rarityColumn = getColumnIndexOrThrow(statement, "rarity")
                val pictureColumn = getColumnIndexOrThrow(statement, "picture")
                val pictureVersionColumn = getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditColumn = getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorColumn = getColumnIndexOrThrow(statement, "illustrator")
                val explanationColumn = getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberColumn = getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradColumn = getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameColumn = getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureColumn = getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationColumn = getColumnIndexOrThrow(statement, "french_explanation")
                val colorColumn = getColumnIndexOrThrow(statement, "color")
                val costColumn = getColumnIndexOrThrow(statement, "cost")
                val powerColumn = getColumnIndexOrThrow(statement, "power")
                val featureColumn = getColumnIndexOrThrow(statement, "feature")
                val effectColumn = getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureColumn = getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectColumn = getColumnIndexOrThrow(statement, "french_effect")
                val strengthColumn = getColumnIndexOrThrow(statement, "strength")
                val loreColumn = getColumnIndexOrThrow(statement, "lore")
                val abilitiesColumn = getColumnIndexOrThrow(statement, "abilities")
                val attributeColumn = getColumnIndexOrThrow(statement, "attribute")
                val lifeColumn = getColumnIndexOrThrow(statement, "life")
                val counterColumn = getColumnIndexOrThrow(statement, "counter")
                val triggerColumn = getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerColumn = getColumnIndexOrThrow(statement, "french_trigger")
                val artColumn = getColumnIndexOrThrow(statement, "art")
                val blockNumberColumn = getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameColumn = getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberColumn = getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkColumn = getColumnIndexOrThrow(statement, "wiki_link")
                val tagsColumn = getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdColumn = getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdColumn = getColumnIndexOrThrow(statement, "category_id")
                // A new list is created for every call.
                val cards = ArrayList<CardEntity>()
                // The loop ends only when step() returns false. No row limit is applied here, so
                // every row the SQL yields is loaded into memory.
                while (statement.step()) {
                    val id = statement.getText(idColumn)
                    val name = statement.getText(nameColumn)
                    val type = statement.getText(typeColumn)
                    val rarity = statement.getText(rarityColumn)
                    val picture = statement.getText(pictureColumn)
                    // Each nullable integer column becomes an Int? value: null for SQL NULL,
                    // otherwise the stored value narrowed with toInt.
                    val pictureVersion = if (statement.isNull(pictureVersionColumn)) null else statement.getLong(pictureVersionColumn).toInt()
                    val pictureCredit = if (statement.isNull(pictureCreditColumn)) null else statement.getText(pictureCreditColumn)
                    val illustrator = if (statement.isNull(illustratorColumn)) null else statement.getText(illustratorColumn)
                    val explanation = if (statement.isNull(explanationColumn)) null else statement.getText(explanationColumn)
                    val overrideNumber = if (statement.isNull(overrideNumberColumn)) null else statement.getText(overrideNumberColumn)
                    // force_no_trad and french_picture again take getLong directly, giving a
                    // non-null Int.
                    val forceNoTrad = statement.getLong(forceNoTradColumn).toInt()
                    val frenchName = if (statement.isNull(frenchNameColumn)) null else statement.getText(frenchNameColumn)
                    val frenchPicture = statement.getLong(frenchPictureColumn).toInt()
                    val frenchExplanation = if (statement.isNull(frenchExplanationColumn)) null else statement.getText(frenchExplanationColumn)
                    val color = statement.getText(colorColumn)
                    val cost = if (statement.isNull(costColumn)) null else statement.getLong(costColumn).toInt()
                    val power = if (statement.isNull(powerColumn)) null else statement.getLong(powerColumn).toInt()
                    val feature = statement.getText(featureColumn)
                    val effect = if (statement.isNull(effectColumn)) null else statement.getText(effectColumn)
                    val frenchFeature = if (statement.isNull(frenchFeatureColumn)) null else statement.getText(frenchFeatureColumn)
                    val frenchEffect = if (statement.isNull(frenchEffectColumn)) null else statement.getText(frenchEffectColumn)
                    val strength = if (statement.isNull(strengthColumn)) null else statement.getLong(strengthColumn).toInt()
                    val lore = if (statement.isNull(loreColumn)) null else statement.getLong(loreColumn).toInt()
                    val abilities = if (statement.isNull(abilitiesColumn)) null else statement.getText(abilitiesColumn)
                    val attribute = if (statement.isNull(attributeColumn)) null else statement.getText(attributeColumn)
                    val life = if (statement.isNull(lifeColumn)) null else statement.getLong(lifeColumn).toInt()
                    val counter = if (statement.isNull(counterColumn)) null else statement.getLong(counterColumn).toInt()
                    val trigger = if (statement.isNull(triggerColumn)) null else statement.getText(triggerColumn)
                    val frenchTrigger = if (statement.isNull(frenchTriggerColumn)) null else statement.getText(frenchTriggerColumn)
                    val art = if (statement.isNull(artColumn)) null else statement.getText(artColumn)
                    val blockNumber = if (statement.isNull(blockNumberColumn)) null else statement.getLong(blockNumberColumn).toInt()
                    val japaneseName = if (statement.isNull(japaneseNameColumn)) null else statement.getText(japaneseNameColumn)
                    // pokemon_number maps NULL to null, and any other value to its narrowed Int.
                    val pokemonNumber = if (statement.isNull(pokemonNumberColumn)) null else statement.getLong(pokemonNumberColumn).toInt()
                    val wikiLink = if (statement.isNull(wikiLinkColumn)) null else statement.getText(wikiLinkColumn)
                    // The last three columns are read as text without a null check, the same as in
                    // the other two loaders.
                    val tags = statement.getText(tagsColumn)
                    val overrideSealedListId = statement.getText(overrideSealedListIdColumn)
                    val categoryId = statement.getText(categoryIdColumn)
                    // Uses the same positional order for CardEntity as the other loaders; a change
                    // to the constructor must be repeated in all three calls.
                    cards.add(CardEntity(id, name, type, rarity, picture, pictureVersion, pictureCredit, illustrator, explanation, overrideNumber,
                            forceNoTrad, frenchName, frenchPicture, frenchExplanation, color, cost, power, feature, effect, frenchFeature,
                            frenchEffect, strength, lore, abilities, attribute, life, counter, trigger, frenchTrigger, art,
                            blockNumber, japaneseName, pokemonNumber, wikiLink, tags, overrideSealedListId, categoryId))
                }
                // The list is returned only after every row has been read, and the finally block
                // closes the statement on the way out.
                return cards
            } finally {
                // Closes the statement on both success and failure, and leaves the connection
                // open.
                statement.close()
            }
        }

        /**
         * Forwards the SQL, param and connection unchanged to queryCardsByParam, and returns its
         * list.
         */
        @JvmStatic
        public fun runQueryCardsByParam(sql: String, param: String, connection: SQLiteConnection): List<CardEntity> =
                queryCardsByParam(sql, param, connection)
    }
}
