/*
 * Runs the app's reads and writes on the card table through Room's connection-level API and turns
 * each result row into a CardEntity. Each public suspend method hands a fixed SQL string to
 * performSuspending, which lends an SQLiteConnection for the length of the call: read-only and
 * outside a transaction for queries, writable and inside a transaction for writes. Inside that
 * block a companion helper prepares the statement, binds its text arguments by position, resolves
 * the column indexes by name, steps through the rows and closes the statement in a finally block.
 * The helpers differ mainly in how many placeholders they fill and which argument they repeat, so
 * each query's placeholder count must match the helper it is paired with. Inserts go through the
 * insertAdapter field, which the SQLiteConnection extension functions at the end reach through a
 * CardQueries reference.
 */
package app.cards

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cards.model.CardEntity

/**
 * Implements RemoteApi over one RoomDatabase and keeps no per-call state: its only fields are the
 * two adapters, fixed at construction. Calls from different coroutines therefore share nothing
 * here except the database they pass to performSuspending, and each call gets its own connection
 * and its own prepared statement.
 */
class CardQueries(
    private val database: RoomDatabase
) : RemoteApi {
    /**
     * Internal rather than private so the top-level SQLiteConnection extensions insertCard and
     * saveCards, and the companion's insert helpers, can reach it through a CardQueries reference.
     * One adapter is created per CardQueries instance and reused by every insert that instance
     * performs.
     */
    internal val insertAdapter: EntityInsertAdapter<CardEntity> = CardInsertAdapter()
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<CardEntity> = CardDeleteAdapter()

    /**
     * Read queries call performSuspending with true, false, and writes use false, true. Keep that pairing when
     * adding methods.
     */
    override suspend fun getAllCards(): List<CardEntity> =
        performSuspending(database, true, false) { connection -> queryAllCards2("SELECT * FROM card", connection) }

    /**
     * Drops LEADER and DON cards and keeps rows whose category_id contains the category text at a
     * position after the first character. With category 'B', a category_id of 'AB' gives instr 2
     * and passes, while a category_id of just 'B' gives 1 and is left out. instr is a plain
     * substring search, so category '1' also passes for category_id 'x12'. queryCards fills the
     * single placeholder.
     */
    override suspend fun findPlayableByCategory(category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCards("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1", category, connection)
        }

    /**
     * searchCardsByKeyAndTerm binds the category to placeholder 1 and the search text to
     * placeholders 2 to 5. Each LIKE wraps the lowered text in '%' on both sides, so text 'bc'
     * matches a name 'Abcd' or an illustrator 'xBCy'. A '%' or '_' typed into the text acts as a
     * LIKE wildcard rather than as a literal character, because nothing escapes it.
     */
    override suspend fun searchPlayableByCategoryLike(text: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByKeyAndTerm("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", category, text, connection)
        }

    /**
     * queryCardsWithOverride binds category to placeholder 1, name to placeholders 2 to 5 (the
     * four LOWER comparisons), langue to 6 and rarity to 7. langue and rarity are therefore both
     * compared for equality with the rarity column. Inside the parenthesised OR group one exact
     * hit is enough; the category test is the only condition that must also hold, and no type
     * filter applies, so LEADER and DON cards can come back.
     */
    override suspend fun findByCategoryAndExactTerms(name: String, langue: String, rarity: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsWithOverride("SELECT * FROM card WHERE instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ? OR rarity = ?)", category, name, langue, rarity, connection)
        }

    /**
     * Pairs with the three-value queryCardsWithFilters overload, which binds name to placeholders
     * 1 to 4 and langue and rarity to 5 and 6. With no other condition, a card is returned as soon
     * as any one comparison matches, so a rarity value alone can return every card of that rarity.
     * Kotlin picks the overload by argument count, so adding or dropping an argument here switches
     * to the four-value helper with different binding positions.
     */
    override suspend fun findByExactTermsOrRarities(name: String, langue: String, rarity: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsWithFilters("SELECT * FROM card WHERE LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ? OR rarity = ?", name, langue, rarity, connection)
        }

    /**
     * color is compared with plain =, without the LOWER wrapping the four text columns get, so its
     * case must match the stored value. searchCardsByKeyAndTerm binds color to placeholder 1 and
     * text to 2 to 5, matching the order the SQL uses.
     */
    override suspend fun searchByColorAndLike(text: String, color: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByKeyAndTerm(
                "SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')",
                color, text, connection
            )
        }

    /**
     * Six placeholders: color first, then name for the four exact text comparisons and for the
     * rarity test, all filled by queryCardsByFilterAndSearch. Because the same name value is also
     * tested against rarity, passing a rarity value instead of a name returns the playable cards
     * of that color with that rarity.
     */
    override suspend fun findByColorAndExactName(name: String, color: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsByFilterAndSearch(
                "SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)",
                color, name, connection
            )
        }

    /**
     * The pair of type exclusions recurs in most of the playable queries here; findByType,
     * findByCategory, findByCategoryAndExactName and searchByCategoryContaining do not apply it.
     * When editing one of these strings, check which group it belongs to so LEADER and DON
     * handling stays as intended.
     */
    override suspend fun findByColor(color: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCards("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON'", color, connection)
        }

    /**
     * The parentheses around the color OR matter: AND binds tighter than OR, so without them a row
     * of firstColor would come back even when it is a LEADER or DON. searchCardsByPair fills the
     * two color placeholders in order; passing the same color twice gives the same rows as
     * findByColor.
     */
    override suspend fun findByEitherColor(firstColor: String, secondColor: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByPair("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON'", firstColor, secondColor, connection)
        }

    /**
     * Three placeholders in the order firstColor, secondColor, category, matching the binding
     * order of searchCardsByTriple. The category test uses the same instr > 1 rule as the other
     * category queries, so a category_id that begins with the category text is not matched.
     */
    override suspend fun findByColorsAndCategory(firstColor: String, secondColor: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByTriple("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1", firstColor, secondColor, category, connection)
        }

    /**
     * searchCardsWithFilters binds the two colors to placeholders 1 and 2 and repeats text on 3 to
     * 6. The colors form one parenthesised group and the four LIKE tests another, so a row must
     * have one of the colors, be neither LEADER nor DON, and match the text in at least one
     * column.
     */
    override suspend fun searchByColorsAndText(text: String, firstColor: String, secondColor: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsWithFilters("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", firstColor, secondColor, text, connection)
        }

    /**
     * No type filter here, unlike findByExactName, so LEADER and DON cards are included.
     * queryCardsBySearch binds name to all five placeholders, including the rarity equality, which
     * is case-sensitive because rarity is not passed through LOWER.
     */
    override suspend fun findByExactNameOrRarity(name: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsBySearch("SELECT * FROM card WHERE LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?", name, connection)
        }

    /**
     * Eight placeholders: two colors, the category, then name five times. queryCardsByFilterPairs
     * binds three distinct values before the repeated one, which is the layout this SQL needs.
     * Example: name 'abc', colors 'Red' and 'Blue', category 'X' bind 'Red', 'Blue' and 'X' to 1
     * to 3 and 'abc' to 4 through 8.
     */
    override suspend fun findByColorsCategoryExactName(name: String, firstColor: String, secondColor: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsByFilterPairs(
                "SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)",
                firstColor, secondColor, category, name, connection
            )
        }

    /**
     * queryCardsByFilters takes the SQL text as its first parameter, so the three values passed
     * here arrive as its second to fourth parameters: firstColor goes to placeholder 1,
     * secondColor to 2 and name to 3 through 7.
     */
    override suspend fun findByColorsAndExactName(name: String, firstColor: String, secondColor: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsByFilters("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", firstColor, secondColor, name, connection)
        }

    /**
     * Same placeholder layout as findNonLeaderByCategoryAndExact but without the type exclusions,
     * so matching LEADER and DON cards are returned too. queryCardsByFilterAndSearch binds the
     * category to 1 and name to 2 through 6.
     */
    override suspend fun findByCategoryAndExactName(name: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsByFilterAndSearch("SELECT * FROM card WHERE instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", category, name, connection)
        }

    /**
     * The order in the SQL (color, then category, then the five name tests) matches
     * queryCardsByFilters binding color to 1, category to 2 and name to 3 through 7. Swapping the
     * color and category arguments in the call would compare the category against the color column
     * and the color inside instr.
     */
    override suspend fun findByColorCategoryExactName(name: String, color: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsByFilters("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", color, category, name, connection)
        }

    /**
     * searchCardsByPair binds color to placeholder 1 and category to placeholder 2; only the
     * position of each argument decides which test it feeds.
     */
    override suspend fun findByColorAndCategory(color: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByPair("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1", color, category, connection)
        }

    /**
     * Same binding layout as findByCategoryAndExactName (category first, then five name slots)
     * with the LEADER and DON exclusion added, so the two differ only in which types they return.
     */
    override suspend fun findNonLeaderByCategoryAndExact(name: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsByFilterAndSearch("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", category, name, connection)
        }

    /**
     * Calls the four-value queryCardsWithFilters overload: firstColor, secondColor and category go
     * to placeholders 1 to 3 and text fills 4 to 7. This call and findByExactTermsOrRarities reach
     * different helpers under the same name, chosen by how many strings are passed.
     */
    override suspend fun searchByColorsCategoryContaining(text: String, firstColor: String, secondColor: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsWithFilters("SELECT * FROM card WHERE (color = ? OR color = ?) AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", firstColor, secondColor, category, text, connection)
        }

    /**
     * searchCardsWithFilters binds color to placeholder 1, category to 2 and text to 3 through 6;
     * searchByColorsAndText uses the same helper with two colors in the first two slots.
     */
    override suspend fun searchByColorCategoryContaining(text: String, color: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsWithFilters("SELECT * FROM card WHERE color = ? AND type <> 'LEADER' AND type <> 'DON' AND instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", color, category, text, connection)
        }

    /**
     * searchCardsByKeyAndTerm binds the category to 1 and the text to 2 through 5. With no type
     * filter, LEADER and DON cards in the category are included.
     */
    override suspend fun searchByCategoryContaining(text: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByKeyAndTerm("SELECT * FROM card WHERE instr(category_id, ?) > 1 AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", category, text, connection)
        }

    /**
     * searchCardsByTerm fills the four LIKE placeholders with the same text. Wrapping both column
     * and argument in LOWER makes the match case-insensitive for ASCII letters only, because
     * SQLite's built-in LOWER leaves other letters unchanged; 'É' in the text does not match 'é'
     * in a name.
     */
    override suspend fun searchPlayableByText(text: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByTerm("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%')", text, connection)
        }

    /**
     * Same four placeholders as searchPlayableByText without the type filter. A NULL french_name,
     * illustrator or override_number makes only its own test unknown, so a row with a NULL
     * illustrator still matches through its name or any other column.
     */
    override suspend fun searchAllByText(text: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByTerm("SELECT * FROM card WHERE LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(french_name) LIKE '%' || LOWER(?) || '%' OR LOWER(illustrator) LIKE '%' || LOWER(?) || '%' OR LOWER(override_number) LIKE '%' || LOWER(?) || '%'", text, connection)
        }

    /**
     * type is compared exactly, so asking for LEADER or DON returns those cards even though most
     * other queries here exclude them. searchCardsByPair binds type to 1 and category to 2.
     */
    override suspend fun findByTypeAndCategory(type: String, category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            searchCardsByPair("SELECT * FROM card WHERE type = ? AND instr(category_id, ?) > 1", type, category, connection)
        }

    /**
     * queryCards binds the type to the single placeholder; there is no LOWER, so the text must
     * match the stored value's case exactly.
     */
    override suspend fun findByType(type: String): List<CardEntity> =
        performSuspending(database, true, false) { connection -> queryCards("SELECT * FROM card WHERE type = ?", type, connection) }

    /**
     * Shares queryCards with findByType; the single placeholder is the text instr looks for inside
     * category_id, under the same position-after-the-first-character rule.
     */
    override suspend fun findByCategory(category: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCards("SELECT * FROM card WHERE instr(category_id, ?) > 1", category, connection)
        }

    /**
     * Builds the SQL at run time because the number of placeholders depends on ids.size. The ids
     * travel only as bound values, never as part of the SQL text, so quotes or commas inside an id
     * are compared as ordinary characters.
     */
    override suspend fun findByIds(ids: List<String>): List<CardEntity> {
        val builder = StringBuilder()
        builder.append("SELECT * FROM card WHERE id IN (")
        // One bind placeholder per requested id
        appendPlaceholders(builder, ids.size)
        // For ids ['a', 'b', 'c'] the finished text is 'SELECT * FROM card WHERE id IN (?,?,?)';
        // for an empty list it is '... id IN ()' and queryCardsIn binds nothing.
        val sql = builder.append(")").toString()
        // queryCardsIn binds the ids in list order to placeholders 1 to n, the same count
        // appendPlaceholders produced from ids.size, so the two always agree. A duplicate id binds
        // twice but IN still matches each row once, and rows come back in SQLite's order rather
        // than the order of ids.
        return performSuspending(database, true, false) { connection -> queryCardsIn(sql, ids, connection) }
    }

    /**
     * findCardById maps only the first row it steps to and returns null when the query yields no
     * row, so the nullable result is how callers tell a missing id apart.
     */
    override suspend fun findById(id: String): CardEntity? =
        performSuspending(database, true, false) { connection -> findCardById("SELECT * FROM card WHERE id = ?", id, connection) }

    /**
     * Resolves to the top-level SQLiteConnection.queryFirstColumn extension, which reads column 0
     * of each row as text. The companion's private queryFirstColumn takes the connection as a
     * second argument and is a different function.
     */
    override suspend fun getAllIds(): List<String> =
        performSuspending(database, true, false) { connection -> connection.queryFirstColumn("SELECT id FROM card") }

    /**
     * Exact, case-insensitive (for ASCII) match on the four text columns, or exact match on
     * rarity, excluding LEADER and DON. queryCardsBySearch binds name to all five placeholders.
     */
    override suspend fun findByExactName(name: String): List<CardEntity> =
        performSuspending(database, true, false) { connection ->
            queryCardsBySearch("SELECT * FROM card WHERE type <> 'LEADER' AND type <> 'DON' AND (LOWER(name) = LOWER(?) OR LOWER(french_name) = LOWER(?) OR LOWER(illustrator) = LOWER(?) OR LOWER(override_number) = LOWER(?) OR rarity = ?)", name, connection)
        }

    /**
     * Runs inside the write form of performSuspending, so the insert happens within that block.
     */
    suspend fun insertCards(card: CardEntity): Int =
        performSuspending(database, false, true) { connection -> insertCard(this, card, connection) }

    override suspend fun insertAll(entity: Any?): Int {
        // The as cast happens before any database work: a null argument or a value of another type
        // throws here, outside the write block, so nothing is opened or written for it.
        return insertCards(entity as CardEntity)
    }

    /**
     * Same write form as insertCards, but returns the adapter's Long unchanged through the
     * insertCard extension, so the full row id range survives; insertCards narrows the same value
     * to Int.
     */
    suspend fun insertCardsCounted(card: CardEntity): Long =
        performSuspending(database, false, true) { connection -> connection.insertCard(this, card) }

    /**
     * Splits each card's slash-separated feature into parts and returns each distinct part once.
     * The recursive CTE first yields the whole value, then, while a '/' remains, the text after
     * the first '/': 'A/B/C' gives 'A/B/C', 'B/C' and 'C'. The outer SELECT keeps the text before
     * the first '/' of each row, or the whole row when it has none, giving 'A', 'B' and 'C'. NULL
     * features are dropped by the final WHERE. Parts are not trimmed and DISTINCT is
     * case-sensitive, so 'A / a' gives 'A ' and ' a'.
     */
    override suspend fun getDistinctFeatures(): List<String> =
        performSuspending(database, true, false) { connection ->
            connection.queryFirstColumn("WITH RECURSIVE split(feature) AS (  SELECT feature FROM card  UNION ALL  SELECT    CASE      WHEN instr(feature, '/') > 0      THEN substr(feature, instr(feature, '/') + 1)      ELSE NULL    END  FROM split  WHERE instr(feature, '/') > 0)SELECT DISTINCT  CASE    WHEN instr(feature, '/') > 0    THEN substr(feature, 1, instr(feature, '/') - 1)    ELSE feature  END AS feature FROM split WHERE feature IS NOT NULL;")
        }

    override suspend fun deleteAllCards() {
        // execute steps the DELETE once, which runs it to completion; the write form of
        // performSuspending supplies a writable connection inside a transaction. No count of
        // deleted rows is returned to the caller.
        performSuspending(database, false, true) { connection -> execute("DELETE FROM card", connection) }
    }

    /**
     * Uses the write form of performSuspending, so the replacement runs within a single write block.
     */
    override suspend fun replaceAllCards(cards: List<CardEntity>) {
        // saveCards hands the list to insertAdapter.insert inside this block. No DELETE is issued
        // here, so how rows that already share a key with an incoming card are handled depends on
        // the insert adapter's conflict handling. Because the block runs as a transaction, an
        // exception from any card rolls back the inserts made earlier in the same call.
        performSuspending(database, false, true) { connection -> connection.saveCards(this, cards) }
    }

    /**
     * Holds the statement helpers as functions with no shared state; each receives the connection
     * it should use and closes its own statement before returning, so no statement outlives the
     * call that prepared it.
     */
    companion object {
        /**
         * Returns Kotlin's shared empty read-only list, so callers cannot add elements to the
         * result.
         */
        fun getEmptyList(): List<Any> = emptyList()

        /**
         * Prepares the IN query built by findByIds, binds each id, and maps every row to a
         * CardEntity; its SQL must carry exactly one placeholder per element of values.
         */
        private fun queryCardsIn(query: String, values: List<String>, connection: SQLiteConnection): List<CardEntity> {
            val cursor: SQLiteStatement = connection.prepare(query)
            // Everything after prepare sits inside try, so a binding error, a missing column or a
            // failing row still reaches close in the finally block.
            try {
                // Placeholders are 1-based, one per value in order.
                var argIndex = 1
                // With values ['a', 'b'] the loop binds 'a' to 1 and 'b' to 2 and leaves argIndex
                // at 3; placeholders in SQLite count from 1, so starting at 0 would fail on the
                // first bind.
                for (value in values) {
                    cursor.bindText(argIndex, value)
                    argIndex++
                }
                // getColumnIndexOrThrow resolves each column by name once, before the row loop, so
                // a renamed or missing column fails here with an IllegalArgumentException instead
                // of mapping wrong data, and the loop itself only uses the stored indexes.
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val rarityIndex = getColumnIndexOrThrow(cursor, "rarity")
                val pictureIndex = getColumnIndexOrThrow(cursor, "picture")
                val pictureVersionIndex = getColumnIndexOrThrow(cursor, "picture_version")
                val pictureCreditIndex = getColumnIndexOrThrow(cursor, "picture_credit")
                val illustratorIndex = getColumnIndexOrThrow(cursor, "illustrator")
                val explanationIndex = getColumnIndexOrThrow(cursor, "explanation")
                val overrideNumberIndex = getColumnIndexOrThrow(cursor, "override_number")
                val forceNoTradIndex = getColumnIndexOrThrow(cursor, "force_no_trad")
                val frenchNameIndex = getColumnIndexOrThrow(cursor, "french_name")
                val frenchPictureIndex = getColumnIndexOrThrow(cursor, "french_picture")
                val frenchExplanationIndex = getColumnIndexOrThrow(cursor, "french_explanation")
                val colorIndex = getColumnIndexOrThrow(cursor, "color")
                val costIndex = getColumnIndexOrThrow(cursor, "cost")
                val powerIndex = getColumnIndexOrThrow(cursor, "power")
                val featureIndex = getColumnIndexOrThrow(cursor, "feature")
                val effectIndex = getColumnIndexOrThrow(cursor, "effect")
                val frenchFeatureIndex = getColumnIndexOrThrow(cursor, "french_feature")
                val frenchEffectIndex = getColumnIndexOrThrow(cursor, "french_effect")
                val strengthIndex = getColumnIndexOrThrow(cursor, "strength")
                val loreIndex = getColumnIndexOrThrow(cursor, "lore")
                val abilitiesIndex = getColumnIndexOrThrow(cursor, "abilities")
                val attributeIndex = getColumnIndexOrThrow(cursor, "attribute")
                val lifeIndex = getColumnIndexOrThrow(cursor, "life")
                val counterIndex = getColumnIndexOrThrow(cursor, "counter")
                val triggerIndex = getColumnIndexOrThrow(cursor, "trigger")
                val frenchTriggerIndex = getColumnIndexOrThrow(cursor, "french_trigger")
                val artIndex = getColumnIndexOrThrow(cursor, "art")
                val blockNumberIndex = getColumnIndexOrThrow(cursor, "block_number")
                val japaneseNameIndex = getColumnIndexOrThrow(cursor, "japanese_name")
                val pokemonNumberIndex = getColumnIndexOrThrow(cursor, "pokemon_number")
                val wikiLinkIndex = getColumnIndexOrThrow(cursor, "wiki_link")
                val tagsIndex = getColumnIndexOrThrow(cursor, "tags")
                // The column is override_sealed_list_id while the CardEntity field it feeds is
                // sealedListId; renaming either side means updating the name here and in each
                // other helper's lookup.
                val overrideSealedListIdIndex = getColumnIndexOrThrow(cursor, "override_sealed_list_id")
                val categoryIdIndex = getColumnIndexOrThrow(cursor, "category_id")
                // An empty result gives an empty list, never null, so callers can iterate without
                // a check.
                val list = mutableListOf<CardEntity>()
                // step returns false once the rows run out, ending the loop. Integer columns are
                // read as Long and narrowed with toInt, which keeps only the low 32 bits, so a
                // stored 4294967297 would read as 1.
                while (cursor.step()) {
                    // id, name, type, rarity, picture, color, feature, tags, the sealed list id
                    // and category_id are read without an isNull check, as are the integer columns
                    // force_no_trad and french_picture, so the mapping treats those columns as
                    // always holding values; every other column becomes a Kotlin null when SQL
                    // NULL.
                    list.add(
                        CardEntity(
                            id = cursor.getText(idIndex),
                            name = cursor.getText(nameIndex),
                            type = cursor.getText(typeIndex),
                            rarity = cursor.getText(rarityIndex),
                            picture = cursor.getText(pictureIndex),
                            pictureVersion = if (cursor.isNull(pictureVersionIndex)) null else cursor.getLong(pictureVersionIndex).toInt(),
                            pictureCredit = if (cursor.isNull(pictureCreditIndex)) null else cursor.getText(pictureCreditIndex),
                            illustrator = if (cursor.isNull(illustratorIndex)) null else cursor.getText(illustratorIndex),
                            explanation = if (cursor.isNull(explanationIndex)) null else cursor.getText(explanationIndex),
                            overrideNumber = if (cursor.isNull(overrideNumberIndex)) null else cursor.getText(overrideNumberIndex),
                            forceNoTrad = cursor.getLong(forceNoTradIndex).toInt(),
                            frenchName = if (cursor.isNull(frenchNameIndex)) null else cursor.getText(frenchNameIndex),
                            frenchPicture = cursor.getLong(frenchPictureIndex).toInt(),
                            frenchExplanation = if (cursor.isNull(frenchExplanationIndex)) null else cursor.getText(frenchExplanationIndex),
                            color = cursor.getText(colorIndex),
                            cost = if (cursor.isNull(costIndex)) null else cursor.getLong(costIndex).toInt(),
                            power = if (cursor.isNull(powerIndex)) null else cursor.getLong(powerIndex).toInt(),
                            feature = cursor.getText(featureIndex),
                            effect = if (cursor.isNull(effectIndex)) null else cursor.getText(effectIndex),
                            frenchFeature = if (cursor.isNull(frenchFeatureIndex)) null else cursor.getText(frenchFeatureIndex),
                            frenchEffect = if (cursor.isNull(frenchEffectIndex)) null else cursor.getText(frenchEffectIndex),
                            strength = if (cursor.isNull(strengthIndex)) null else cursor.getLong(strengthIndex).toInt(),
                            lore = if (cursor.isNull(loreIndex)) null else cursor.getLong(loreIndex).toInt(),
                            abilities = if (cursor.isNull(abilitiesIndex)) null else cursor.getText(abilitiesIndex),
                            attribute = if (cursor.isNull(attributeIndex)) null else cursor.getText(attributeIndex),
                            life = if (cursor.isNull(lifeIndex)) null else cursor.getLong(lifeIndex).toInt(),
                            counter = if (cursor.isNull(counterIndex)) null else cursor.getLong(counterIndex).toInt(),
                            trigger = if (cursor.isNull(triggerIndex)) null else cursor.getText(triggerIndex),
                            frenchTrigger = if (cursor.isNull(frenchTriggerIndex)) null else cursor.getText(frenchTriggerIndex),
                            art = if (cursor.isNull(artIndex)) null else cursor.getText(artIndex),
                            blockNumber = if (cursor.isNull(blockNumberIndex)) null else cursor.getLong(blockNumberIndex).toInt(),
                            japaneseName = if (cursor.isNull(japaneseNameIndex)) null else cursor.getText(japaneseNameIndex),
                            pokemonNumber = if (cursor.isNull(pokemonNumberIndex)) null else cursor.getLong(pokemonNumberIndex).toInt(),
                            wikiLink = if (cursor.isNull(wikiLinkIndex)) null else cursor.getText(wikiLinkIndex),
                            tags = cursor.getText(tagsIndex),
                            sealedListId = cursor.getText(overrideSealedListIdIndex),
                            categoryId = cursor.getText(categoryIdIndex)
                        )
                    )
                }
                // Returned from inside try; the finally still closes the statement before the
                // caller receives the list.
                return list
            } finally {
                // Releases the prepared statement on every path, whether the loop finished or a
                // bind, lookup or read threw.
                cursor.close()
            }
        }

        /**
         * Prepares a query with exactly one placeholder, binds value to it and maps all rows.
         * findPlayableByCategory, findByColor, findByType and findByCategory use it, and each of
         * their SQL strings has a single '?'.
         */
        private fun queryCards(query: String, value: String, connection: SQLiteConnection): List<CardEntity> {
            val cursor: SQLiteStatement = connection.prepare(query)
            try {
                // All binding has to happen before the first step; once rows are being read, a new
                // value would need the statement reset, which none of these helpers does.
                cursor.bindText(1, value)
                // The same 37 column names are listed in each mapping helper here; adding a column
                // to CardEntity means extending each list and each constructor call, or that
                // column is never read.
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val rarityIndex = getColumnIndexOrThrow(cursor, "rarity")
                val pictureIndex = getColumnIndexOrThrow(cursor, "picture")
                val pictureVersionIndex = getColumnIndexOrThrow(cursor, "picture_version")
                val pictureCreditIndex = getColumnIndexOrThrow(cursor, "picture_credit")
                val illustratorIndex = getColumnIndexOrThrow(cursor, "illustrator")
                val explanationIndex = getColumnIndexOrThrow(cursor, "explanation")
                val overrideNumberIndex = getColumnIndexOrThrow(cursor, "override_number")
                val forceNoTradIndex = getColumnIndexOrThrow(cursor, "force_no_trad")
                val frenchNameIndex = getColumnIndexOrThrow(cursor, "french_name")
                val frenchPictureIndex = getColumnIndexOrThrow(cursor, "french_picture")
                val frenchExplanationIndex = getColumnIndexOrThrow(cursor, "french_explanation")
                val colorIndex = getColumnIndexOrThrow(cursor, "color")
                val costIndex = getColumnIndexOrThrow(cursor, "cost")
                val powerIndex = getColumnIndexOrThrow(cursor, "power")
                val featureIndex = getColumnIndexOrThrow(cursor, "feature")
                val effectIndex = getColumnIndexOrThrow(cursor, "effect")
                val frenchFeatureIndex = getColumnIndexOrThrow(cursor, "french_feature")
                val frenchEffectIndex = getColumnIndexOrThrow(cursor, "french_effect")
                val strengthIndex = getColumnIndexOrThrow(cursor, "strength")
                val loreIndex = getColumnIndexOrThrow(cursor, "lore")
                val abilitiesIndex = getColumnIndexOrThrow(cursor, "abilities")
                val attributeIndex = getColumnIndexOrThrow(cursor, "attribute")
                val lifeIndex = getColumnIndexOrThrow(cursor, "life")
                val counterIndex = getColumnIndexOrThrow(cursor, "counter")
                val triggerIndex = getColumnIndexOrThrow(cursor, "trigger")
                val frenchTriggerIndex = getColumnIndexOrThrow(cursor, "french_trigger")
                val artIndex = getColumnIndexOrThrow(cursor, "art")
                val blockNumberIndex = getColumnIndexOrThrow(cursor, "block_number")
                val japaneseNameIndex = getColumnIndexOrThrow(cursor, "japanese_name")
                val pokemonNumberIndex = getColumnIndexOrThrow(cursor, "pokemon_number")
                val wikiLinkIndex = getColumnIndexOrThrow(cursor, "wiki_link")
                val tagsIndex = getColumnIndexOrThrow(cursor, "tags")
                val overrideSealedListIdIndex = getColumnIndexOrThrow(cursor, "override_sealed_list_id")
                val categoryIdIndex = getColumnIndexOrThrow(cursor, "category_id")
                // Collects rows in the order SQLite returns them; with no ORDER BY in the calling
                // queries, that order is not guaranteed to stay the same between runs.
                val list = mutableListOf<CardEntity>()
                // Each row builds a new CardEntity with named arguments, so this call does not
                // depend on the order of CardEntity's constructor parameters.
                while (cursor.step()) {
                    list.add(
                        CardEntity(
                            id = cursor.getText(idIndex),
                            name = cursor.getText(nameIndex),
                            type = cursor.getText(typeIndex),
                            rarity = cursor.getText(rarityIndex),
                            picture = cursor.getText(pictureIndex),
                            pictureVersion = if (cursor.isNull(pictureVersionIndex)) null else cursor.getLong(pictureVersionIndex).toInt(),
                            pictureCredit = if (cursor.isNull(pictureCreditIndex)) null else cursor.getText(pictureCreditIndex),
                            illustrator = if (cursor.isNull(illustratorIndex)) null else cursor.getText(illustratorIndex),
                            explanation = if (cursor.isNull(explanationIndex)) null else cursor.getText(explanationIndex),
                            overrideNumber = if (cursor.isNull(overrideNumberIndex)) null else cursor.getText(overrideNumberIndex),
                            forceNoTrad = cursor.getLong(forceNoTradIndex).toInt(),
                            frenchName = if (cursor.isNull(frenchNameIndex)) null else cursor.getText(frenchNameIndex),
                            frenchPicture = cursor.getLong(frenchPictureIndex).toInt(),
                            frenchExplanation = if (cursor.isNull(frenchExplanationIndex)) null else cursor.getText(frenchExplanationIndex),
                            color = cursor.getText(colorIndex),
                            cost = if (cursor.isNull(costIndex)) null else cursor.getLong(costIndex).toInt(),
                            power = if (cursor.isNull(powerIndex)) null else cursor.getLong(powerIndex).toInt(),
                            feature = cursor.getText(featureIndex),
                            effect = if (cursor.isNull(effectIndex)) null else cursor.getText(effectIndex),
                            frenchFeature = if (cursor.isNull(frenchFeatureIndex)) null else cursor.getText(frenchFeatureIndex),
                            frenchEffect = if (cursor.isNull(frenchEffectIndex)) null else cursor.getText(frenchEffectIndex),
                            strength = if (cursor.isNull(strengthIndex)) null else cursor.getLong(strengthIndex).toInt(),
                            lore = if (cursor.isNull(loreIndex)) null else cursor.getLong(loreIndex).toInt(),
                            abilities = if (cursor.isNull(abilitiesIndex)) null else cursor.getText(abilitiesIndex),
                            attribute = if (cursor.isNull(attributeIndex)) null else cursor.getText(attributeIndex),
                            life = if (cursor.isNull(lifeIndex)) null else cursor.getLong(lifeIndex).toInt(),
                            counter = if (cursor.isNull(counterIndex)) null else cursor.getLong(counterIndex).toInt(),
                            trigger = if (cursor.isNull(triggerIndex)) null else cursor.getText(triggerIndex),
                            frenchTrigger = if (cursor.isNull(frenchTriggerIndex)) null else cursor.getText(frenchTriggerIndex),
                            art = if (cursor.isNull(artIndex)) null else cursor.getText(artIndex),
                            blockNumber = if (cursor.isNull(blockNumberIndex)) null else cursor.getLong(blockNumberIndex).toInt(),
                            japaneseName = if (cursor.isNull(japaneseNameIndex)) null else cursor.getText(japaneseNameIndex),
                            pokemonNumber = if (cursor.isNull(pokemonNumberIndex)) null else cursor.getLong(pokemonNumberIndex).toInt(),
                            wikiLink = if (cursor.isNull(wikiLinkIndex)) null else cursor.getText(wikiLinkIndex),
                            tags = cursor.getText(tagsIndex),
                            sealedListId = cursor.getText(overrideSealedListIdIndex),
                            categoryId = cursor.getText(categoryIdIndex)
                        )
                    )
                }
                return list
            } finally {
                // Closes the statement after the list is computed, including when the return path
                // is taken from inside try.
                cursor.close()
            }
        }

        private fun queryFirstColumn(query: String, connection: SQLiteConnection): List<String?> {
            val cursor: SQLiteStatement = connection.prepare(query)
            try {
                val list = mutableListOf<String?>()
                while (cursor.step()) {
                    list.add(cursor.getText(0))
                }
                return list
            } finally {
                cursor.close()
            }
        }

        /**
         * Binds the id to the single placeholder and maps at most one row; findById passes SQL
         * that filters on id.
         */
        private fun findCardById(query: String, id: String, connection: SQLiteConnection): CardEntity? {
            val cursor: SQLiteStatement = connection.prepare(query)
            try {
                // The id is bound as text, so it is compared with the stored id under SQLite's
                // normal comparison rules for text values.
                cursor.bindText(1, id)
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val rarityIndex = getColumnIndexOrThrow(cursor, "rarity")
                val pictureIndex = getColumnIndexOrThrow(cursor, "picture")
                val pictureVersionIndex = getColumnIndexOrThrow(cursor, "picture_version")
                val pictureCreditIndex = getColumnIndexOrThrow(cursor, "picture_credit")
                val illustratorIndex = getColumnIndexOrThrow(cursor, "illustrator")
                val explanationIndex = getColumnIndexOrThrow(cursor, "explanation")
                val overrideNumberIndex = getColumnIndexOrThrow(cursor, "override_number")
                val forceNoTradIndex = getColumnIndexOrThrow(cursor, "force_no_trad")
                val frenchNameIndex = getColumnIndexOrThrow(cursor, "french_name")
                val frenchPictureIndex = getColumnIndexOrThrow(cursor, "french_picture")
                val frenchExplanationIndex = getColumnIndexOrThrow(cursor, "french_explanation")
                val colorIndex = getColumnIndexOrThrow(cursor, "color")
                val costIndex = getColumnIndexOrThrow(cursor, "cost")
                val powerIndex = getColumnIndexOrThrow(cursor, "power")
                val featureIndex = getColumnIndexOrThrow(cursor, "feature")
                val effectIndex = getColumnIndexOrThrow(cursor, "effect")
                val frenchFeatureIndex = getColumnIndexOrThrow(cursor, "french_feature")
                val frenchEffectIndex = getColumnIndexOrThrow(cursor, "french_effect")
                val strengthIndex = getColumnIndexOrThrow(cursor, "strength")
                val loreIndex = getColumnIndexOrThrow(cursor, "lore")
                val abilitiesIndex = getColumnIndexOrThrow(cursor, "abilities")
                val attributeIndex = getColumnIndexOrThrow(cursor, "attribute")
                val lifeIndex = getColumnIndexOrThrow(cursor, "life")
                val counterIndex = getColumnIndexOrThrow(cursor, "counter")
                val triggerIndex = getColumnIndexOrThrow(cursor, "trigger")
                val frenchTriggerIndex = getColumnIndexOrThrow(cursor, "french_trigger")
                val artIndex = getColumnIndexOrThrow(cursor, "art")
                val blockNumberIndex = getColumnIndexOrThrow(cursor, "block_number")
                val japaneseNameIndex = getColumnIndexOrThrow(cursor, "japanese_name")
                val pokemonNumberIndex = getColumnIndexOrThrow(cursor, "pokemon_number")
                val wikiLinkIndex = getColumnIndexOrThrow(cursor, "wiki_link")
                val tagsIndex = getColumnIndexOrThrow(cursor, "tags")
                val overrideSealedListIdIndex = getColumnIndexOrThrow(cursor, "override_sealed_list_id")
                val categoryIdIndex = getColumnIndexOrThrow(cursor, "category_id")
                // Only one step is taken: when the query matches, the first row becomes the result
                // and any further rows are left unread; when nothing matches, step returns false
                // and the function returns null.
                return if (cursor.step()) {
                    CardEntity(
                        id = cursor.getText(idIndex),
                        name = cursor.getText(nameIndex),
                        type = cursor.getText(typeIndex),
                        rarity = cursor.getText(rarityIndex),
                        picture = cursor.getText(pictureIndex),
                        pictureVersion = if (cursor.isNull(pictureVersionIndex)) null else cursor.getLong(pictureVersionIndex).toInt(),
                        pictureCredit = if (cursor.isNull(pictureCreditIndex)) null else cursor.getText(pictureCreditIndex),
                        illustrator = if (cursor.isNull(illustratorIndex)) null else cursor.getText(illustratorIndex),
                        explanation = if (cursor.isNull(explanationIndex)) null else cursor.getText(explanationIndex),
                        overrideNumber = if (cursor.isNull(overrideNumberIndex)) null else cursor.getText(overrideNumberIndex),
                        forceNoTrad = cursor.getLong(forceNoTradIndex).toInt(),
                        frenchName = if (cursor.isNull(frenchNameIndex)) null else cursor.getText(frenchNameIndex),
                        frenchPicture = cursor.getLong(frenchPictureIndex).toInt(),
                        frenchExplanation = if (cursor.isNull(frenchExplanationIndex)) null else cursor.getText(frenchExplanationIndex),
                        color = cursor.getText(colorIndex),
                        cost = if (cursor.isNull(costIndex)) null else cursor.getLong(costIndex).toInt(),
                        power = if (cursor.isNull(powerIndex)) null else cursor.getLong(powerIndex).toInt(),
                        feature = cursor.getText(featureIndex),
                        effect = if (cursor.isNull(effectIndex)) null else cursor.getText(effectIndex),
                        frenchFeature = if (cursor.isNull(frenchFeatureIndex)) null else cursor.getText(frenchFeatureIndex),
                        frenchEffect = if (cursor.isNull(frenchEffectIndex)) null else cursor.getText(frenchEffectIndex),
                        strength = if (cursor.isNull(strengthIndex)) null else cursor.getLong(strengthIndex).toInt(),
                        lore = if (cursor.isNull(loreIndex)) null else cursor.getLong(loreIndex).toInt(),
                        abilities = if (cursor.isNull(abilitiesIndex)) null else cursor.getText(abilitiesIndex),
                        attribute = if (cursor.isNull(attributeIndex)) null else cursor.getText(attributeIndex),
                        life = if (cursor.isNull(lifeIndex)) null else cursor.getLong(lifeIndex).toInt(),
                        counter = if (cursor.isNull(counterIndex)) null else cursor.getLong(counterIndex).toInt(),
                        trigger = if (cursor.isNull(triggerIndex)) null else cursor.getText(triggerIndex),
                        frenchTrigger = if (cursor.isNull(frenchTriggerIndex)) null else cursor.getText(frenchTriggerIndex),
                        art = if (cursor.isNull(artIndex)) null else cursor.getText(artIndex),
                        blockNumber = if (cursor.isNull(blockNumberIndex)) null else cursor.getLong(blockNumberIndex).toInt(),
                        japaneseName = if (cursor.isNull(japaneseNameIndex)) null else cursor.getText(japaneseNameIndex),
                        pokemonNumber = if (cursor.isNull(pokemonNumberIndex)) null else cursor.getLong(pokemonNumberIndex).toInt(),
                        wikiLink = if (cursor.isNull(wikiLinkIndex)) null else cursor.getText(wikiLinkIndex),
                        tags = cursor.getText(tagsIndex),
                        sealedListId = cursor.getText(overrideSealedListIdIndex),
                        categoryId = cursor.getText(categoryIdIndex)
                    )
                } else {
                    null
                }
            } finally {
                // Runs after the return value is computed, on both the found and the not-found
                // path, so the statement never stays open.
                cursor.close()
            }
        }

        /**
         * Prepares and steps a statement once without reading any column, so it fits SQL that
         * returns no rows, such as the DELETE in deleteAllCards; any rows a SELECT would produce
         * beyond the first are never fetched.
         */
        private fun execute(query: String, connection: SQLiteConnection) {
            val cursor: SQLiteStatement = connection.prepare(query)
            try {
                // The Boolean step returns is ignored: for a DELETE it is false once the statement
                // has run, and nothing else is needed from it.
                cursor.step()
            } finally {
                cursor.close()
            }
        }

        // Delegates to the adapter's handle with the given connection and passes through the Int
        // that handle returns.
        private fun insertCard(queries: CardQueries, card: CardEntity, connection: SQLiteConnection): Int {
            // insertAndReturnId yields the new row id as a Long; toInt keeps only its low 32 bits,
            // so an id of 2147483648 would come back as -2147483648. insertCardsCounted returns
            // the same id without this narrowing.
            return queries.insertAdapter.insertAndReturnId(connection, card).toInt()
        }

        // Delegates the whole list to the insert adapter in one call rather than writing each
        // card separately. Nothing is returned.
        private fun insertCards(queries: CardQueries, cards: List<CardEntity>, connection: SQLiteConnection) {
            queries.insertAdapter.insert(connection, cards)
        }


        /**
         * Returns Kotlin's shared empty read-only list on every call.
         */
        fun requiredConverters(): List<Any> = emptyList()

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
            connection: SQLiteConnection
        ): List<CardEntity> {
            // Prepared before the try, so if prepare itself throws there is no statement to close
            // and the finally is never entered.
            val statement: SQLiteStatement = connection.prepare(sql)
            // Declared before the try and assigned inside it so the list can be returned after the
            // finally has closed the statement; if anything inside the try throws, the function
            // exits before the return and list is never read.
            val list: MutableList<CardEntity>
            try {
                // searchByColorsAndText passes two colors in the first two positions and
                // searchByColorCategoryContaining passes a color and a category; the parameter
                // names play no part. Example: ('Red', 'X', 'bc') binds 'Red' to 1, 'X' to 2 and
                // 'bc' to 3 through 6, and the SQL must have exactly six placeholders in that
                // order.
                statement.bindText(1, typeFilter)
                statement.bindText(2, rarityFilter)
                statement.bindText(3, expansionFilter)
                statement.bindText(4, expansionFilter)
                statement.bindText(5, expansionFilter)
                statement.bindText(6, expansionFilter)
                // Column positions are found by name, so they stay correct for SELECT * whatever
                // order the table's columns have.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val rarityIndex = getColumnIndexOrThrow(statement, "rarity")
                val pictureIndex = getColumnIndexOrThrow(statement, "picture")
                val pictureVersionIndex = getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditIndex = getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorIndex = getColumnIndexOrThrow(statement, "illustrator")
                val explanationIndex = getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberIndex = getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradIndex = getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameIndex = getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureIndex = getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationIndex = getColumnIndexOrThrow(statement, "french_explanation")
                val colorIndex = getColumnIndexOrThrow(statement, "color")
                val costIndex = getColumnIndexOrThrow(statement, "cost")
                val powerIndex = getColumnIndexOrThrow(statement, "power")
                val featureIndex = getColumnIndexOrThrow(statement, "feature")
                val effectIndex = getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureIndex = getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectIndex = getColumnIndexOrThrow(statement, "french_effect")
                val strengthIndex = getColumnIndexOrThrow(statement, "strength")
                val loreIndex = getColumnIndexOrThrow(statement, "lore")
                val abilitiesIndex = getColumnIndexOrThrow(statement, "abilities")
                val attributeIndex = getColumnIndexOrThrow(statement, "attribute")
                val lifeIndex = getColumnIndexOrThrow(statement, "life")
                val counterIndex = getColumnIndexOrThrow(statement, "counter")
                val triggerIndex = getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerIndex = getColumnIndexOrThrow(statement, "french_trigger")
                val artIndex = getColumnIndexOrThrow(statement, "art")
                val blockNumberIndex = getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameIndex = getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberIndex = getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkIndex = getColumnIndexOrThrow(statement, "wiki_link")
                val tagsIndex = getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdIndex = getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdIndex = getColumnIndexOrThrow(statement, "category_id")
                // The ArrayList is created only after every column has resolved, so a missing
                // column throws before any row is read or any list allocated.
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
                    // force_no_trad and french_picture (col10 and col12) are the only integer
                    // columns read without an isNull check, so they never become null here, unlike
                    // cost, power or life.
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
                    // tags, override_sealed_list_id and category_id (col34 to col36) are read as
                    // non-null text with no isNull check.
                    val col34 = statement.getText(tagsIndex)
                    val col35 = statement.getText(overrideSealedListIdIndex)
                    val col36 = statement.getText(categoryIdIndex)
                    // The constructor is called positionally, so col0 to col36 must stay in the
                    // exact order of CardEntity's parameters; the named-argument calls in
                    // queryCardsWithFilters and queryAllCards2 show that order, ending with tags,
                    // sealedListId and categoryId. Swapping two String columns here would compile
                    // and silently mislabel data.
                    list.add(CardEntity(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20, col21, col22, col23, col24, col25, col26, col27, col28, col29, col30, col31, col32, col33, col34, col35, col36))
                }
            } finally {
                // Closes the statement whether mapping succeeded or threw; if an exception
                // escapes, the rows collected so far are discarded with it.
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
            connection: SQLiteConnection
        ): List<CardEntity> {
            // Binds two text values and maps all rows; findByEitherColor, findByColorAndCategory
            // and findByTypeAndCategory use it, each with SQL that has exactly two placeholders.
            val statement: SQLiteStatement = connection.prepare(sql)
            val list: MutableList<CardEntity>
            try {
                // The first value always goes to placeholder 1 and the second to 2, whatever the
                // parameter names say: findByColorAndCategory('Red', 'X') binds 'Red' to 1 and 'X'
                // to 2.
                statement.bindText(1, nameFilter)
                statement.bindText(2, typeFilter)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val rarityIndex = getColumnIndexOrThrow(statement, "rarity")
                val pictureIndex = getColumnIndexOrThrow(statement, "picture")
                val pictureVersionIndex = getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditIndex = getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorIndex = getColumnIndexOrThrow(statement, "illustrator")
                val explanationIndex = getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberIndex = getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradIndex = getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameIndex = getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureIndex = getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationIndex = getColumnIndexOrThrow(statement, "french_explanation")
                val colorIndex = getColumnIndexOrThrow(statement, "color")
                val costIndex = getColumnIndexOrThrow(statement, "cost")
                val powerIndex = getColumnIndexOrThrow(statement, "power")
                val featureIndex = getColumnIndexOrThrow(statement, "feature")
                val effectIndex = getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureIndex = getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectIndex = getColumnIndexOrThrow(statement, "french_effect")
                val strengthIndex = getColumnIndexOrThrow(statement, "strength")
                val loreIndex = getColumnIndexOrThrow(statement, "lore")
                val abilitiesIndex = getColumnIndexOrThrow(statement, "abilities")
                val attributeIndex = getColumnIndexOrThrow(statement, "attribute")
                val lifeIndex = getColumnIndexOrThrow(statement, "life")
                val counterIndex = getColumnIndexOrThrow(statement, "counter")
                val triggerIndex = getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerIndex = getColumnIndexOrThrow(statement, "french_trigger")
                val artIndex = getColumnIndexOrThrow(statement, "art")
                val blockNumberIndex = getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameIndex = getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberIndex = getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkIndex = getColumnIndexOrThrow(statement, "wiki_link")
                val tagsIndex = getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdIndex = getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdIndex = getColumnIndexOrThrow(statement, "category_id")
                // Rows are appended in the order SQLite returns them, which is unspecified because
                // none of the calling queries has ORDER BY.
                list = ArrayList()
                // Each step moves to the next row; the col values below are read from the current
                // row only and become invalid once step is called again, which is why every field
                // is copied before the next iteration.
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
                    // Positional construction: the thirty-seven col values must keep CardEntity's
                    // parameter order, as in searchCardsWithFilters.
                    list.add(CardEntity(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20, col21, col22, col23, col24, col25, col26, col27, col28, col29, col30, col31, col32, col33, col34, col35, col36))
                }
            } finally {
                // Runs on every path, so the statement is released even when a getText or getLong
                // call throws partway through a row.
                statement.close()
            }
            // Reached only when the try completed normally, so list is always assigned by this
            // point.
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
            connection: SQLiteConnection
        ): List<CardEntity> {
            // Binds three text values to placeholders 1 to 3 exactly as passed, whatever the
            // parameter names; findByColorsAndCategory calls it with firstColor, secondColor and
            // category.
            val statement: SQLiteStatement = connection.prepare(sql)
            val list: MutableList<CardEntity>
            try {
                // Example: ('Red', 'Blue', 'X') binds 'Red' to 1, 'Blue' to 2 and 'X' to 3; an SQL
                // string with a different number of placeholders would fail at bind time or leave
                // a placeholder unbound.
                statement.bindText(1, orderBy)
                statement.bindText(2, limitValue)
                statement.bindText(3, offsetValue)
                // Resolved after binding and before the first step, the same order the other
                // helpers use.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val rarityIndex = getColumnIndexOrThrow(statement, "rarity")
                val pictureIndex = getColumnIndexOrThrow(statement, "picture")
                val pictureVersionIndex = getColumnIndexOrThrow(statement, "picture_version")
                val pictureCreditIndex = getColumnIndexOrThrow(statement, "picture_credit")
                val illustratorIndex = getColumnIndexOrThrow(statement, "illustrator")
                val explanationIndex = getColumnIndexOrThrow(statement, "explanation")
                val overrideNumberIndex = getColumnIndexOrThrow(statement, "override_number")
                val forceNoTradIndex = getColumnIndexOrThrow(statement, "force_no_trad")
                val frenchNameIndex = getColumnIndexOrThrow(statement, "french_name")
                val frenchPictureIndex = getColumnIndexOrThrow(statement, "french_picture")
                val frenchExplanationIndex = getColumnIndexOrThrow(statement, "french_explanation")
                val colorIndex = getColumnIndexOrThrow(statement, "color")
                val costIndex = getColumnIndexOrThrow(statement, "cost")
                val powerIndex = getColumnIndexOrThrow(statement, "power")
                val featureIndex = getColumnIndexOrThrow(statement, "feature")
                val effectIndex = getColumnIndexOrThrow(statement, "effect")
                val frenchFeatureIndex = getColumnIndexOrThrow(statement, "french_feature")
                val frenchEffectIndex = getColumnIndexOrThrow(statement, "french_effect")
                val strengthIndex = getColumnIndexOrThrow(statement, "strength")
                val loreIndex = getColumnIndexOrThrow(statement, "lore")
                val abilitiesIndex = getColumnIndexOrThrow(statement, "abilities")
                val attributeIndex = getColumnIndexOrThrow(statement, "attribute")
                val lifeIndex = getColumnIndexOrThrow(statement, "life")
                val counterIndex = getColumnIndexOrThrow(statement, "counter")
                val triggerIndex = getColumnIndexOrThrow(statement, "trigger")
                val frenchTriggerIndex = getColumnIndexOrThrow(statement, "french_trigger")
                val artIndex = getColumnIndexOrThrow(statement, "art")
                val blockNumberIndex = getColumnIndexOrThrow(statement, "block_number")
                val japaneseNameIndex = getColumnIndexOrThrow(statement, "japanese_name")
                val pokemonNumberIndex = getColumnIndexOrThrow(statement, "pokemon_number")
                val wikiLinkIndex = getColumnIndexOrThrow(statement, "wiki_link")
                val tagsIndex = getColumnIndexOrThrow(statement, "tags")
                val overrideSealedListIdIndex = getColumnIndexOrThrow(statement, "override_sealed_list_id")
                val categoryIdIndex = getColumnIndexOrThrow(statement, "category_id")
                // The result is an ArrayList with default capacity; no row count is known ahead of
                // stepping, so it grows as rows are added.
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
                    // Positional construction again: col0 to col36 follow CardEntity's parameter
                    // order, so changing that constructor means revisiting this call.
                    list.add(CardEntity(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20, col21, col22, col23, col24, col25, col26, col27, col28, col29, col30, col31, col32, col33, col34, col35, col36))
                }
            } finally {
                // Closes the statement before the function returns the list or rethrows.
                statement.close()
            }
            return list
        }

    /**
 * Runs the query [param] with [param2] and [param3] bound first and [param4] bound to the five
 * remaining parameters, and returns every row as a [CardEntity].
 */
