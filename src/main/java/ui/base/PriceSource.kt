package ui.base

/** The shops that a card's price and product pages come from. */
enum class PriceSource { CardMarket, TcgPlayer, Ebay, Yuyutei }
