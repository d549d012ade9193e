/*
 * Three extension functions on b_2 read card rows into CardEntity lists, and all follow the same
 * steps: get a statement from c1(sql), pass zero, one or two string arguments through j0, look up
 * the 37 column positions by name with i_2.c once, then map each row to one CardEntity while
 * statement.Y0() returns true. Each one closes its statement in a finally block, so closing
 * happens both on a normal return and when a read throws. The three column lists and row mappings
 * must stay in step with each other and with the CardEntity constructor. CardQueries only holds
 * the three values it is built with, and none of the functions here reads them. A fourth function
 * passes its sql straight to queryRows.
 */
package app.cards

import app.cards.model.CardEntity
import b3.i_2
import f3.b_2
import V2.e_2
import V2.f_2
import V2.r_2

class CardQueries(
    @JvmField val database: r_2,
    @JvmField val cardStore: f_2<CardEntity>,
    @JvmField val cardLoader: e_2<CardEntity>,
) : CardDao

/**
 * Runs the sql without binding any argument. If there are no rows, the loop body never runs and
 * the result is an empty list.
 */
internal fun b_2.queryAllCards(sql: String): List<CardEntity> {
    // The statement is obtained before the try, so if c1 itself throws there is nothing to close.
    // From the next line on, the finally block is responsible for closing it.
    val statement = c1(sql)
    try {
        // Each column position is found by name once, before the loop, and reused for every row.
        // The indexN numbering follows the CardEntity argument order, not necessarily the column
        // order in the sql.
        val index0 = i_2.c(statement, "id")
        val index1 = i_2.c(statement, "name")
        val index2 = i_2.c(statement, "type")
        val index3 = i_2.c(statement, "rarity")
        val index4 = i_2.c(statement, "picture")
        val index5 = i_2.c(statement, "picture_version")
        val index6 = i_2.c(statement, "picture_credit")
        val index7 = i_2.c(statement, "illustrator")
        val index8 = i_2.c(statement, "explanation")
        val index9 = i_2.c(statement, "override_number")
        val index10 = i_2.c(statement, "force_no_trad")
        val index11 = i_2.c(statement, "french_name")
        val index12 = i_2.c(statement, "french_picture")
        val index13 = i_2.c(statement, "french_explanation")
        val index14 = i_2.c(statement, "color")
        val index15 = i_2.c(statement, "cost")
        val index16 = i_2.c(statement, "power")
        val index17 = i_2.c(statement, "feature")
        val index18 = i_2.c(statement, "effect")
        val index19 = i_2.c(statement, "french_feature")
        val index20 = i_2.c(statement, "french_effect")
        val index21 = i_2.c(statement, "strength")
        val index22 = i_2.c(statement, "lore")
        val index23 = i_2.c(statement, "abilities")
        val index24 = i_2.c(statement, "attribute")
        val index25 = i_2.c(statement, "life")
        val index26 = i_2.c(statement, "counter")
        val index27 = i_2.c(statement, "trigger")
        val index28 = i_2.c(statement, "french_trigger")
        val index29 = i_2.c(statement, "art")
        val index30 = i_2.c(statement, "block_number")
        val index31 = i_2.c(statement, "japanese_name")
        val index32 = i_2.c(statement, "pokemon_number")
        val index33 = i_2.c(statement, "wiki_link")
        val index34 = i_2.c(statement, "tags")
        val index35 = i_2.c(statement, "override_sealed_list_id")
        val index36 = i_2.c(statement, "category_id")
        // Filled in row order, one element per row. The list is returned as a read-only List.
        val result = mutableListOf<CardEntity>()
        // Each true result of statement.Y0() adds exactly one CardEntity, so the list keeps the
        // order in which the statement delivers rows.
        while (statement.Y0()) {
            val temp0 = statement.w0(index0)
            val temp1 = statement.w0(index1)
            val temp2 = statement.w0(index2)
            val temp3 = statement.w0(index3)
            val temp4 = statement.w0(index4)
            // Nullable integer columns are checked with isNull first. A non-null value is read as
            // Long and narrowed with toInt(), which keeps only the low 32 bits: a stored
            // 4294967297 becomes 1, and 2147483648 becomes -2147483648.
            val temp5 = if (statement.isNull(index5)) null else statement.getLong(index5).toInt()
            val temp6 = if (statement.isNull(index6)) null else statement.w0(index6)
            val temp7 = if (statement.isNull(index7)) null else statement.w0(index7)
            val temp8 = if (statement.isNull(index8)) null else statement.w0(index8)
            val temp9 = if (statement.isNull(index9)) null else statement.w0(index9)
            // force_no_trad is read as an integer with no isNull check and always produces a
            // non-null Int. The nullable numeric columns around it get null instead.
            val temp10 = statement.getLong(index10).toInt()
            val temp11 = if (statement.isNull(index11)) null else statement.w0(index11)
            // french_picture is read through getLong like the nullable picture_version, but
            // without the isNull guard, so this field is always a non-null Int.
            val temp12 = statement.getLong(index12).toInt()
            val temp13 = if (statement.isNull(index13)) null else statement.w0(index13)
            // Columns 0 to 4, 14, 17 and 34 to 36 are also read without an isNull check, so these
            // fields receive w0's result exactly as returned.
            val temp14 = statement.w0(index14)
            val temp15 = if (statement.isNull(index15)) null else statement.getLong(index15).toInt()
            val temp16 = if (statement.isNull(index16)) null else statement.getLong(index16).toInt()
            val temp17 = statement.w0(index17)
            val temp18 = if (statement.isNull(index18)) null else statement.w0(index18)
            val temp19 = if (statement.isNull(index19)) null else statement.w0(index19)
            val temp20 = if (statement.isNull(index20)) null else statement.w0(index20)
            val temp21 = if (statement.isNull(index21)) null else statement.getLong(index21).toInt()
            val temp22 = if (statement.isNull(index22)) null else statement.getLong(index22).toInt()
            val temp23 = if (statement.isNull(index23)) null else statement.w0(index23)
            val temp24 = if (statement.isNull(index24)) null else statement.w0(index24)
            val temp25 = if (statement.isNull(index25)) null else statement.getLong(index25).toInt()
            val temp26 = if (statement.isNull(index26)) null else statement.getLong(index26).toInt()
            val temp27 = if (statement.isNull(index27)) null else statement.w0(index27)
            val temp28 = if (statement.isNull(index28)) null else statement.w0(index28)
            val temp29 = if (statement.isNull(index29)) null else statement.w0(index29)
            val temp30 = if (statement.isNull(index30)) null else statement.getLong(index30).toInt()
            val temp31 = if (statement.isNull(index31)) null else statement.w0(index31)
            val temp32 = if (statement.isNull(index32)) null else statement.getLong(index32).toInt()
            val temp33 = if (statement.isNull(index33)) null else statement.w0(index33)
            val temp34 = statement.w0(index34)
            val temp35 = statement.w0(index35)
            val temp36 = statement.w0(index36)
            // The arguments are positional: tempN goes to the N-th CardEntity parameter. Adding,
            // removing or reordering a column means changing the index lookup, the read and this
            // call together, in all three functions. Swapping two String temps would still compile
            // but would silently put values in the wrong fields.
            result += CardEntity(temp0, temp1, temp2, temp3, temp4, temp5, temp6, temp7, temp8, temp9, temp10, temp11, temp12, temp13, temp14, temp15, temp16, temp17, temp18, temp19, temp20, temp21, temp22, temp23, temp24, temp25, temp26, temp27, temp28, temp29, temp30, temp31, temp32, temp33, temp34, temp35, temp36)
        }
        // The finally block still runs after this return expression has been evaluated, so the
        // caller only gets the list once the statement is closed.
        return result
    } finally {
        // This runs on every exit from the try, whether by return or by an exception thrown during
        // a lookup or a row read.
        statement.close()
    }
}