@JvmStatic
public fun queryCardsByFilters(param: String, param2: String, param3: String, param4: String, _connection: SQLiteConnection): List<CardEntity> {
  // param is the SQL text itself and is prepared as given, with nothing appended, so it must
  // contain seven placeholders: two leading filters, then five that all receive param4.
  val _sql: String = param
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    // _argIndex is reassigned to each literal position before its bind, so the positions read 1 to
    // 7 in order; editing one bind means keeping the index assignment beside it in step.
    var _argIndex: Int = 1
    // Example: findByColorsAndExactName('abc', 'Red', 'Blue') ends up binding 'Red' to 1, 'Blue'
    // to 2 and 'abc' to 3 through 7; findByColorCategoryExactName puts a color in 1 and a category
    // in 2 instead.
    _stmt.bindText(_argIndex, param2)
    _argIndex = 2
    _stmt.bindText(_argIndex, param3)
    _argIndex = 3
    _stmt.bindText(_argIndex, param4)
    _argIndex = 4
    _stmt.bindText(_argIndex, param4)
    _argIndex = 5
    _stmt.bindText(_argIndex, param4)
    _argIndex = 6
    _stmt.bindText(_argIndex, param4)
    _argIndex = 7
    _stmt.bindText(_argIndex, param4)
    // Resolved after binding and before stepping; a missing column throws IllegalArgumentException
    // from getColumnIndexOrThrow, so a schema change shows up here rather than as wrong field
    // values.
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
    // If no row matches, this empty list is what the caller receives.
    val _result: MutableList<CardEntity> = mutableListOf<CardEntity>()
    // Each pass copies every column of the current row into a _tmp value before the next step
    // replaces the row.
    while (_stmt.step()) {
      val _item: CardEntity
      val _tmpId: String
      _tmpId = _stmt.getText(_cursorIndexOfId)
      val _tmpName: String
      _tmpName = _stmt.getText(_cursorIndexOfName)
      val _tmpType: String
      _tmpType = _stmt.getText(_cursorIndexOfType)
      val _tmpRarity: String
      _tmpRarity = _stmt.getText(_cursorIndexOfRarity)
      val _tmpPicture: String
      _tmpPicture = _stmt.getText(_cursorIndexOfPicture)
      val _tmpPictureVersion: Int?
      if (_stmt.isNull(_cursorIndexOfPictureVersion)) {
        _tmpPictureVersion = null
      } else {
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
      // force_no_trad is read with getLong and no isNull check, so it always yields an Int rather
      // than null.
      _tmpForceNoTrad = _stmt.getLong(_cursorIndexOfForceNoTrad).toInt()
      val _tmpFrenchName: String?
      if (_stmt.isNull(_cursorIndexOfFrenchName)) {
        _tmpFrenchName = null
      } else {
        _tmpFrenchName = _stmt.getText(_cursorIndexOfFrenchName)
      }
      val _tmpFrenchPicture: Int
      _tmpFrenchPicture = _stmt.getLong(_cursorIndexOfFrenchPicture).toInt()
      val _tmpFrenchExplanation: String?
      if (_stmt.isNull(_cursorIndexOfFrenchExplanation)) {
        _tmpFrenchExplanation = null
      } else {
        _tmpFrenchExplanation = _stmt.getText(_cursorIndexOfFrenchExplanation)
      }
      val _tmpColor: String
      _tmpColor = _stmt.getText(_cursorIndexOfColor)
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
      val _tmpTags: String
      _tmpTags = _stmt.getText(_cursorIndexOfTags)
      val _tmpOverrideSealedListId: String
      // override_sealed_list_id is read as non-null text and becomes the entity's sealed list id.
      _tmpOverrideSealedListId = _stmt.getText(_cursorIndexOfOverrideSealedListId)
      val _tmpCategoryId: String
      _tmpCategoryId = _stmt.getText(_cursorIndexOfCategoryId)
      // Positional arguments: the _tmp values must stay in CardEntity's constructor order, with
      // _tmpOverrideSealedListId in the sealed list id slot just before _tmpCategoryId.
      _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
      _result.add(_item)
    }
    // Returned from inside try; the finally below closes the statement before the caller sees the
    // list.
    return _result
  } finally {
    // Runs on every path out of the try, including an exception from bind, column lookup or row
    // reading.
    _stmt.close()
  }
}

