package domain.model.enumclass

/** The shop whose prices are shown; value is the stored code. */
enum class PriceSourceEnum(val value: String) {
    CARDMARKET("CARDMARKET"),
    TCGPLAYER("TCGPLAYER"),
    YUYUTEI("YUYUTEI");

    companion object {
        fun toEnum(value: String?): PriceSourceEnum = entries.firstOrNull { it.value == value } ?: CARDMARKET
    }
}
