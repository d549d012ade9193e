/*
 * Holds one card's prices from three shops, along with the preferred price source and currency,
 * and derives the figures to show from them. The computed properties choose fields by
 * favoritePriceSource. priceOrMin falls back across shops and ends at 0.0, so it never returns
 * null. The companion finds a price by slugged card id and builds shop URLs from the stored ids
 * and paths.
 */
package domain.model

import app.presentation.extensions.toSlug
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.serialization.Serializable
import ui.base.PriceSource

@Serializable
data class Price(
    val cardId: String,
    val cardTraderBlueprintId: String? = null,

    // CardMarket
    val cmProductId: String? = null,
    val cmUrl: String? = null,
    val cmTrend: Double? = null,
    val cmAvg: Double? = null,
    val cmAvg1: Double? = null,
    val cmAvg7: Double? = null,
    val cmAvg30: Double? = null,
    val cmLow: Double? = null,

    // TCGPlayer
    val tcgProductId: String? = null,
    val tcgUrl: String? = null,
    val tcgMarket: Double? = null,
    val tcgMid: Double? = null,
    val tcgLow: Double? = null,
    val tcgHigh: Double? = null,

    // Yuyutei
    val yuyuteiId: String? = null,
    val yuyuteiPrice: Double? = null,
    val yuyuteiAvailability: String? = null,

    // Meta
    val favoritePriceSource: PriceSourceEnum = PriceSourceEnum.CARDMARKET,
    val profileCurrency: CurrencyEnum = CurrencyEnum.EUR
) {
    val price: Double?
        get() = when (favoritePriceSource) {
            // Trend comes first. When trend is null, cmAverage uses cmAvg, or else the mean of
            // whichever 1, 7 and 30 day averages are present.
            PriceSourceEnum.CARDMARKET -> cmTrend ?: cmAverage
            PriceSourceEnum.TCGPLAYER -> tcgMarket ?: tcgMid
            PriceSourceEnum.YUYUTEI -> yuyuteiPrice
        }
    val priceOrMin: Double
        get() = when (favoritePriceSource) {
            // A primary price of 0.0 counts as missing and is replaced by cmLow. For example,
            // cmTrend=0.0 with cmLow=1.2 gives 1.2. If every field in the chain is null, the
            // result is 0.0.
            PriceSourceEnum.CARDMARKET -> (cmTrend ?: cmAverage)?.let { if (it == 0.0) cmLow else it } ?: cmLow ?: tcgMarket ?: tcgMid ?: yuyuteiPrice
            PriceSourceEnum.TCGPLAYER -> (tcgMarket ?: tcgMid)?.let { if (it == 0.0) tcgLow else it } ?: tcgLow ?: cmTrend ?: cmAverage ?: cmLow ?: yuyuteiPrice
            PriceSourceEnum.YUYUTEI -> yuyuteiPrice ?: cmTrend ?: cmAverage ?: tcgMarket ?: tcgMid ?: yuyuteiPrice
        } ?: 0.0

    val average: Double?
        get() = when (favoritePriceSource) {
            PriceSourceEnum.CARDMARKET -> cmAverage
            PriceSourceEnum.TCGPLAYER -> tcgMid
            PriceSourceEnum.YUYUTEI -> yuyuteiPrice
        }
    // Without a price, falls back to the other shop's low
    val low: Double?
        get() = when (favoritePriceSource) {
            // cmLow replaces the price only when it is positive and strictly lower. With a price
            // of 5.0, cmLow=3.0 gives 3.0, while cmLow=0.0 or 6.0 keeps 5.0.
            PriceSourceEnum.CARDMARKET -> price?.let { value -> (cmLow?.takeIf { it < value && it > 0 }) ?: value } ?: tcgLow
            PriceSourceEnum.TCGPLAYER -> price?.let { value -> (tcgLow?.takeIf { it < value && it > 0 }) ?: value } ?: cmLow
            PriceSourceEnum.YUYUTEI -> yuyuteiPrice
        }
    private val cmAverage: Double?
        get() {
            // With cmAvg null, cmAvg7=2.0 and cmAvg30=4.0, this gives 3.0. The emptiness check
            // returns null rather than the NaN that averaging an empty list would give.
            return cmAvg ?: listOfNotNull(cmAvg1, cmAvg7, cmAvg30).takeIf { it.isNotEmpty() }?.average()
        }

    /**
     * A shop counts only when its id and at least one of its prices are both set.
     */
    fun isNotEmpty(): Boolean = cmIsNoEmpty() || tcgIsNoEmpty() || yuyuteiIsNoEmpty()
    fun cmIsNoEmpty() = (cmProductId != null) && (cmTrend != null || cmAvg != null || cmAvg1 != null || cmAvg7 != null || cmAvg30 != null || cmLow != null)
    fun yuyuteiIsNoEmpty() = (yuyuteiId != null) && (yuyuteiPrice != null)
    fun tcgIsNoEmpty() = tcgProductId != null && (tcgMarket != null || tcgMid != null || tcgLow != null || tcgHigh != null)
    fun yuyuteiInStock() = yuyuteiAvailability == "InStock"

    companion object {
        fun List<Price>.getPrice(cardId: String): Price? {
            // Only the queried id is slugged, so stored cardIds must already be in slug form to
            // match.
            return firstOrNull { it.cardId == cardId.toSlug() }
        }

        fun getShopUrl(
            price: Price?,
            shop: PriceSource,
            isFrench: Boolean,
            withLanguage: Boolean,
            searchTerm: String?
        ): String? {
            return when (shop) {
                // The partner URL built from tcgUrl wins, and the product page from tcgProductId
                // is the fallback. The result is null when neither is set.
                PriceSource.TcgPlayer -> price?.tcgUrl?.let { "https://partner.tcgplayer.com/$it" }
                    ?: price?.tcgProductId?.let { "https://tcgplayer.com/product/$it" }

                // searchTerm is concatenated without encoding, and a null value becomes the text
                // "null".
                PriceSource.Ebay -> "https://" +
                        (if (isFrench) "www.ebay.fr" else "www.ebay.com") +
                        "/sch/i.html?_nkw=" + searchTerm +
                        "&mkcid=1&" +
                        (if (isFrench) "mkrid=709-53476-19255-0&siteid=71" else "mkrid=711-53200-19255-0&siteid=0") +
                        "&campid=YOUR_CAMPAIGN_ID&customid=&toolid=10001&mkevt=1"

                PriceSource.CardMarket -> {
                    with("https://cardmarket.com/") {
                        // A null cmUrl is appended as the text "null", so this branch always
                        // returns a string.
                        val url = this + (if (isFrench) "fr" else "en") + "/OnePiece/Products/Singles/" + price?.cmUrl
                        if (withLanguage) "$url?language=2" else url
                    }
                }

                // Returns null when yuyuteiId is absent.
                PriceSource.Yuyutei -> price?.yuyuteiId?.let { "https://yuyu-tei.jp/sell/opc/card/$it" }
            }
        }
    }
}
