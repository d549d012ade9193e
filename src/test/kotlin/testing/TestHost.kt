package testing

import server.LocalHost
import java.io.File

/** The local file host (stubs/host) that the tests point the app's host and Storage settings at. */
object TestHost {
    val host: LocalHost by lazy {
        LocalHost(File("stubs/host")).start().also {
            System.setProperty("app.base.url", it.url)
            System.setProperty("firebase.storage.url", "${it.url}/storage")
            // the data tools' scraped sites: the sample pages in stubs/host
            System.setProperty("onepiece.url", "${it.url}/onepiece")
            System.setProperty("limitless.url", "${it.url}/limitless")
            System.setProperty("yuyutei.url", "${it.url}/yuyutei")
            System.setProperty("bulbapedia.url", "${it.url}/bulbapedia")
            // the price hosts that admin mode rebuilds the prices from
            System.setProperty("tcgcsv.url", "${it.url}/tcgcsv")
            System.setProperty("cardmarket.url", "${it.url}/cardmarket")
            System.setProperty("cardtrader.url", "${it.url}/cardtrader")
            // the Lorcana card API that the data tools build the Lorcana catalogue from
            System.setProperty("lorcana.url", "${it.url}/lorcana")
        }
    }
}
