/*
 * Holds a card's optional marketplace identifiers and URLs as a serializable value. Any field left
 * null is omitted when encoded, and equality and hashing compare all six fields by value.
 */
package data.net.dto

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

// Null properties are left out of the serialized output
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PriceInfoCardDTO(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val cardTraderBlueprintId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val yuyuteiId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val cardMarketProductId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val tcgPlayerId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val cardMarketUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val tcgPlayerUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an instance of any
        // subclass never equals a plain PriceInfoCardDTO.
        if (javaClass != other?.javaClass) return false
        other as PriceInfoCardDTO
        return cardTraderBlueprintId == other.cardTraderBlueprintId &&
            yuyuteiId == other.yuyuteiId &&
            cardMarketProductId == other.cardMarketProductId &&
            tcgPlayerId == other.tcgPlayerId &&
            cardMarketUrl == other.cardMarketUrl &&
            tcgPlayerUrl == other.tcgPlayerUrl
    }

    override fun hashCode(): Int {
        // Hashing a list of the same six fields in the same order keeps hashCode consistent with
        // equals, because instances equal field by field yield equal lists and so equal hashes.
        return listOf(cardTraderBlueprintId, yuyuteiId, cardMarketProductId, tcgPlayerId, cardMarketUrl, tcgPlayerUrl).hashCode()
    }
}