/**
 * Uses the same row mapping as queryAllCards. The only difference is that editionId is passed to
 * j0 at position 1 before any column is looked up. If no row comes back, the result is an empty
 * list.
 */
internal fun b_2.queryCardsFiltered(sql: String, editionId: String): List<CardEntity> {
    val statement = c1(sql)
    try {
        // This call sits inside the try, so if it fails the finally block is still reached and the
        // statement is closed.
        statement.j0(1, editionId)
        val index0 = i_2.c(statement, "id")
        val index1 = i_2.c(statement, "name")
        val index2 = i_2.c(statement, "type")
        val index3 = i_2.c(statement, "rarity")
        val index4 = i_2.c(statement, "picture")
        val index5 = i_2.c(statement, "picture_version")
        val index6 = i_2.c(statement, "picture_credit")
        val index7 = i_2.c(statement, "illustrator")
        val index8 = i_2.c(statement, "explanation")
        val index9 = i_2.c(statement, "override_number")
        val index10 = i_2.c(statement, "force_no_trad")
        val index11 = i_2.c(statement, "french_name")
        val index12 = i_2.c(statement, "french_picture")
        val index13 = i_2.c(statement, "french_explanation")
        val index14 = i_2.c(statement, "color")
        val index15 = i_2.c(statement, "cost")
        val index16 = i_2.c(statement, "power")
        val index17 = i_2.c(statement, "feature")
        val index18 = i_2.c(statement, "effect")
        val index19 = i_2.c(statement, "french_feature")
        val index20 = i_2.c(statement, "french_effect")
        val index21 = i_2.c(statement, "strength")
        val index22 = i_2.c(statement, "lore")
        val index23 = i_2.c(statement, "abilities")
        val index24 = i_2.c(statement, "attribute")
        val index25 = i_2.c(statement, "life")
        val index26 = i_2.c(statement, "counter")
        val index27 = i_2.c(statement, "trigger")
        val index28 = i_2.c(statement, "french_trigger")
        val index29 = i_2.c(statement, "art")
        val index30 = i_2.c(statement, "block_number")
        val index31 = i_2.c(statement, "japanese_name")
        val index32 = i_2.c(statement, "pokemon_number")
        val index33 = i_2.c(statement, "wiki_link")
        val index34 = i_2.c(statement, "tags")
        val index35 = i_2.c(statement, "override_sealed_list_id")
        val index36 = i_2.c(statement, "category_id")
        val result = mutableListOf<CardEntity>()
        while (statement.Y0()) {
            val temp0 = statement.w0(index0)
            val temp1 = statement.w0(index1)
            val temp2 = statement.w0(index2)
            val temp3 = statement.w0(index3)
            val temp4 = statement.w0(index4)
            val temp5 = if (statement.isNull(index5)) null else statement.getLong(index5).toInt()
            val temp6 = if (statement.isNull(index6)) null else statement.w0(index6)
            val temp7 = if (statement.isNull(index7)) null else statement.w0(index7)
            val temp8 = if (statement.isNull(index8)) null else statement.w0(index8)
            val temp9 = if (statement.isNull(index9)) null else statement.w0(index9)
            // As in queryAllCards, force_no_trad and french_picture skip the isNull guard and
            // always produce an Int.
            val temp10 = statement.getLong(index10).toInt()
            val temp11 = if (statement.isNull(index11)) null else statement.w0(index11)
            val temp12 = statement.getLong(index12).toInt()
            val temp13 = if (statement.isNull(index13)) null else statement.w0(index13)
            val temp14 = statement.w0(index14)
            val temp15 = if (statement.isNull(index15)) null else statement.getLong(index15).toInt()
            val temp16 = if (statement.isNull(index16)) null else statement.getLong(index16).toInt()
            val temp17 = statement.w0(index17)
            val temp18 = if (statement.isNull(index18)) null else statement.w0(index18)
            val temp19 = if (statement.isNull(index19)) null else statement.w0(index19)
            val temp20 = if (statement.isNull(index20)) null else statement.w0(index20)
            val temp21 = if (statement.isNull(index21)) null else statement.getLong(index21).toInt()
            val temp22 = if (statement.isNull(index22)) null else statement.getLong(index22).toInt()
            val temp23 = if (statement.isNull(index23)) null else statement.w0(index23)
            val temp24 = if (statement.isNull(index24)) null else statement.w0(index24)
            val temp25 = if (statement.isNull(index25)) null else statement.getLong(index25).toInt()
            val temp26 = if (statement.isNull(index26)) null else statement.getLong(index26).toInt()
            val temp27 = if (statement.isNull(index27)) null else statement.w0(index27)
            val temp28 = if (statement.isNull(index28)) null else statement.w0(index28)
            val temp29 = if (statement.isNull(index29)) null else statement.w0(index29)
            val temp30 = if (statement.isNull(index30)) null else statement.getLong(index30).toInt()
            val temp31 = if (statement.isNull(index31)) null else statement.w0(index31)
            val temp32 = if (statement.isNull(index32)) null else statement.getLong(index32).toInt()
            val temp33 = if (statement.isNull(index33)) null else statement.w0(index33)
            val temp34 = statement.w0(index34)
            val temp35 = statement.w0(index35)
            val temp36 = statement.w0(index36)
            // This constructor call must stay identical to the other two. A change made in only
            // one function would make the same card come out differently depending on which query
            // loaded it.
            result += CardEntity(temp0, temp1, temp2, temp3, temp4, temp5, temp6, temp7, temp8, temp9, temp10, temp11, temp12, temp13, temp14, temp15, temp16, temp17, temp18, temp19, temp20, temp21, temp22, temp23, temp24, temp25, temp26, temp27, temp28, temp29, temp30, temp31, temp32, temp33, temp34, temp35, temp36)
        }
        return result
    } finally {
        // The statement is closed here on both the return path and the exception path, as in
        // queryAllCards.
        statement.close()
    }
}

