/*
 * The price hosts. Each is read from a setting (a system property) whose default is the real host,
 * so that runs and tests can point it at a server on this machine.
 */
package app.remote.service

/** TCGplayer prices, mirrored by tcgcsv: <host>/tcgplayer/<category>/groups and .../<group>/prices */
fun tcgCsvUrl(): String = System.getProperty("tcgcsv.url", "https://tcgcsv.com")

/** Cardmarket price guides: <host>/productCatalog/priceGuide/price_guide_<game>.json */
fun cardMarketUrl(): String = System.getProperty("cardmarket.url", "https://downloads.s3.cardmarket.com")

/** CardTrader blueprints: <host>/api/v2/blueprints/export?expansion_id=<id> */
fun cardTraderUrl(): String = System.getProperty("cardtrader.url", "https://api.cardtrader.com")
