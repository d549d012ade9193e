/*
 * Checks getShopUrl, which builds a shop link from a card's Price, a PriceSource, two boolean
 * flags and a search text. full carries an id for each shop, and bare carries only the card id.
 * The first test traces each source and flag combination to its link, and the second shows that a
 * missing shop id gives null.
 */
package domain.model

import domain.model.Price.Companion.getShopUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ui.base.PriceSource

class PriceRulesTest {
    private val full = Price("us-op01-003", cmUrl = "Singles-Luffy", tcgProductId = "453103", tcgUrl = "c/1234/luffy", yuyuteiId = "OP01/003")
    private val bare = Price("us-op01-016")

    @Test
    fun eachShopLinksThePricedCardInTheUsersCountry() {
        // For TcgPlayer, a stored tcgUrl wins. Without it, the product id forms the link.
        assertEquals("https://partner.tcgplayer.com/c/1234/luffy", getShopUrl(full, PriceSource.TcgPlayer, false, false, null))
        assertEquals("https://tcgplayer.com/product/453103", getShopUrl(full.copy(tcgUrl = null), PriceSource.TcgPlayer, false, false, null))
        // CardMarket with both flags true gives the fr path plus language=2. With both false it
        // gives the en path and no query.
        assertEquals("https://cardmarket.com/fr/OnePiece/Products/Singles/Singles-Luffy?language=2", getShopUrl(full, PriceSource.CardMarket, true, true, null))
        assertEquals("https://cardmarket.com/en/OnePiece/Products/Singles/Singles-Luffy", getShopUrl(full, PriceSource.CardMarket, false, false, null))
        // Ebay needs no Price, only the search text. The first flag picks the French site over the
        // .com one, and only the start of the link is checked.
        assert(getShopUrl(null, PriceSource.Ebay, true, false, "Luffy")!!.startsWith("https://www.ebay.fr/sch/i.html?_nkw=Luffy&mkcid=1&mkrid=709-53476-19255-0&siteid=71"))
        assert(getShopUrl(null, PriceSource.Ebay, false, false, "Luffy")!!.startsWith("https://www.ebay.com/sch/i.html?_nkw=Luffy&mkcid=1&mkrid=711-53200-19255-0&siteid=0"))
        assertEquals("https://yuyu-tei.jp/sell/opc/card/OP01/003", getShopUrl(full, PriceSource.Yuyutei, false, false, null))
    }

    @Test
    fun aCardWithNoPriceHasNoShopProductLink() {
        // Without that shop's id, TcgPlayer and Yuyutei give null, and so does a null Price.
        assertNull(getShopUrl(bare, PriceSource.TcgPlayer, false, false, null))
        assertNull(getShopUrl(bare, PriceSource.Yuyutei, false, false, null))
        assertNull(getShopUrl(null, PriceSource.TcgPlayer, false, false, null))
    }
}