/**
 * Two-argument version of queryCardsFiltered. Both arguments are plain Strings, so swapping them
 * at the call site compiles without error but changes which value each position receives.
 */
internal fun b_2.queryCardsFilteredByTwo(sql: String, arg1: String, arg2: String): List<CardEntity> {
    val statement = c1(sql)
    try {
        // arg1 is passed at position 1 and arg2 at position 2, in that order, before any column
        // lookup. Both calls are inside the try, so a failure in either one still closes the
        // statement.
        statement.j0(1, arg1)
        statement.j0(2, arg2)
        val index0 = i_2.c(statement, "id")
        val index1 = i_2.c(statement, "name")
        val index2 = i_2.c(statement, "type")
        val index3 = i_2.c(statement, "rarity")
        val index4 = i_2.c(statement, "picture")
        val index5 = i_2.c(statement, "picture_version")
        val index6 = i_2.c(statement, "picture_credit")
        val index7 = i_2.c(statement, "illustrator")
        val index8 = i_2.c(statement, "explanation")
        val index9 = i_2.c(statement, "override_number")
        val index10 = i_2.c(statement, "force_no_trad")
        val index11 = i_2.c(statement, "french_name")
        val index12 = i_2.c(statement, "french_picture")
        val index13 = i_2.c(statement, "french_explanation")
        val index14 = i_2.c(statement, "color")
        val index15 = i_2.c(statement, "cost")
        val index16 = i_2.c(statement, "power")
        val index17 = i_2.c(statement, "feature")
        val index18 = i_2.c(statement, "effect")
        val index19 = i_2.c(statement, "french_feature")
        val index20 = i_2.c(statement, "french_effect")
        val index21 = i_2.c(statement, "strength")
        val index22 = i_2.c(statement, "lore")
        val index23 = i_2.c(statement, "abilities")
        val index24 = i_2.c(statement, "attribute")
        val index25 = i_2.c(statement, "life")
        val index26 = i_2.c(statement, "counter")
        val index27 = i_2.c(statement, "trigger")
        val index28 = i_2.c(statement, "french_trigger")
        val index29 = i_2.c(statement, "art")
        val index30 = i_2.c(statement, "block_number")
        val index31 = i_2.c(statement, "japanese_name")
        val index32 = i_2.c(statement, "pokemon_number")
        val index33 = i_2.c(statement, "wiki_link")
        val index34 = i_2.c(statement, "tags")
        val index35 = i_2.c(statement, "override_sealed_list_id")
        val index36 = i_2.c(statement, "category_id")
        val result = mutableListOf<CardEntity>()
        // From here on, the row mapping is identical to queryAllCards and queryCardsFiltered,
        // including which columns skip the isNull check.
        while (statement.Y0()) {
            val temp0 = statement.w0(index0)
            val temp1 = statement.w0(index1)
            val temp2 = statement.w0(index2)
            val temp3 = statement.w0(index3)
            val temp4 = statement.w0(index4)
            val temp5 = if (statement.isNull(index5)) null else statement.getLong(index5).toInt()
            val temp6 = if (statement.isNull(index6)) null else statement.w0(index6)
            val temp7 = if (statement.isNull(index7)) null else statement.w0(index7)
            val temp8 = if (statement.isNull(index8)) null else statement.w0(index8)
            val temp9 = if (statement.isNull(index9)) null else statement.w0(index9)
            val temp10 = statement.getLong(index10).toInt()
            val temp11 = if (statement.isNull(index11)) null else statement.w0(index11)
            val temp12 = statement.getLong(index12).toInt()
            val temp13 = if (statement.isNull(index13)) null else statement.w0(index13)
            val temp14 = statement.w0(index14)
            val temp15 = if (statement.isNull(index15)) null else statement.getLong(index15).toInt()
            val temp16 = if (statement.isNull(index16)) null else statement.getLong(index16).toInt()
            val temp17 = statement.w0(index17)
            val temp18 = if (statement.isNull(index18)) null else statement.w0(index18)
            val temp19 = if (statement.isNull(index19)) null else statement.w0(index19)
            val temp20 = if (statement.isNull(index20)) null else statement.w0(index20)
            val temp21 = if (statement.isNull(index21)) null else statement.getLong(index21).toInt()
            val temp22 = if (statement.isNull(index22)) null else statement.getLong(index22).toInt()
            val temp23 = if (statement.isNull(index23)) null else statement.w0(index23)
            val temp24 = if (statement.isNull(index24)) null else statement.w0(index24)
            val temp25 = if (statement.isNull(index25)) null else statement.getLong(index25).toInt()
            val temp26 = if (statement.isNull(index26)) null else statement.getLong(index26).toInt()
            val temp27 = if (statement.isNull(index27)) null else statement.w0(index27)
            val temp28 = if (statement.isNull(index28)) null else statement.w0(index28)
            val temp29 = if (statement.isNull(index29)) null else statement.w0(index29)
            val temp30 = if (statement.isNull(index30)) null else statement.getLong(index30).toInt()
            val temp31 = if (statement.isNull(index31)) null else statement.w0(index31)
            val temp32 = if (statement.isNull(index32)) null else statement.getLong(index32).toInt()
            val temp33 = if (statement.isNull(index33)) null else statement.w0(index33)
            val temp34 = statement.w0(index34)
            val temp35 = statement.w0(index35)
            val temp36 = statement.w0(index36)
            // This is the third copy of the 37-argument call. The order of the temps must match
            // CardEntity and the other two copies exactly.
            result += CardEntity(temp0, temp1, temp2, temp3, temp4, temp5, temp6, temp7, temp8, temp9, temp10, temp11, temp12, temp13, temp14, temp15, temp16, temp17, temp18, temp19, temp20, temp21, temp22, temp23, temp24, temp25, temp26, temp27, temp28, temp29, temp30, temp31, temp32, temp33, temp34, temp35, temp36)
        }
        return result
    } finally {
        // The statement is closed on every exit, as in the other two functions.
        statement.close()
    }
}

/**
 * Returns queryRows' result for sql, typed only as List<*>, so callers have to check element types
 * themselves. This function does no column lookup, row mapping or closing of its own.
 */
internal fun b_2.queryFirstColumnLambda(sql: String): List<*> {
    return queryRows(sql)
}
