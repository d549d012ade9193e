package app.core

/** The features that the current game offers; each is read when it is needed. */
object FeatureFlags {
    /** Decks are built around a leader, which only One Piece has. */
    fun isDecksEnabled() = tcg == GameType.ONE_PIECE

    /** Every game has a French catalogue beside the world one. */
    fun isFrenchEnabled() = true

    /** Yuyu-tei sells One Piece cards only. */
    fun isYuyuteiEnabled() = tcg == GameType.ONE_PIECE

    fun isTcgPlayerEnabled() = true

    /** The user may choose between Cardmarket and TCGplayer prices. */
    fun isPriceSourceEnabled() = true

    fun isLegacyPriceEnabled() = false

    fun isNewPriceEnabled() = true

    fun isRegionFilterEnabled() = true

    fun isFilterToolbarEnabled() = true

    fun isSecondLoginEnabled() = true

    /** The OAuth web client that Google sign-in asks an id token for. */
    fun googleWebClientId() = System.getProperty("google.web.client.id", "local-web-client.apps.googleusercontent.com")
}
