package app.cards

import app.cards.db.CardDatabase
import app.cards.db.CardStore
import app.cards.db.CardWriter
import app.cards.db.DatabaseConnection
import app.cards.db.DatabaseCursor
import app.cards.db.columnIndex
import app.cards.model.CardEntity

/**
 * Card database queries. The helpers live in the companion and take the connection as a parameter,
 * so they hold no connection state of their own.
 */
class CardQueries(
    private val database: CardDatabase
) : RemoteApi {
    /**
     * Created once per instance. The companion helpers reach these adapters only through a
     * CardQueries passed in, because companion code has no instance of its own.
     */
    private val insertAdapter: CardStore = CardInsertAdapter()
    private val deleteAdapter: CardWriter = CardDeleteAdapter()

    companion object {
        // Returns the standard library's empty list, typed as List<Any>. Callers get a read-only
        // list with no elements.
        fun getEmptyList(): List<Any> = emptyList()

        // The query must contain exactly values.size placeholders, in the same order as values. If
        // values is empty, nothing is bound, so the query should then have no placeholders.
        private fun queryCardsIn(query: String, values: List<String>, connection: DatabaseConnection): List<CardEntity> {
            val cursor: DatabaseCursor = connection.prepare(query)
            try {
                // Placeholders are 1-based, one per value in order.
                var argIndex = 1
                // Example: values ["a", "b"] bind "a" to placeholder 1 and "b" to placeholder 2.
                for (value in values) {
                    cursor.bindString(argIndex, value)
                    argIndex++
                }
                // Every column index is looked up by name once, before the row loop. That lets the
                // SELECT list the columns in any order, but each of these names has to appear in
                // the result set.
                val idIndex = cursor.columnIndex("id")
                val nameIndex = cursor.columnIndex("name")
                val typeIndex = cursor.columnIndex("type")
                val rarityIndex = cursor.columnIndex("rarity")
                val pictureIndex = cursor.columnIndex("picture")
                val pictureVersionIndex = cursor.columnIndex("picture_version")
                val pictureCreditIndex = cursor.columnIndex("picture_credit")
                val illustratorIndex = cursor.columnIndex("illustrator")
                val explanationIndex = cursor.columnIndex("explanation")
                val overrideNumberIndex = cursor.columnIndex("override_number")
                val forceNoTradIndex = cursor.columnIndex("force_no_trad")
                val frenchNameIndex = cursor.columnIndex("french_name")
                val frenchPictureIndex = cursor.columnIndex("french_picture")
                val frenchExplanationIndex = cursor.columnIndex("french_explanation")
                val colorIndex = cursor.columnIndex("color")
                val costIndex = cursor.columnIndex("cost")
                val powerIndex = cursor.columnIndex("power")
                val featureIndex = cursor.columnIndex("feature")
                val effectIndex = cursor.columnIndex("effect")
                val frenchFeatureIndex = cursor.columnIndex("french_feature")
                val frenchEffectIndex = cursor.columnIndex("french_effect")
                val strengthIndex = cursor.columnIndex("strength")
                val loreIndex = cursor.columnIndex("lore")
                val abilitiesIndex = cursor.columnIndex("abilities")
                val attributeIndex = cursor.columnIndex("attribute")
                val lifeIndex = cursor.columnIndex("life")
                val counterIndex = cursor.columnIndex("counter")
                val triggerIndex = cursor.columnIndex("trigger")
                val frenchTriggerIndex = cursor.columnIndex("french_trigger")
                val artIndex = cursor.columnIndex("art")
                val blockNumberIndex = cursor.columnIndex("block_number")
                val japaneseNameIndex = cursor.columnIndex("japanese_name")
                val pokemonNumberIndex = cursor.columnIndex("pokemon_number")
                val wikiLinkIndex = cursor.columnIndex("wiki_link")
                val tagsIndex = cursor.columnIndex("tags")
                val overrideSealedListIdIndex = cursor.columnIndex("override_sealed_list_id")
                val categoryIdIndex = cursor.columnIndex("category_id")
                val list = mutableListOf<CardEntity>()
                // Nullable columns are checked with isNull before they are read. force_no_trad,
                // french_picture, color, feature, tags, override_sealed_list_id and category_id
                // are read without that check, so rows are expected to hold values there. Integer
                // columns are read as Long and narrowed with toInt(), which keeps only the low 32
                // bits. For example, 4294967297 becomes 1.
                while (cursor.moveToNext()) {
                    list.add(
                        CardEntity(
                            id = cursor.getString(idIndex),
                            name = cursor.getString(nameIndex),
                            type = cursor.getString(typeIndex),
                            rarity = cursor.getString(rarityIndex),
                            picture = cursor.getString(pictureIndex),
                            pictureVersion = if (cursor.isNull(pictureVersionIndex)) null else cursor.getLong(pictureVersionIndex).toInt(),
                            pictureCredit = if (cursor.isNull(pictureCreditIndex)) null else cursor.getString(pictureCreditIndex),
                            illustrator = if (cursor.isNull(illustratorIndex)) null else cursor.getString(illustratorIndex),
                            explanation = if (cursor.isNull(explanationIndex)) null else cursor.getString(explanationIndex),
                            overrideNumber = if (cursor.isNull(overrideNumberIndex)) null else cursor.getString(overrideNumberIndex),
                            forceNoTrad = cursor.getLong(forceNoTradIndex).toInt(),
                            frenchName = if (cursor.isNull(frenchNameIndex)) null else cursor.getString(frenchNameIndex),
                            frenchPicture = cursor.getLong(frenchPictureIndex).toInt(),
                            frenchExplanation = if (cursor.isNull(frenchExplanationIndex)) null else cursor.getString(frenchExplanationIndex),
                            color = cursor.getString(colorIndex),
                            cost = if (cursor.isNull(costIndex)) null else cursor.getLong(costIndex).toInt(),
                            power = if (cursor.isNull(powerIndex)) null else cursor.getLong(powerIndex).toInt(),
                            feature = cursor.getString(featureIndex),
                            effect = if (cursor.isNull(effectIndex)) null else cursor.getString(effectIndex),
                            frenchFeature = if (cursor.isNull(frenchFeatureIndex)) null else cursor.getString(frenchFeatureIndex),
                            frenchEffect = if (cursor.isNull(frenchEffectIndex)) null else cursor.getString(frenchEffectIndex),
                            strength = if (cursor.isNull(strengthIndex)) null else cursor.getLong(strengthIndex).toInt(),
                            lore = if (cursor.isNull(loreIndex)) null else cursor.getLong(loreIndex).toInt(),
                            abilities = if (cursor.isNull(abilitiesIndex)) null else cursor.getString(abilitiesIndex),
                            attribute = if (cursor.isNull(attributeIndex)) null else cursor.getString(attributeIndex),
                            life = if (cursor.isNull(lifeIndex)) null else cursor.getLong(lifeIndex).toInt(),
                            counter = if (cursor.isNull(counterIndex)) null else cursor.getLong(counterIndex).toInt(),
                            trigger = if (cursor.isNull(triggerIndex)) null else cursor.getString(triggerIndex),
                            frenchTrigger = if (cursor.isNull(frenchTriggerIndex)) null else cursor.getString(frenchTriggerIndex),
                            art = if (cursor.isNull(artIndex)) null else cursor.getString(artIndex),
                            blockNumber = if (cursor.isNull(blockNumberIndex)) null else cursor.getLong(blockNumberIndex).toInt(),
                            japaneseName = if (cursor.isNull(japaneseNameIndex)) null else cursor.getString(japaneseNameIndex),
                            pokemonNumber = if (cursor.isNull(pokemonNumberIndex)) null else cursor.getLong(pokemonNumberIndex).toInt(),
                            wikiLink = if (cursor.isNull(wikiLinkIndex)) null else cursor.getString(wikiLinkIndex),
                            tags = cursor.getString(tagsIndex),
                            overrideSealedListId = cursor.getString(overrideSealedListIdIndex),
                            categoryId = cursor.getString(categoryIdIndex)
                        )
                    )
                }
                // The whole result is copied into the list before the cursor closes, so the caller
                // never touches the cursor.
                return list
            } finally {
                // This runs on every path, including when binding, a column lookup or the mapping
                // throws, so the prepared statement is always released.
                cursor.close()
            }
        }

        // This is the single-argument form of queryCardsIn. The query must have exactly one
        // placeholder, and value is bound to it at index 1. Row mapping must stay in step with
        // queryCardsIn and findCardById.
        private fun queryCards(query: String, value: String, connection: DatabaseConnection): List<CardEntity> {
            val cursor: DatabaseCursor = connection.prepare(query)
            try {
                // Placeholder indices start at 1, not 0.
                cursor.bindString(1, value)
                val idIndex = cursor.columnIndex("id")
                val nameIndex = cursor.columnIndex("name")
                val typeIndex = cursor.columnIndex("type")
                val rarityIndex = cursor.columnIndex("rarity")
                val pictureIndex = cursor.columnIndex("picture")
                val pictureVersionIndex = cursor.columnIndex("picture_version")
                val pictureCreditIndex = cursor.columnIndex("picture_credit")
                val illustratorIndex = cursor.columnIndex("illustrator")
                val explanationIndex = cursor.columnIndex("explanation")
                val overrideNumberIndex = cursor.columnIndex("override_number")
                val forceNoTradIndex = cursor.columnIndex("force_no_trad")
                val frenchNameIndex = cursor.columnIndex("french_name")
                val frenchPictureIndex = cursor.columnIndex("french_picture")
                val frenchExplanationIndex = cursor.columnIndex("french_explanation")
                val colorIndex = cursor.columnIndex("color")
                val costIndex = cursor.columnIndex("cost")
                val powerIndex = cursor.columnIndex("power")
                val featureIndex = cursor.columnIndex("feature")
                val effectIndex = cursor.columnIndex("effect")
                val frenchFeatureIndex = cursor.columnIndex("french_feature")
                val frenchEffectIndex = cursor.columnIndex("french_effect")
                val strengthIndex = cursor.columnIndex("strength")
                val loreIndex = cursor.columnIndex("lore")
                val abilitiesIndex = cursor.columnIndex("abilities")
                val attributeIndex = cursor.columnIndex("attribute")
                val lifeIndex = cursor.columnIndex("life")
                val counterIndex = cursor.columnIndex("counter")
                val triggerIndex = cursor.columnIndex("trigger")
                val frenchTriggerIndex = cursor.columnIndex("french_trigger")
                val artIndex = cursor.columnIndex("art")
                val blockNumberIndex = cursor.columnIndex("block_number")
                val japaneseNameIndex = cursor.columnIndex("japanese_name")
                val pokemonNumberIndex = cursor.columnIndex("pokemon_number")
                val wikiLinkIndex = cursor.columnIndex("wiki_link")
                val tagsIndex = cursor.columnIndex("tags")
                val overrideSealedListIdIndex = cursor.columnIndex("override_sealed_list_id")
                val categoryIdIndex = cursor.columnIndex("category_id")
                val list = mutableListOf<CardEntity>()
                // An empty result gives an empty list, not null.
                while (cursor.moveToNext()) {
                    list.add(
                        CardEntity(
                            id = cursor.getString(idIndex),
                            name = cursor.getString(nameIndex),
                            type = cursor.getString(typeIndex),
                            rarity = cursor.getString(rarityIndex),
                            picture = cursor.getString(pictureIndex),
                            pictureVersion = if (cursor.isNull(pictureVersionIndex)) null else cursor.getLong(pictureVersionIndex).toInt(),
                            pictureCredit = if (cursor.isNull(pictureCreditIndex)) null else cursor.getString(pictureCreditIndex),
                            illustrator = if (cursor.isNull(illustratorIndex)) null else cursor.getString(illustratorIndex),
                            explanation = if (cursor.isNull(explanationIndex)) null else cursor.getString(explanationIndex),
                            overrideNumber = if (cursor.isNull(overrideNumberIndex)) null else cursor.getString(overrideNumberIndex),
                            forceNoTrad = cursor.getLong(forceNoTradIndex).toInt(),
                            frenchName = if (cursor.isNull(frenchNameIndex)) null else cursor.getString(frenchNameIndex),
                            frenchPicture = cursor.getLong(frenchPictureIndex).toInt(),
                            frenchExplanation = if (cursor.isNull(frenchExplanationIndex)) null else cursor.getString(frenchExplanationIndex),
                            color = cursor.getString(colorIndex),
                            cost = if (cursor.isNull(costIndex)) null else cursor.getLong(costIndex).toInt(),
                            power = if (cursor.isNull(powerIndex)) null else cursor.getLong(powerIndex).toInt(),
                            feature = cursor.getString(featureIndex),
                            effect = if (cursor.isNull(effectIndex)) null else cursor.getString(effectIndex),
                            frenchFeature = if (cursor.isNull(frenchFeatureIndex)) null else cursor.getString(frenchFeatureIndex),
                            frenchEffect = if (cursor.isNull(frenchEffectIndex)) null else cursor.getString(frenchEffectIndex),
                            strength = if (cursor.isNull(strengthIndex)) null else cursor.getLong(strengthIndex).toInt(),
                            lore = if (cursor.isNull(loreIndex)) null else cursor.getLong(loreIndex).toInt(),
                            abilities = if (cursor.isNull(abilitiesIndex)) null else cursor.getString(abilitiesIndex),
                            attribute = if (cursor.isNull(attributeIndex)) null else cursor.getString(attributeIndex),
                            life = if (cursor.isNull(lifeIndex)) null else cursor.getLong(lifeIndex).toInt(),
                            counter = if (cursor.isNull(counterIndex)) null else cursor.getLong(counterIndex).toInt(),
                            trigger = if (cursor.isNull(triggerIndex)) null else cursor.getString(triggerIndex),
                            frenchTrigger = if (cursor.isNull(frenchTriggerIndex)) null else cursor.getString(frenchTriggerIndex),
                            art = if (cursor.isNull(artIndex)) null else cursor.getString(artIndex),
                            blockNumber = if (cursor.isNull(blockNumberIndex)) null else cursor.getLong(blockNumberIndex).toInt(),
                            japaneseName = if (cursor.isNull(japaneseNameIndex)) null else cursor.getString(japaneseNameIndex),
                            pokemonNumber = if (cursor.isNull(pokemonNumberIndex)) null else cursor.getLong(pokemonNumberIndex).toInt(),
                            wikiLink = if (cursor.isNull(wikiLinkIndex)) null else cursor.getString(wikiLinkIndex),
                            tags = cursor.getString(tagsIndex),
                            overrideSealedListId = cursor.getString(overrideSealedListIdIndex),
                            categoryId = cursor.getString(categoryIdIndex)
                        )
                    )
                }
                return list
            } finally {
                cursor.close()
            }
        }

        // Nothing is bound, so the query must have no placeholders. Only column 0 of each row is
        // read, and any other columns it selects are ignored.
        private fun queryFirstColumn(query: String, connection: DatabaseConnection): List<String?> {
            val cursor: DatabaseCursor = connection.prepare(query)
            try {
                val list = mutableListOf<String?>()
                while (cursor.moveToNext()) {
                    // The element type is String? so that the list can carry a null column value.
                    list.add(cursor.getString(0))
                }
                return list
            } finally {
                cursor.close()
            }
        }

        // Looks up a single card. The query must have one placeholder, which receives id.
        private fun findCardById(query: String, id: String, connection: DatabaseConnection): CardEntity? {
            val cursor: DatabaseCursor = connection.prepare(query)
            try {
                cursor.bindString(1, id)
                val idIndex = cursor.columnIndex("id")
                val nameIndex = cursor.columnIndex("name")
                val typeIndex = cursor.columnIndex("type")
                val rarityIndex = cursor.columnIndex("rarity")
                val pictureIndex = cursor.columnIndex("picture")
                val pictureVersionIndex = cursor.columnIndex("picture_version")
                val pictureCreditIndex = cursor.columnIndex("picture_credit")
                val illustratorIndex = cursor.columnIndex("illustrator")
                val explanationIndex = cursor.columnIndex("explanation")
                val overrideNumberIndex = cursor.columnIndex("override_number")
                val forceNoTradIndex = cursor.columnIndex("force_no_trad")
                val frenchNameIndex = cursor.columnIndex("french_name")
                val frenchPictureIndex = cursor.columnIndex("french_picture")
                val frenchExplanationIndex = cursor.columnIndex("french_explanation")
                val colorIndex = cursor.columnIndex("color")
                val costIndex = cursor.columnIndex("cost")
                val powerIndex = cursor.columnIndex("power")
                val featureIndex = cursor.columnIndex("feature")
                val effectIndex = cursor.columnIndex("effect")
                val frenchFeatureIndex = cursor.columnIndex("french_feature")
                val frenchEffectIndex = cursor.columnIndex("french_effect")
                val strengthIndex = cursor.columnIndex("strength")
                val loreIndex = cursor.columnIndex("lore")
                val abilitiesIndex = cursor.columnIndex("abilities")
                val attributeIndex = cursor.columnIndex("attribute")
                val lifeIndex = cursor.columnIndex("life")
                val counterIndex = cursor.columnIndex("counter")
                val triggerIndex = cursor.columnIndex("trigger")
                val frenchTriggerIndex = cursor.columnIndex("french_trigger")
                val artIndex = cursor.columnIndex("art")
                val blockNumberIndex = cursor.columnIndex("block_number")
                val japaneseNameIndex = cursor.columnIndex("japanese_name")
                val pokemonNumberIndex = cursor.columnIndex("pokemon_number")
                val wikiLinkIndex = cursor.columnIndex("wiki_link")
                val tagsIndex = cursor.columnIndex("tags")
                val overrideSealedListIdIndex = cursor.columnIndex("override_sealed_list_id")
                val categoryIdIndex = cursor.columnIndex("category_id")
                // Only the first row is mapped. Any further rows the query returns are ignored, so
                // uniqueness of id is left to the query or schema.
                return if (cursor.moveToNext()) {
                    CardEntity(
                        id = cursor.getString(idIndex),
                        name = cursor.getString(nameIndex),
                        type = cursor.getString(typeIndex),
                        rarity = cursor.getString(rarityIndex),
                        picture = cursor.getString(pictureIndex),
                        pictureVersion = if (cursor.isNull(pictureVersionIndex)) null else cursor.getLong(pictureVersionIndex).toInt(),
                        pictureCredit = if (cursor.isNull(pictureCreditIndex)) null else cursor.getString(pictureCreditIndex),
                        illustrator = if (cursor.isNull(illustratorIndex)) null else cursor.getString(illustratorIndex),
                        explanation = if (cursor.isNull(explanationIndex)) null else cursor.getString(explanationIndex),
                        overrideNumber = if (cursor.isNull(overrideNumberIndex)) null else cursor.getString(overrideNumberIndex),
                        forceNoTrad = cursor.getLong(forceNoTradIndex).toInt(),
                        frenchName = if (cursor.isNull(frenchNameIndex)) null else cursor.getString(frenchNameIndex),
                        frenchPicture = cursor.getLong(frenchPictureIndex).toInt(),
                        frenchExplanation = if (cursor.isNull(frenchExplanationIndex)) null else cursor.getString(frenchExplanationIndex),
                        color = cursor.getString(colorIndex),
                        cost = if (cursor.isNull(costIndex)) null else cursor.getLong(costIndex).toInt(),
                        power = if (cursor.isNull(powerIndex)) null else cursor.getLong(powerIndex).toInt(),
                        feature = cursor.getString(featureIndex),
                        effect = if (cursor.isNull(effectIndex)) null else cursor.getString(effectIndex),
                        frenchFeature = if (cursor.isNull(frenchFeatureIndex)) null else cursor.getString(frenchFeatureIndex),
                        frenchEffect = if (cursor.isNull(frenchEffectIndex)) null else cursor.getString(frenchEffectIndex),
                        strength = if (cursor.isNull(strengthIndex)) null else cursor.getLong(strengthIndex).toInt(),
                        lore = if (cursor.isNull(loreIndex)) null else cursor.getLong(loreIndex).toInt(),
                        abilities = if (cursor.isNull(abilitiesIndex)) null else cursor.getString(abilitiesIndex),
                        attribute = if (cursor.isNull(attributeIndex)) null else cursor.getString(attributeIndex),
                        life = if (cursor.isNull(lifeIndex)) null else cursor.getLong(lifeIndex).toInt(),
                        counter = if (cursor.isNull(counterIndex)) null else cursor.getLong(counterIndex).toInt(),
                        trigger = if (cursor.isNull(triggerIndex)) null else cursor.getString(triggerIndex),
                        frenchTrigger = if (cursor.isNull(frenchTriggerIndex)) null else cursor.getString(frenchTriggerIndex),
                        art = if (cursor.isNull(artIndex)) null else cursor.getString(artIndex),
                        blockNumber = if (cursor.isNull(blockNumberIndex)) null else cursor.getLong(blockNumberIndex).toInt(),
                        japaneseName = if (cursor.isNull(japaneseNameIndex)) null else cursor.getString(japaneseNameIndex),
                        pokemonNumber = if (cursor.isNull(pokemonNumberIndex)) null else cursor.getLong(pokemonNumberIndex).toInt(),
                        wikiLink = if (cursor.isNull(wikiLinkIndex)) null else cursor.getString(wikiLinkIndex),
                        tags = cursor.getString(tagsIndex),
                        overrideSealedListId = cursor.getString(overrideSealedListIdIndex),
                        categoryId = cursor.getString(categoryIdIndex)
                    )
                } else {
                    // No matching row yields null rather than an exception.
                    null
                }
            } finally {
                // Closed on both the found and the not-found paths, as well as on failure.
                cursor.close()
            }
        }

        // Runs a statement for its effect by stepping it once. No rows are read, so a query that
        // returns several rows only advances to the first one. Nothing is bound, so the query must
        // have no placeholders.
        private fun execute(query: String, connection: DatabaseConnection) {
            val cursor: DatabaseCursor = connection.prepare(query)
            try {
                // A single step. Its result is discarded.
                cursor.step()
            } finally {
                cursor.close()
            }
        }

        // Delegates to the adapter's write with the given connection and passes through the Int
        // that write returns.
        private fun insertCard(queries: CardQueries, card: CardEntity, connection: DatabaseConnection): Int {
            return queries.deleteAdapter.write(connection, card)
        }

        // Delegates the whole list to the adapter in one writeAll call rather than writing each
        // card separately. Nothing is returned.
        private fun insertCards(queries: CardQueries, cards: List<CardEntity>, connection: DatabaseConnection) {
            queries.deleteAdapter.writeAll(connection, cards)
        }

    }
}
