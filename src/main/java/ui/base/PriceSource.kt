package ui.base

import app.res.Res
import app.res.getCardmarketDrawable
import app.res.getEbayDrawable
import app.res.getTcgplayerDrawable
import app.res.getYuyuteiDrawable
import org.jetbrains.compose.resources.DrawableResource

/** The shops that a card's price and product pages come from, each with the logo shown for it. */
enum class PriceSource(val icon: DrawableResource) {
    CardMarket(Res.drawable.getCardmarketDrawable()),
    TcgPlayer(Res.drawable.getTcgplayerDrawable()),
    Ebay(Res.drawable.getEbayDrawable()),
    Yuyutei(Res.drawable.getYuyuteiDrawable()),
}
