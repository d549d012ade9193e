/*
 * Maps card type names to an ARGB background color, a black or white text color and an icon path.
 * Names not listed fall back to a white background and black text.
 */
package app.cards.util

fun String.typeColorArgb(): Long =
    when (this) {
        "GRASS" -> 0xFF236139
        "FIRE" -> 0xFFC33230
        "WATER" -> 0xFF0F6B9E
        "LIGHTNING" -> 0xFFD7AC31
        "PSYCHIC" -> 0xFF936D8B
        "FIGHTING" -> 0xFF8E4E25
        "DARKNESS" -> 0xFF22232F
        "METAL" -> 0xFF7B7877
        "FAIRY" -> 0xFFDD729E
        "DRAGON" -> 0xFFDAC872
        "COLORLESS" -> 0xFFD5CECA
        "NON_TCG", "DECK_LIST", "TRAINER", "ARTWORK", "EXTRA_RULE", "PASS_CARD", "ENERGY" -> 0xFFFFFFFF
        else -> 0xFFFFFFFF
    }

/**
 * White text is used only for WATER, DARKNESS, GRASS, FIRE and FIGHTING. Every other name, listed
 * or not, gets black.
 */
fun String.typeTextColor(): Long =
    when (this) {
        "WATER",
        "DARKNESS",
        "GRASS"
        , "FIRE"
        , "FIGHTING"
            -> 0xFFFFFFFF
        "LIGHTNING", "NON_TCG", "DECK_LIST", "TRAINER", "ARTWORK", "FAIRY", "METAL",
        "PSYCHIC", "COLORLESS", "EXTRA_RULE", "PASS_CARD", "DRAGON", "ENERGY"
            -> 0xFF000000
        else -> 0xFF000000
    }

fun String.typeIconPath(): String = "types/${this.lowercase()}.webp"
