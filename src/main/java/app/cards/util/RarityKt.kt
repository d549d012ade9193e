/*
 * Maps rarity code strings between naming schemes and derives a rank, a one-letter code and an
 * icon path from them. Every function matches exact, case-sensitive strings and falls back to a
 * default, so unmapped input never fails. The order of calls matters for ranking. "AR" ranks 0,
 * but after toRarityKey it is "ILLUSTRATION_RARE" and ranks 6. Likewise "SR" ranks 5 on its own,
 * but as "SPECIAL_RARE" it ranks 7.
 */
package app.cards.util

/**
 * Convertit un code de rareté vers sa variante japonaise ;
 * les codes inconnus sont renvoyés tels quels.
 */
fun String.toJapanRarity(): String =
    when (this) {
        "COMMON" -> "JAPAN_COMMON"
        "UNCOMMON" -> "JAPAN_UNCOMMON"
        "RADIANT" -> "JAPAN_RADIANT"
        "PRISM" -> "JAPAN_PRISM"
        "RARE" -> "JAPAN_RARE"
        "AMAZING" -> "JAPAN_AMAZING"
        "AR" -> "JAPAN_AR"
        "SHINING" -> "JAPAN_SHINY"
        "SHINY" -> "JAPAN_SHINY"
        "SR" -> "JAPAN_SECRET_RARE"
        "UR" -> "JAPAN_ULTRA_RARE"
        "ACE" -> "JAPAN_ACE"
        "CHR" -> "JAPAN_CHR"
        "CSR" -> "JAPAN_CSR"
        "SAR" -> "JAPAN_SAR"
        "SECRET" -> "JAPAN_SECRET"
        else -> this
    }

/**
 * Expands short codes to the full tier names that rarityRank lists. "SHINING" and "SHINY" both
 * become "SHINING_HOLO". Unlike toJapanRarity, this mapping also covers "HR" and "HOLO". Any other
 * input, including a name that is already full, comes back unchanged.
 */
fun String.toRarityKey(): String =
    when (this) {
        "AR" -> "ILLUSTRATION_RARE"
        "SHINING" -> "SHINING_HOLO"
        "SHINY" -> "SHINING_HOLO"
        "HR" -> "HYPER_RARE"
        "SR" -> "SPECIAL_RARE"
        "UR" -> "ULTRA_RARE"
        "ACE" -> "ACE_RARE"
        "HOLO" -> "RARE_HOLO"
        "PRISM" -> "RARE_PRISM"
        "SECRET" -> "RARE_SECRET"
        else -> this
    }

/** Rank of a rarity tier; unknown codes rank 0. */
fun String.rarityRank(): Int =
    when (this) {
        "HYPER_RARE",
        "JAPAN_SHINY",
        "ENCHANTED", -> 9
        "JAPAN_SHINY_SUPER_RARE",-> 10
        "LEGENDARY",
        "SHINING_HOLO",
        "JAPAN_ULTRA_RARE", -> 8
        "TR" -> 8
        "SUPER_RARE",  -> 5
        "DOUBLE_RARE", "ACE_RARE", "JAPAN_ACE", "JAPAN_CHR", "JAPAN_AR", "JAPAN_AMAZING", "JAPAN_RARE_RARE_RARE" -> 5
        "SP" -> 6
        "JAPAN_SECRET_RARE", "JAPAN_SAR", "JAPAN_CSR", "JAPAN_SECRET" -> 6
        "SHINY_RARE" -> 6
        "R", "RARE", "JAPAN_RARE", "JAPAN_TRAINER_RARE" -> 3
        "JAPAN_RARE_RARE" -> 4
        "SEC" -> 7
        "SPECIAL_RARE" -> 7
        "ULTRA_RARE", "JAPAN_HYPER_RARE" -> 7
        "C","COMMON", "JAPAN_COMMON" -> 1
        "UC","UNCOMMON", "JAPAN_UNCOMMON" -> 2
        "SHINY_ULTRA_RARE" -> 7
        "ULTRA_RARE_UNCOMMON" -> 6
        "L" -> 4
        "ILLUSTRATION_RARE" -> 6
        "RARE_SECRET" -> 7
        "RARE_HOLO", "RARE_PRISM" -> 4
        "JAPAN_PRISM","JAPAN_RADIANT" -> 5
        "SR" -> 5
        "P" -> 1
        "NONE", "PROMO" -> 0
        else -> 0
    }

/** Short rarity code, or null when there is none. */
fun String.rarityCode(): String? =
    when (this) {
        "SUPER_RARE" -> "U"
        "ULTRA_RARE_UNCOMMON" -> "S"
        "RARE_PRISM" -> "P"
        "RARE_HOLO" -> "H"
        "RARE_SECRET" -> "S"
        else -> null
    }

/**
 * The code goes into the path as it is, with no change of case, so "SR" gives "rarities/SR.png",
 * while typeIconPath lowercases its input.
 */
fun String.rarityIconPath(): String = "rarities/$this.png"
