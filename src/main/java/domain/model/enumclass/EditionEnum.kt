/*
 * Defines card edition variants with a display label, an optional short code and two numeric
 * ranks. all() chooses the variants a user can pick, based on the game currently set in GameState.
 * toEditionEnum turns a stored label back into a variant by comparing it against value, so the two
 * must stay in step. UNKNOWN is never offered by all() and is the fallback for unmatched text.
 */
package domain.model.enumclass

import app.core.GameState
import app.core.GameType

enum class EditionEnum {
    NORMAL,
    EDITION_1,
    EDITION_2,
    NO_RARITY,
    SHADOWLESS,
    REVERSE,
    OC_ERROR_MISCUT,
    NO_SYMBOL,
    NO_FACTORY_CUT,
    SIGNED,
    SPECIAL,
    SEALED,
    UNKNOWN;

    companion object {

        /**
         * Reads GameState.gameType on every call. Lorcana and One Piece get seven variants,
         * leaving out EDITION_1, EDITION_2, NO_RARITY, SHADOWLESS and NO_SYMBOL, which only
         * Pokemon lists.
         */
        fun all(): List<EditionEnum> {
            return when (GameState.gameType) {
                GameType.LORCANA, GameType.ONE_PIECE ->
                    listOf(NORMAL, REVERSE, OC_ERROR_MISCUT, NO_FACTORY_CUT, SIGNED, SPECIAL, SEALED)

                GameType.POKEMON ->
                    listOf(
                        NORMAL,
                        EDITION_1,
                        EDITION_2,
                        NO_RARITY,
                        SHADOWLESS,
                        REVERSE,
                        OC_ERROR_MISCUT,
                        NO_SYMBOL,
                        NO_FACTORY_CUT,
                        SIGNED,
                        SPECIAL,
                        SEALED
                    )
            }
        }

        /**
         * Exact, case-sensitive match on the spaced labels from value, plus the underscore
         * spelling "NO_RARITY". So "EDITION 1" yields EDITION_1, while "EDITION_1" or any other
         * text yields UNKNOWN.
         */
        fun toEditionEnum(value: String): EditionEnum {
            return when (value) {
                NORMAL.value -> NORMAL
                SEALED.value -> SEALED
                SIGNED.value -> SIGNED
                SPECIAL.value -> SPECIAL
                OC_ERROR_MISCUT.value -> OC_ERROR_MISCUT
                SHADOWLESS.value -> SHADOWLESS
                NO_FACTORY_CUT.value -> NO_FACTORY_CUT
                EDITION_1.value -> EDITION_1
                EDITION_2.value -> EDITION_2
                NO_RARITY.value -> NO_RARITY
                NO_SYMBOL.value -> NO_SYMBOL
                REVERSE.value -> REVERSE
                "NO_RARITY" -> NO_RARITY
                else -> UNKNOWN
            }
        }
    }

    val value: String
        get() = when (this) {
            NORMAL -> "NORMAL"
            EDITION_1 -> "EDITION 1"
            EDITION_2 -> "EDITION 2"
            NO_RARITY -> "NO RARITY"
            SHADOWLESS -> "SHADOWLESS"
            REVERSE -> "REVERSE"
            OC_ERROR_MISCUT -> "OC ERROR MISCUT"
            NO_SYMBOL -> "NO SYMBOL"
            NO_FACTORY_CUT -> "NO FACTORY CUT"
            SIGNED -> "SIGNED"
            SPECIAL -> "SPECIAL"
            SEALED -> "SEALED"
            UNKNOWN -> "UNKNOWN"
        }

    /**
     * Null for NORMAL and UNKNOWN, so callers must handle a missing code.
     */
    val shortValue: String?
        get() = when (this) {
            EDITION_1 -> "ED1"
            EDITION_2 -> "ED2"
            NO_RARITY -> "NR"
            SHADOWLESS -> "SH"
            REVERSE -> "RV"
            OC_ERROR_MISCUT -> "OC"
            NO_SYMBOL -> "NS"
            NO_FACTORY_CUT -> "NFC"
            SIGNED -> "SG"
            SPECIAL -> "SP"
            SEALED -> "SD"
            else -> null
        }

    /**
     * NO_RARITY ranks 1, and NORMAL and UNKNOWN tie at 6. EDITION_1 ranks 3 here but 1 in
     * getRarityValueToOrderFilter, so the two ranks are not interchangeable.
     */
    fun getRarityValueToOrder(): Int {
        return when (this) {
            NORMAL, UNKNOWN -> 6
            EDITION_2 -> 5
            SHADOWLESS -> 2
            EDITION_1 -> 3
            REVERSE, OC_ERROR_MISCUT, NO_SYMBOL, NO_FACTORY_CUT, SIGNED, SPECIAL, SEALED -> 4
            NO_RARITY -> 1
        }
    }

    /**
     * UNKNOWN gets 99, which places it after every other variant when ranks are compared.
     * EDITION_1 and NO_RARITY tie at 1.
     */
    fun getRarityValueToOrderFilter(): Int {
        return when (this) {
            NORMAL -> 0
            SHADOWLESS, REVERSE, OC_ERROR_MISCUT, NO_SYMBOL, NO_FACTORY_CUT, SIGNED, SPECIAL, SEALED -> 2
            EDITION_1, NO_RARITY -> 1
            EDITION_2 -> 3
            UNKNOWN -> 99
        }
    }

}