/**
 * Runs the query [param] with [param2], [param3] and [param4] bound first and [param5] bound to the
 * five remaining parameters, and returns every row as a [CardEntity].
 */
@JvmStatic
public fun queryCardsByFilterPairs(param: String, param2: String, param3: String, param4: String, param5: String, _connection: SQLiteConnection): List<CardEntity> {
  // param is prepared as given and must contain eight placeholders; findByColorsCategoryExactName
  // supplies two colors, a category and a name, the shape this helper binds.
  val _sql: String = param
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    // Example: param2 'Red', param3 'Blue', param4 'X' and param5 'abc' bind 'Red', 'Blue' and 'X'
    // to 1 to 3 and 'abc' to 4 through 8.
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, param2)
    _argIndex = 2
    _stmt.bindText(_argIndex, param3)
    _argIndex = 3
    _stmt.bindText(_argIndex, param4)
    _argIndex = 4
    // From here param5 fills the five remaining slots: four LOWER comparisons on the text columns
    // and one exact rarity comparison.
    _stmt.bindText(_argIndex, param5)
    _argIndex = 5
    _stmt.bindText(_argIndex, param5)
    _argIndex = 6
    _stmt.bindText(_argIndex, param5)
    _argIndex = 7
    _stmt.bindText(_argIndex, param5)
    _argIndex = 8
    _stmt.bindText(_argIndex, param5)
    // Column indexes are looked up after all eight binds and before the first step, so a missing
    // column fails before any row is mapped.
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
    // An empty result leaves this list empty, and that empty list is returned.
    val _result: MutableList<CardEntity> = mutableListOf<CardEntity>()
    // Reads each row in turn until step returns false; integer columns are narrowed from Long with
    // toInt, keeping only the low 32 bits.
    while (_stmt.step()) {
      val _item: CardEntity
      val _tmpId: String
      _tmpId = _stmt.getText(_cursorIndexOfId)
      val _tmpName: String
      _tmpName = _stmt.getText(_cursorIndexOfName)
      val _tmpType: String
      _tmpType = _stmt.getText(_cursorIndexOfType)
      val _tmpRarity: String
      _tmpRarity = _stmt.getText(_cursorIndexOfRarity)
      val _tmpPicture: String
      _tmpPicture = _stmt.getText(_cursorIndexOfPicture)
      val _tmpPictureVersion: Int?
      if (_stmt.isNull(_cursorIndexOfPictureVersion)) {
        _tmpPictureVersion = null
      } else {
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
      _tmpForceNoTrad = _stmt.getLong(_cursorIndexOfForceNoTrad).toInt()
      val _tmpFrenchName: String?
      if (_stmt.isNull(_cursorIndexOfFrenchName)) {
        _tmpFrenchName = null
      } else {
        _tmpFrenchName = _stmt.getText(_cursorIndexOfFrenchName)
      }
      val _tmpFrenchPicture: Int
      _tmpFrenchPicture = _stmt.getLong(_cursorIndexOfFrenchPicture).toInt()
      val _tmpFrenchExplanation: String?
      if (_stmt.isNull(_cursorIndexOfFrenchExplanation)) {
        _tmpFrenchExplanation = null
      } else {
        _tmpFrenchExplanation = _stmt.getText(_cursorIndexOfFrenchExplanation)
      }
      val _tmpColor: String
      _tmpColor = _stmt.getText(_cursorIndexOfColor)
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
      val _tmpTags: String
      _tmpTags = _stmt.getText(_cursorIndexOfTags)
      val _tmpOverrideSealedListId: String
      _tmpOverrideSealedListId = _stmt.getText(_cursorIndexOfOverrideSealedListId)
      val _tmpCategoryId: String
      _tmpCategoryId = _stmt.getText(_cursorIndexOfCategoryId)
      // Positional arguments in CardEntity's parameter order; the order must match the constructor
      // exactly, since several neighbouring parameters share the String type.
      _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
      _result.add(_item)
    }
    // Returned from inside try, with the statement still closed by the finally.
    return _result
  } finally {
    _stmt.close()
  }
}

    // The last argument fills the remaining four placeholders of the query.
    @JvmStatic
    public fun queryCardsWithFilters(
      sql: String,
      `param1`: String,
      param2: String,
      param3: String,
      param4: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // The four-value overload; searchByColorsCategoryContaining calls it with two colors, a
      // category and the search text, so its SQL needs seven placeholders.
      val _sql: String = sql
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try is an expression here: the value of its last line, _result, becomes the function's
      // return value, and the finally runs before control leaves.
      return try {
        var _argIndex: Int = 1
        // Example: ('Red', 'Blue', 'X', 'bc') binds 'Red' to 1, 'Blue' to 2, 'X' to 3 and 'bc' to
        // 4 through 7.
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 2
        _stmt.bindText(_argIndex, param2)
        _argIndex = 3
        _stmt.bindText(_argIndex, param3)
        _argIndex = 4
        // param4 is bound four times, once for each LIKE test on name, french_name, illustrator
        // and override_number.
        _stmt.bindText(_argIndex, param4)
        _argIndex = 5
        _stmt.bindText(_argIndex, param4)
        _argIndex = 6
        _stmt.bindText(_argIndex, param4)
        _argIndex = 7
        _stmt.bindText(_argIndex, param4)
        // Looked up with getColumnIndexOrThrow, unlike the three-value overload of the same name,
        // which uses getColumnIndex.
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
        // If nothing matches, this empty list is the value of the try expression.
        val _result: MutableList<CardEntity> = mutableListOf()
        // Each step yields one row; nullable columns check isNull first so SQL NULL becomes a
        // Kotlin null instead of a default value.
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
          // Positional arguments in CardEntity's parameter order, the same order as the other
          // positional helpers.
          _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
          _result.add(_item)
        }
        // Last expression of the try block, so it is what the function returns.
        _result
      } finally {
        // Closes the statement after the try expression has produced its value, or before an
        // exception propagates.
        _stmt.close()
      }
    }

    // The single argument fills all five placeholders of the query.
    @JvmStatic
    public fun queryCardsBySearch(
      sql: String,
      `param1`: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // Binds one value to all five placeholders; findByExactNameOrRarity and findByExactName both
      // use it, with and without the LEADER and DON exclusion.
      val _sql: String = sql
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // Example: 'abc' is bound to 1 through 5, so the same text is tested against the four
        // lowered text columns and the rarity column.
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 2
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 3
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 4
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 5
        // Placeholder 5 is the rarity equality, compared without LOWER, so only an exact-case
        // value matches rarity.
        _stmt.bindText(_argIndex, `param1`)
        // Resolved after all five binds and before stepping; a missing column throws here.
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
        // If nothing matches, the empty list is the value of the try expression.
        val _result: MutableList<CardEntity> = mutableListOf()
        // Loops until step returns false, copying each column of the current row before moving on.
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
          // Positional arguments in CardEntity's parameter order; col order here must match the
          // constructor.
          _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
          _result.add(_item)
        }
        // Value of the try expression and so the function's result.
        _result
      } finally {
        _stmt.close()
      }
    }

    // The second argument fills the remaining five placeholders of the query.
    @JvmStatic
    public fun queryCardsByFilterAndSearch(
      sql: String,
      `param1`: String,
      param2: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // Binds a leading filter and then one value to five slots; findByColorAndExactName,
      // findByCategoryAndExactName and findNonLeaderByCategoryAndExact use it, so their SQL needs
      // six placeholders.
      val _sql: String = sql
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // param1 is the color in findByColorAndExactName and the category in the two category
        // queries; only its position matters.
        _stmt.bindText(_argIndex, `param1`)
        _argIndex = 2
        // Example: ('X', 'abc') binds 'X' to 1 and 'abc' to 2 through 6, covering the four text
        // comparisons and the rarity test.
        _stmt.bindText(_argIndex, param2)
        _argIndex = 3
        _stmt.bindText(_argIndex, param2)
        _argIndex = 4
        _stmt.bindText(_argIndex, param2)
        _argIndex = 5
        _stmt.bindText(_argIndex, param2)
        _argIndex = 6
        _stmt.bindText(_argIndex, param2)
        // Column indexes are resolved after binding and before the first step; a missing column
        // throws instead of yielding rows.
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
        // Steps through every matching row; the loop ends when step returns false.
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
          // Positional arguments; the _tmp values follow CardEntity's parameter order, ending with
          // tags, the sealed list id and the category id.
          _item = CardEntity(_tmpId,_tmpName,_tmpType,_tmpRarity,_tmpPicture,_tmpPictureVersion,_tmpPictureCredit,_tmpIllustrator,_tmpExplanation,_tmpOverrideNumber,_tmpForceNoTrad,_tmpFrenchName,_tmpFrenchPicture,_tmpFrenchExplanation,_tmpColor,_tmpCost,_tmpPower,_tmpFeature,_tmpEffect,_tmpFrenchFeature,_tmpFrenchEffect,_tmpStrength,_tmpLore,_tmpAbilities,_tmpAttribute,_tmpLife,_tmpCounter,_tmpTrigger,_tmpFrenchTrigger,_tmpArt,_tmpBlockNumber,_tmpJapaneseName,_tmpPokemonNumber,_tmpWikiLink,_tmpTags,_tmpOverrideSealedListId,_tmpCategoryId)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs after the try expression has produced its value, or before an exception leaves the
        // function.
        _stmt.close()
      }
    }

    fun queryCardsWithFilters(
      sql: String,
      pattern: String,
      colorFilter: String,
      categoryFilter: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // Prepared before the try, so a failure in prepare leaves nothing to close.
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        // with(_stmt) makes the statement the receiver, so bindText, step, getText, getLong and
        // isNull below are its own members and this refers to it in the getColumnIndex calls; the
        // lambda's last expression, _result, is what gets returned.
        return with(_stmt) {
          // Example: ('abc', 'L', 'R') binds 'abc' to 1 through 4, 'L' to 5 and 'R' to 6.
          bindText(1, pattern)
          bindText(2, pattern)
          bindText(3, pattern)
          bindText(4, pattern)
          // Bound to placeholder 5, which in the query used by findByExactTermsOrRarities is the
          // first rarity equality.
          bindText(5, colorFilter)
          bindText(6, categoryFilter)
          // Uses getColumnIndex rather than getColumnIndexOrThrow: a missing column gives -1 here
          // instead of an exception at lookup time.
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
          // If no row matches, this empty list is the value of the with block and so the
          // function's result.
          val _result = mutableListOf<CardEntity>()
          // Each step makes the next row current for the unqualified getText, getLong and isNull
          // calls below.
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
            // Named arguments, so this call does not depend on CardEntity's parameter order; the
            // override_sealed_list_id value goes to sealedListId.
            _result.add(
                CardEntity(
                    id = _tmpId,
                    name = _tmpName,
                    type = _tmpType,
                    rarity = _tmpRarity,
                    picture = _tmpPicture,
                    pictureVersion = _tmpPictureVersion,
                    pictureCredit = _tmpPictureCredit,
                    illustrator = _tmpIllustrator,
                    explanation = _tmpExplanation,
                    overrideNumber = _tmpOverrideNumber,
                    forceNoTrad = _tmpForceNoTrad,
                    frenchName = _tmpFrenchName,
                    frenchPicture = _tmpFrenchPicture,
                    frenchExplanation = _tmpFrenchExplanation,
                    color = _tmpColor,
                    cost = _tmpCost,
                    power = _tmpPower,
                    feature = _tmpFeature,
                    effect = _tmpEffect,
                    frenchFeature = _tmpFrenchFeature,
                    frenchEffect = _tmpFrenchEffect,
                    strength = _tmpStrength,
                    lore = _tmpLore,
                    abilities = _tmpAbilities,
                    attribute = _tmpAttribute,
                    life = _tmpLife,
                    counter = _tmpCounter,
                    trigger = _tmpTrigger,
                    frenchTrigger = _tmpFrenchTrigger,
                    art = _tmpArt,
                    blockNumber = _tmpBlockNumber,
                    japaneseName = _tmpJapaneseName,
                    pokemonNumber = _tmpPokemonNumber,
                    wikiLink = _tmpWikiLink,
                    tags = _tmpTags,
                    sealedListId = _tmpOverrideSealedListId,
                    categoryId = _tmpCategoryId,
                )
            )
          }
          // Last expression of the with block, returned through the return before with.
          _result
        }
      } finally {
        // Closes the statement after the with block has produced its result, or before an
        // exception propagates.
        _stmt.close()
      }
    }

    /**
     * Binds seven values: pattern to 1, colorFilter to 2 through 5, categoryFilter to 6 and
     * overrideFilter to 7. findByCategoryAndExactTerms passes category, name, langue and rarity in
     * that order, so the instr test gets the category, the four text comparisons get the name and
     * the two rarity tests get langue and rarity.
     */
    fun queryCardsWithOverride(
      sql: String,
      pattern: String,
      colorFilter: String,
      categoryFilter: String,
      overrideFilter: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // Prepared outside the try, as in the other helpers, so only a successfully prepared
      // statement reaches the finally.
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        // with(_stmt) lets the body call the statement's members unqualified and pass this to
        // getColumnIndex; the block's last expression is returned.
        return with(_stmt) {
          // Example: ('X', 'abc', 'L', 'R') binds 'X' to 1, 'abc' to 2 through 5, 'L' to 6 and 'R'
          // to 7.
          bindText(1, pattern)
          bindText(2, colorFilter)
          bindText(3, colorFilter)
          bindText(4, colorFilter)
          bindText(5, colorFilter)
          bindText(6, categoryFilter)
          // The seventh and last placeholder; a query with fewer than seven would make this bind
          // fail.
          bindText(7, overrideFilter)
          // getColumnIndex returns -1 for a column the result does not have, rather than throwing
          // as getColumnIndexOrThrow does.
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
          // If nothing matches, this empty list is returned.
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
            // Named arguments make this mapping independent of CardEntity's parameter order.
            _result.add(
                CardEntity(
                    id = _tmpId,
                    name = _tmpName,
                    type = _tmpType,
                    rarity = _tmpRarity,
                    picture = _tmpPicture,
                    pictureVersion = _tmpPictureVersion,
                    pictureCredit = _tmpPictureCredit,
                    illustrator = _tmpIllustrator,
                    explanation = _tmpExplanation,
                    overrideNumber = _tmpOverrideNumber,
                    forceNoTrad = _tmpForceNoTrad,
                    frenchName = _tmpFrenchName,
                    frenchPicture = _tmpFrenchPicture,
                    frenchExplanation = _tmpFrenchExplanation,
                    color = _tmpColor,
                    cost = _tmpCost,
                    power = _tmpPower,
                    feature = _tmpFeature,
                    effect = _tmpEffect,
                    frenchFeature = _tmpFrenchFeature,
                    frenchEffect = _tmpFrenchEffect,
                    strength = _tmpStrength,
                    lore = _tmpLore,
                    abilities = _tmpAbilities,
                    attribute = _tmpAttribute,
                    life = _tmpLife,
                    counter = _tmpCounter,
                    trigger = _tmpTrigger,
                    frenchTrigger = _tmpFrenchTrigger,
                    art = _tmpArt,
                    blockNumber = _tmpBlockNumber,
                    japaneseName = _tmpJapaneseName,
                    pokemonNumber = _tmpPokemonNumber,
                    wikiLink = _tmpWikiLink,
                    tags = _tmpTags,
                    sealedListId = _tmpOverrideSealedListId,
                    categoryId = _tmpCategoryId,
                )
            )
          }
          _result
        }
      } finally {
        // Closes the statement on every path out of the try.
        _stmt.close()
      }
    }

    /**
     * Maps every row of a query that has no placeholders; getAllCards passes 'SELECT * FROM card',
     * so the result is the whole table in SQLite's row order.
     */
    fun queryAllCards2(sql: String, _connection: SQLiteConnection): List<CardEntity> {
      // Nothing is bound, so any '?' in the SQL passed here would be left unbound.
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        // with(_stmt) makes the statement the receiver for the lookups and reads below; the
        // block's last expression, _result, is returned.
        return with(_stmt) {
          // getColumnIndex returns -1 for a missing column instead of throwing.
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
          // An empty table gives an empty list.
          val _result = mutableListOf<CardEntity>()
          // One iteration per row of the table; the whole table is held in memory once the loop
          // ends.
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
            // Named arguments, so the mapping does not depend on CardEntity's parameter order.
            _result.add(
                CardEntity(
                    id = _tmpId,
                    name = _tmpName,
                    type = _tmpType,
                    rarity = _tmpRarity,
                    picture = _tmpPicture,
                    pictureVersion = _tmpPictureVersion,
                    pictureCredit = _tmpPictureCredit,
                    illustrator = _tmpIllustrator,
                    explanation = _tmpExplanation,
                    overrideNumber = _tmpOverrideNumber,
                    forceNoTrad = _tmpForceNoTrad,
                    frenchName = _tmpFrenchName,
                    frenchPicture = _tmpFrenchPicture,
                    frenchExplanation = _tmpFrenchExplanation,
                    color = _tmpColor,
                    cost = _tmpCost,
                    power = _tmpPower,
                    feature = _tmpFeature,
                    effect = _tmpEffect,
                    frenchFeature = _tmpFrenchFeature,
                    frenchEffect = _tmpFrenchEffect,
                    strength = _tmpStrength,
                    lore = _tmpLore,
                    abilities = _tmpAbilities,
                    attribute = _tmpAttribute,
                    life = _tmpLife,
                    counter = _tmpCounter,
                    trigger = _tmpTrigger,
                    frenchTrigger = _tmpFrenchTrigger,
                    art = _tmpArt,
                    blockNumber = _tmpBlockNumber,
                    japaneseName = _tmpJapaneseName,
                    pokemonNumber = _tmpPokemonNumber,
                    wikiLink = _tmpWikiLink,
                    tags = _tmpTags,
                    sealedListId = _tmpOverrideSealedListId,
                    categoryId = _tmpCategoryId,
                )
            )
          }
          // Value of the with block and so the function's return value.
          _result
        }
      } finally {
        // Closes the statement after the result is built, or before an exception leaves the
        // function.
        _stmt.close()
      }
    }

    // Runs a card query whose four placeholders all take the same term.
    @JvmStatic
    public fun searchCardsByTerm(
      sql: String,
      term: String,
      _connection: SQLiteConnection,
    ): List<CardEntity> {
      // Binds one term to four placeholders and maps all rows; searchPlayableByText and
      // searchAllByText use it, each with four LIKE tests.
      val statement: SQLiteStatement = _connection.prepare(sql)
      // Declared outside the try and assigned inside, so it can be returned after the finally has
      // closed the statement.
      val list: MutableList<CardEntity>
      try {
        // Example: searchAllByText('bc') binds 'bc' to 1 through 4, once for each of name,
        // french_name, illustrator and override_number.
        statement.bindText(1, term)
        statement.bindText(2, term)
        statement.bindText(3, term)
        statement.bindText(4, term)
        // getColumnIndexOrThrow fails at lookup time if a column is missing, before any row is
        // read.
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
        // Created only after all columns resolved; rows are appended in SQLite's order.
        list = ArrayList()
        // Each step makes the next row current; all fields are copied out before the next step.
        while (statement.step()) {
          val id = statement.getText(indexOfId)
          val name = statement.getText(indexOfName)
          val type = statement.getText(indexOfType)
          val rarity = statement.getText(indexOfRarity)
          val picture = statement.getText(indexOfPicture)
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
          // force_no_trad and french_picture are read without an isNull check, so they never come
          // back null.
          val forceNoTrad = statement.getLong(indexOfForceNoTrad).toInt()
          val frenchName: String? =
              if (statement.isNull(indexOfFrenchName)) null else statement.getText(indexOfFrenchName)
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
          // tags, override_sealed_list_id and category_id are read as non-null text.
          val tags = statement.getText(indexOfTags)
          val overrideSealedListId = statement.getText(indexOfOverrideSealedListId)
          val categoryId = statement.getText(indexOfCategoryId)
          // Positional arguments in CardEntity's parameter order; the local names mirror the
          // fields, and overrideSealedListId fills the sealed list id slot.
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
        // Runs on every path, releasing the statement before the list is returned or an exception
        // propagates.
        statement.close()
      }
      // Reached only when the try completed, so list is assigned.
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
      // Binds one key and then one term four times; searchPlayableByCategoryLike,
      // searchByColorAndLike and searchByCategoryContaining use it, so their SQL needs five
      // placeholders with the key first.
      val statement: SQLiteStatement = _connection.prepare(sql)
      // Assigned inside the try and returned after the finally, so the statement is closed before
      // callers see the list.
      val list: MutableList<CardEntity>
      try {
        // Example: ('Red', 'bc') binds 'Red' to 1 and 'bc' to 2 through 5; key is the color in
        // searchByColorAndLike and the category in the two category searches.
        statement.bindText(1, key)
        statement.bindText(2, term)
        statement.bindText(3, term)
        statement.bindText(4, term)
        statement.bindText(5, term)
        // Resolved after binding and before stepping; a missing column throws
        // IllegalArgumentException.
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
        // Allocated once all columns resolved, so a lookup failure leaves no partial list.
        list = ArrayList()
        while (statement.step()) {
          val id = statement.getText(indexOfId)
          val name = statement.getText(indexOfName)
          val type = statement.getText(indexOfType)
          val rarity = statement.getText(indexOfRarity)
          val picture = statement.getText(indexOfPicture)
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
          // force_no_trad is read with getLong and no isNull check, unlike the nullable integer
          // columns around it.
          val forceNoTrad = statement.getLong(indexOfForceNoTrad).toInt()
          val frenchName: String? =
              if (statement.isNull(indexOfFrenchName)) null else statement.getText(indexOfFrenchName)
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
          val tags = statement.getText(indexOfTags)
          val overrideSealedListId = statement.getText(indexOfOverrideSealedListId)
          val categoryId = statement.getText(indexOfCategoryId)
          // Positional arguments; the locals are passed in CardEntity's constructor order, with
          // overrideSealedListId in the sealed list id position.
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
        // Closes the statement whether the loop finished or threw.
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
      val statement: SQLiteStatement = _connection.prepare(sql)
      val list: MutableList<CardEntity>
      try {
        statement.bindText(1, keyword)
        statement.bindText(2, keyword)
        statement.bindText(3, keyword)
        statement.bindText(4, keyword)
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
        list = ArrayList()
        while (statement.step()) {
          val id = statement.getText(indexOfId)
          val name = statement.getText(indexOfName)
          val type = statement.getText(indexOfType)
          val rarity = statement.getText(indexOfRarity)
          val picture = statement.getText(indexOfPicture)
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
          val forceNoTrad = statement.getLong(indexOfForceNoTrad).toInt()
          val frenchName: String? =
              if (statement.isNull(indexOfFrenchName)) null else statement.getText(indexOfFrenchName)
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
          val tags = statement.getText(indexOfTags)
          val overrideSealedListId = statement.getText(indexOfOverrideSealedListId)
          val categoryId = statement.getText(indexOfCategoryId)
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
        statement.close()
      }
      return list
    }
    }
}

/**
 * Reads column 0 of each row as text for single-column queries; getAllIds and getDistinctFeatures
 * call it. The statement is closed in finally whether stepping finishes or throws.
 */
internal fun SQLiteConnection.queryFirstColumn(sql: String): List<String> {
    val statement = prepare(sql)
    try {
        // An empty result gives an empty list.
        val result = mutableListOf<String>()
        while (statement.step()) {
            // getText(0) reads without an isNull check; getDistinctFeatures filters NULL itself
            // with its final WHERE.
            result += statement.getText(0)
        }
        return result
    } finally {
        // Runs on every path, so the statement is released before the list is returned.
        statement.close()
    }
}

/**
 * This delegates the single-row insert to insertAdapter and returns the Long it produces.
 */
internal fun SQLiteConnection.insertCard(queries: CardQueries, entity: CardEntity): Long {
    // No narrowing to Int here, unlike the companion's insertCard; the connection is the one
    // performSuspending lent to insertCardsCounted's write block.
    return queries.insertAdapter.insertAndReturnId(this, entity)
}

/**
 * This passes the whole list to insertAdapter in one call. The function adds nothing for an empty list
 * or for duplicate entries.
 */
internal fun SQLiteConnection.saveCards(queries: CardQueries, list: List<CardEntity>) {
    // Runs on whatever connection it is called on; replaceAllCards calls it inside the write form
    // of performSuspending, so every card of one call is inserted within that same block.
    queries.insertAdapter.insert(this, list)
}
