package app.cards

import V2.e_2
import V2.f_2
import V2.r_2
import app.cards.model.CardEntity

class CardQueries(
    val database: r_2,
    val insertAdapter: f_2,
    val deleteOrUpdateAdapter: e_2,
) : CardDao {
    /**
     * Read queries call b3.c with true, false, and writes use false, true. Keep that pairing when
     * adding methods.
     */
    override suspend fun getAllCards(): List<CardEntity> =
        b3.c(database, true, false) { connection -> getAllCardsQuery("SELECT * FROM card", connection) }

    /**
     * instr(...) > 1 only matches when the category text is found after the first character of
     * category_id. A value that starts at position 1 is not matched, so the layout of category_id
     * matters when adding queries. The same test recurs in every category filter below.
     */
    override suspend fun findPlayableByCategory(category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findPlayableByCategoryQuery("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1", category, connection)
        }

    /**
     * The search text is passed once, although the SQL has four text placeholders after the
     * category one. The query helper has to bind the same value to each of them. LIKE still treats
     * % and _ in the text as wildcards, and LOWER in SQLite only folds ASCII letters.
     */
    override suspend fun searchPlayableByCategoryLike(text: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchPlayableByCategoryLikeQuery("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", category, text, connection)
        }

    /**
     * This query has more placeholders than arguments passed, and rarity is compared in two
     * places. Binding order is decided by the helper, so keep the argument order unchanged when
     * editing the SQL.
     */
    override suspend fun findByCategoryAndExactTerms(name: String, langue: String, rarity: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByCategoryAndExactTermsQuery("SELECT * FROM card WHERE instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ? OR rarity = ?)", category, name, langue, rarity, connection)
        }

    override suspend fun findByExactTermsOrRarities(name: String, langue: String, rarity: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByExactTermsOrRaritiesQuery("SELECT * FROM card WHERE LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ? OR rarity = ?", name, langue, rarity, connection)
        }

    /**
     * Rows whose type or color is NULL are dropped, because <> and = are never true against NULL.
     * This applies to all playable filters here.
     */
    override suspend fun searchByColorAndLike(text: String, color: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchByColorAndLikeQuery(
                "SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')",
                color, text, connection
            )
        }

    /**
     * name is bound to the four text comparisons and to rarity, so a rarity code typed as a name
     * also matches.
     */
    override suspend fun findByColorAndExactName(name: String, color: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByColorAndExactNameQuery(
                "SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)",
                color, name, connection
            )
        }

    override suspend fun findByColor(color: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByColorQuery("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON'", color, connection)
        }

    override suspend fun findByEitherColor(firstColor: String, secondColor: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByEitherColorQuery("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON'", firstColor, secondColor, connection)
        }

    override suspend fun findByColorsAndCategory(firstColor: String, secondColor: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByColorsAndCategoryQuery("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1", firstColor, secondColor, category, connection)
        }

    override suspend fun searchByColorsAndText(text: String, firstColor: String, secondColor: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchByColorsAndTextQuery("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", firstColor, secondColor, text, connection)
        }

    /**
     * This query has no type filter, so leaders and DON cards are returned too. The same goes for
     * the other queries without the type filter.
     */
    override suspend fun findByExactNameOrRarity(name: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByExactNameOrRarityQuery("SELECT * FROM card WHERE LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?", name, connection)
        }

    override suspend fun findByColorsCategoryExactName(name: String, firstColor: String, secondColor: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByColorsCategoryExactNameQuery(
                "SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)",
                firstColor, secondColor, category, name, connection
            )
        }

    override suspend fun findByColorsAndExactName(name: String, firstColor: String, secondColor: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByColorsAndExactNameQuery("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", firstColor, secondColor, name, connection)
        }

    override suspend fun findByCategoryAndExactName(name: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByCategoryAndExactNameQuery("SELECT * FROM card WHERE instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", category, name, connection)
        }

    override suspend fun findByColorCategoryExactName(name: String, color: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByColorCategoryExactNameQuery("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", color, category, name, connection)
        }

    override suspend fun findByColorAndCategory(color: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByColorAndCategoryQuery("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1", color, category, connection)
        }

    override suspend fun findNonLeaderByCategoryAndExact(name: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findNonLeaderByCategoryAndExactQuery("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", category, name, connection)
        }

    override suspend fun searchByColorsCategoryContaining(text: String, firstColor: String, secondColor: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchByColorsCategoryContainingQuery("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", firstColor, secondColor, category, text, connection)
        }

    override suspend fun searchByColorCategoryContaining(text: String, color: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchByColorCategoryContainingQuery("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", color, category, text, connection)
        }

    override suspend fun searchByCategoryContaining(text: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchByCategoryContainingQuery("SELECT * FROM card WHERE instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", category, text, connection)
        }

    override suspend fun searchPlayableByText(text: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchPlayableByTextQuery("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", text, connection)
        }

    /**
     * With an empty text every row matches, because the pattern becomes '%'.
     */
    override suspend fun searchAllByText(text: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            searchAllByTextQuery("SELECT * FROM card WHERE LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%'", text, connection)
        }

    override suspend fun findByTypeAndCategory(type: String, category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByTypeAndCategoryQuery("SELECT * FROM card WHERE type = ? AND instr(category_id, ?) > 1", type, category, connection)
        }

    override suspend fun findByType(type: String): List<CardEntity> =
        b3.c(database, true, false) { connection -> findByTypeQuery("SELECT * FROM card WHERE type = ?", type, connection) }

    override suspend fun findByCategory(category: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByCategoryQuery("SELECT * FROM card WHERE instr(category_id, ?) > 1", category, connection)
        }

    /**
     * The number of placeholders must equal ids.size, because each id is bound to its own
     * parameter. A very long list can go past SQLite's limit on host parameters, and the statement
     * then fails.
     */
    override suspend fun findByIds(ids: List<String>): List<CardEntity> {
        val builder = StringBuilder()
        builder.append("SELECT * FROM card WHERE id IN (")
        // One bind placeholder per requested id
        b3.a(builder, ids.size)
        val sql = builder.append(")").toString()
        // The SQL is built before entering the database block, so the closure only captures the
        // finished string and the list.
        return b3.c(database, true, false) { connection -> findByIdsQuery(sql, ids, connection) }
    }

    override suspend fun findById(id: String): CardEntity? =
        b3.c(database, true, false) { connection -> findByIdQuery("SELECT * FROM card WHERE id = ?", id, connection) }

    override suspend fun getAllIds(): List<String> =
        b3.c(database, true, false) { connection -> getAllIdsQuery("SELECT id FROM card", connection) }

    /**
     * Unlike findByExactNameOrRarity, this excludes LEADER and DON types.
     */
    override suspend fun findByExactName(name: String): List<CardEntity> =
        b3.c(database, true, false) { connection ->
            findByExactNameQuery("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", name, connection)
        }

    /**
     * Runs inside the write form of b3.c, so the insert happens within that block.
     */
    suspend fun insertCards(card: CardEntity): Int =
        b3.c(database, false, true) { connection -> insertCardsBody(this, card, connection) }

    /**
     * The cast throws when entity is null or not a CardEntity, so callers of this generic entry
     * point must pass a CardEntity.
     */
    override suspend fun insertAll(entity: Any?): Int {
        return insertCards(entity as CardEntity)
    }

    /**
     * Same as insertCards but returns a Long result from the counted body.
     */
    suspend fun insertCardsCounted(card: CardEntity): Long =
        b3.c(database, false, true) { connection -> insertCardsCountedBody(this, card, connection) }

    /**
     * Splits every slash-separated feature into its parts. For "A/B/C" the recursion yields the
     * rows "A/B/C", "B/C" and "C", and the outer CASE keeps the text before the first slash: A, B,
     * C. Parts are not trimmed, so "A / B" gives "A " and " B". Doubled slashes give an
     * empty-string entry. Rows whose feature is NULL never produce a value.
     */
    override suspend fun getDistinctFeatures(): List<String> =
        b3.c(database, true, false) { connection ->
            getDistinctFeaturesQuery("WITH RECURSIVE split(feature) AS (  SELECT feature FROM card  UNION ALL  SELECT    CASE      WHEN instr(feature, '/') > 0      THEN substr(feature, instr(feature, '/') + 1)      ELSE NULL    END  FROM split  WHERE instr(feature, '/') > 0)SELECT DISTINCT  CASE    WHEN instr(feature, '/') > 0    THEN substr(feature, 1, instr(feature, '/') - 1)    ELSE feature  END AS feature FROM split WHERE feature IS NOT NULL;", connection)
        }

    /**
     * Removes every row with no condition. Use replaceAllCards when new data should follow.
     */
    override suspend fun deleteAllCards() {
        b3.c(database, false, true) { connection -> deleteAllCardsBody("DELETE FROM card", connection) }
    }

    /**
     * Uses the write form of b3.c, so the replacement runs within a single write block.
     */
    override suspend fun replaceAllCards(cards: List<CardEntity>) {
        b3.c(database, false, true) { connection -> replaceAllCardsBody(this, cards, connection) }
    }

    companion object {
        /**
         * No type converters are needed for this DAO.
         */
        fun requiredConverters(): List<Any> = emptyList()
    }
}
