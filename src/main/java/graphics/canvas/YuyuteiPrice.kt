/*
 * The Yuyu-tei price of one card, read from the schema.org Product block of its shop page. The
 * host is read from the setting yuyutei.url (a system property) whose default is the real shop.
 */
package graphics.canvas

import data.net.dto.yuyutei.YuyuteiPriceDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.jsoup.Jsoup

fun yuyuteiUrl(): String = System.getProperty("yuyutei.url", "https://yuyu-tei.jp")

fun getYuyuteiCardPrice(yuyuteiId: String): Flow<YuyuteiPriceDTO?> = flow {
    var priceDTO: YuyuteiPriceDTO? = null
    try {
        // The ID's slashes are first turned into dashes, then only the first dash becomes a
        // slash. For example, "OP01/001-P" becomes "OP01-001-P" and then "OP01/001-P", so the
        // URL always carries exactly one slash after the set code.
        val url = "${yuyuteiUrl()}/sell/opc/card/${yuyuteiId.replace("/", "-").replaceFirst("-", "/")}"
        val doc = Jsoup.connect(url).get()

        val ldJsonScripts = doc.select("script[type=application/ld+json]")
        for (script in ldJsonScripts) {
            val json = script.html()
            val jsonObj = Json.parseToJsonElement(json)

            // Every Product block is checked, so when there are several, the last one with
            // both price and availability wins.
            if (jsonObj is JsonObject && jsonObj["@type"]?.jsonPrimitive?.content == "Product") {
                val offers = jsonObj["offers"]?.jsonObject
                val price = offers?.get("price")?.jsonPrimitive?.content?.toDoubleOrNull()
                val availability = offers?.get("availability")?.jsonPrimitive?.content
                if (price != null && availability != null) {
                    priceDTO = YuyuteiPriceDTO(price = price, availability = availability)
                }
            }
        }
    } catch (e: Exception) {
        println("❌ Error while fetching $yuyuteiId: ${e.message}")
        priceDTO = null
    }
    // Emits null when no Product block qualifies. Errors also emit null, so collectors
    // receive a single value.
    emit(priceDTO)
}
