/*
 * Scrapes card and deck data from web pages with Jsoup and returns it as cold Flows. fetchCardList
 * turns a card list page into CardData. fetchCardDetails reads a set table and visits each card's
 * wiki source through Fetcher.parseCardDetail to build CardPKGenerator values. fetchTalteTix reads
 * a deck ranking and resolves each deck through Fetcher.getInfoDeckList. Each of these three
 * builds its whole list inside the flow block, emits it once, then encodes and logs it as JSON in
 * a map step, so no request runs until the flow is collected. Progress and per-card failures are
 * reported through MessageDispatcher.
 */
package app.scraper

import app.card.CardData
import app.card.CardPKGenerator
import app.card.PokemonNames
import utils.MessageDispatcher
import app.presentation.extensions.buildJsonConfig
import app.presentation.extensions.logLongMessage
import data.net.dto.TalteTixDTO
import data.net.dto.yuyutei.YuyuteiPriceDTO
import graphics.canvas.getYuyuteiCardPrice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.jsoup.Jsoup

object CardScraper {

    /**
     * url is passed as the series query value, and picturePath becomes the folder prefix of each
     * card's image path. The three flags choose the page language, and isPromos decides whether
     * set info is kept.
     */
    fun fetchCardList(url: String, picturePath: String, isAsia: Boolean, isFrance: Boolean, isPromos: Boolean): Flow<String> {
        // isAsia is checked first, so with both isAsia and isFrance true the page is "asia-en",
        // yet the French field copy below still runs because it tests isFrance alone.
        val lang = when {
            isAsia -> "asia-en"
            isFrance -> "fr"
            else -> "en"
        }

        return flow {
            // The counter runs across every block of the page and is post-incremented per card, so
            // the first card gets 1 and the order follows the page's element order.
            var number = 1
            val doc = Jsoup.connect("${onePieceUrl(lang)}/cardlist/?series=$url").get()
            val elements = mutableListOf<CardData>()

            // The whole page is fetched once with a blocking get, then every modalCol inside every
            // resultCol becomes one card.
            for (block in doc.getElementsByClass("resultCol")) {
                for (card in block.getElementsByClass("modalCol")) {
                    val name = card.getElementsByClass("cardName").text()
                    val attribute = card.getElementsByClass("attribute").text()
                        .replace("Attribute ", "")
                        .replace("Attribut ", "")
                        .replace("属性 ", "")
                    val cost = card.getElementsByClass("cost").text()
                        .replace("Cost ", "")
                        .replace("Coût ", "")
                        .replace("ライフ ", "")
                    // Reads the same "cost" cell as cost. For "Cost 4", cost becomes "4" and
                    // parses to 4, while life keeps "Cost 4", contains "Cost" and is set to null.
                    // For "Life 5", the reverse happens: cost is null and life is 5.
                    val life = card.getElementsByClass("cost").text()
                        .replace("Life ", "")
                        .replace("Vie ", "")
                        .replace("コスト ", "")
                    // All spaces are removed after the label is stripped, so digits separated by
                    // spaces parse as a single Int.
                    val power = card.getElementsByClass("power").text()
                        .replace("Power ", "")
                        .replace("Puissance ", "")
                        .replace("パワー ", "")
                        .replace(" ", "")
                    val counter = card.getElementsByClass("counter").text()
                        .replace("Counter ", "")
                        .replace("Contre ", "")
                        .replace("カウンター ", "")
                    val color = card.getElementsByClass("color").text()
                        .replace("Color ", "")
                        .replace("Couleur ", "")
                    val block = card.getElementsByClass("block").text()
                        .replace("Block icon ", "")
                        .replace("Block Icon ", "")
                        .replace("Numéro de bloc ", "")
                        .replace("ブロック アイコン ", "")
                    val type = card.getElementsByClass("feature").text()
                        .replace("Type ", "")
                    val skills = card.getElementsByClass("text").text()
                        .replace("Effect ", "")
                        .replace("Effet ", "")
                        .replace("テキスト ", "")
                    val trigger = card.getElementsByClass("trigger").text()
                        .replace("Trigger [Trigger] ", "")
                        .replace("Déclenchement [Déclenchement] ", "")
                        .replace("トリガー【トリガー】", "")
                    val getInfo = card.getElementsByClass("getInfo").text()
                        .replace("Card Set(s) ", "")

                    var number1 = ""
                    var rarity = ""
                    var illu = ""
                    // Only infoCol elements with exactly three spans are read, in the order
                    // number, rarity, illustrator. A later match overwrites an earlier one, and
                    // with no match all three stay empty strings.
                    for (info in card.getElementsByClass("infoCol")) {
                        val elements1 = info.select("span")
                        if (elements1.size == 3) {
                            number1 = elements1[0].text()
                            rarity = elements1[1].text()
                            illu = elements1[2].text()
                        }
                    }

                    if (rarity == "SP CARD") {
                        rarity = "SP"
                    }
                    // The image name comes from the card element's HTML id, not from the card
                    // number.
                    val image = "$picturePath/${card.id()}.png"

                    // A value of "-" marks a missing field and becomes null. Any other text for
                    // cost, life, power, counter or block must be an integer, because parseNumber
                    // throws on text such as "" and the exception ends the flow.
                    val cardData = CardData(
                        name,
                        image,
                        if (attribute == "-") null else attribute,
                        if (cost.contains("Life") || cost.contains("Vie") || cost.contains("コスト")) null else parseNumber(cost),
                        if (life.contains("Cost") || life.contains("Coût") || life.contains("ライフ")) null else parseNumber(life),
                        if (power == "-") null else parseNumber(power),
                        if (counter == "-") null else parseNumber(counter),
                        color,
                        if (block == "-") null else parseNumber(block),
                        type,
                        if (skills == "-") null else skills,
                        number1,
                        rarity,
                        illu,
                        if (trigger.isEmpty()) null else trigger,
                        if (isPromos && getInfo.isNotEmpty()) getInfo else null,
                        number = number++
                    )
                    // In French mode the scraped text is duplicated into the french* fields, so
                    // the base fields and the French fields hold the same text.
                    val card = if (isFrance) {
                        cardData.copy(
                            frenchName = cardData.name,
                            frenchFeature = cardData.feature,
                            frenchEffect = cardData.effect,
                            frenchTrigger = cardData.trigger,
                            frenchExplanation = cardData.explanation
                        )
                    } else cardData

                    MessageDispatcher.dispatchFirst { "CARD: ${card.number} / ${card.name}" }
                    elements.add(card)
                }
            }

            // The list is emitted only after the whole page is parsed, so a collector gets a
            // single value or an exception, never a partial list.
            emit(elements)
        }.map { elements ->
            val jsonString = buildJsonConfig(true).encodeToString(elements)
            // The JSON is logged before it is passed downstream as the flow's only value.
            logLongMessage(jsonString)
            jsonString
        }
    }

    /**
     * url is the wiki page path. serieName picks the table whose bold caption matches it exactly.
     * picturePath and isBlackLabelMode are passed on to each card parse.
     */
    fun fetchCardDetails(url: String, picturePath: String, serieName: String, isBlackLabelMode: Boolean): Flow<String> {
        return flow {
            val cards = mutableListOf<CardPKGenerator>()
            var number = 1
            // The set page is read from the mobile host, while each card is later read through the
            // edit page on the desktop host.
            val doc = Jsoup.connect("${bulbapediaUrl("https://m.bulbapedia.bulbagarden.net")}/wiki/$url").get()
            val elements = doc.select("table")

            // The first layout is a table with a header cell reading exactly "Card name" and a
            // caption equal to serieName. Its rows have five cells: number, an unused cell, name,
            // rarity and set.
            var table1 = elements.find {
                it.select("th").attr("class", "unsortable").any { text -> text.text() == "Card name" }
                        && it.select("big").select("b").text() == serieName
            }
            // When the first layout is missing, a table with a "No." header is used, whose rows
            // have three cells: number, name and rarity. If neither exists, nothing is parsed and
            // an empty list is emitted.
            if (table1 == null) {
                table1 = elements.find {
                    it.select("th").attr("class", "roundytl").any { text -> text.text().contains("No.") }
                            && it.select("big").select("b").text() == serieName
                }
                table1?.select("tr")?.forEach { row ->
                    val elements1 = row.select("td")
                    if (elements1.size == 3) {
                        val number2 = elements1[0].text()
                        // Rows whose first cell repeats the series name are skipped, so only card
                        // rows produce entries.
                        if (number2 != serieName) {
                            val cardType = elements1[1].text().trim()
                            // The wiki title is taken from the link's href. The edit URL built
                            // from it serves the raw wikitext that parseCardDetail reads.
                            val codeCard = elements1[1].select("a").attr("href").replace("/wiki/", "")
                            val link =
                                "${bulbapediaUrl("https://bulbapedia.bulbagarden.net")}/w/index.php?action=edit&title=$codeCard"
                            // The rarity comes from the link title. For example, "Rare Holo"
                            // becomes "RARE_HOLO", the key format parseCardDetail's mapping
                            // expects.
                            val rarity = elements1[2].select("a").attr("title").replace(" ", "_").uppercase()
                            try {
                                // number++ is evaluated as an argument before the fetch starts, so
                                // a card that throws still uses up its number and the later cards
                                // keep their positions.
                                cards.add(Fetcher.parseCardDetail(link, codeCard, number2, rarity, cardType, "", number++, picturePath, serieName, isBlackLabelMode))
                            } catch (e: Exception) {
                                // A failed card is reported and skipped, so one bad page does not
                                // stop the rest of the set.
                                MessageDispatcher.dispatchSecond { "Error getCardDetail CARD: $number2 / $cardType / $link" }
                            }
                        }
                    }
                }
            } else {
                table1.select("tr").forEach { row ->
                    val elements1 = row.select("td")
                    if (elements1.size == 5) {
                        val number2 = elements1[0].text()
                        val cardType = elements1[2].text()
                        val codeCard = elements1[2].select("a").attr("href").replace("/wiki/", "")
                        val link =
                            "${bulbapediaUrl("https://bulbapedia.bulbagarden.net")}/w/index.php?action=edit&title=$codeCard"
                        val rarity = elements1[3].select("a").attr("title").replace(" ", "_")
                            .uppercase()
                        // The fifth cell is passed as the set name and becomes the card's
                        // explanation unless it is "Promotion" or blank.
                        val reprint = elements1[4].text()
                        try {
                            cards.add(Fetcher.parseCardDetail(link, codeCard, number2, rarity, cardType, reprint, number++, picturePath, serieName, isBlackLabelMode))
                        } catch (e: Exception) {
                            MessageDispatcher.dispatchSecond { "Error getCardDetail CARD: $number2 / $cardType / $link" }
                        }
                    }
                }
                // Only this layout reports the full card list at the end. The three-cell layout
                // reports each card only as it is built.
                MessageDispatcher.dispatchFirst { "CARD: $cards" }
            }
            emit(cards)
        }.map { cards ->
            val jsonString = buildJsonConfig(true).encodeToString(cards)
            logLongMessage(jsonString)
            jsonString
        }
    }


    /**
     * Each ranked deck costs at least two more page fetches through getInfoDeckList, and an
     * exception from it ends the flow without emitting.
     */
    fun fetchTalteTix(): Flow<String> {
        return flow {
            val deckList = mutableListOf<TalteTixDTO>()
            val doc = Jsoup.connect("${limitlessUrl()}/decks").get()
            // The first 21 rows of all tables are taken, header rows included. Rows without
            // exactly five cells are skipped, so at most 21 decks are read.
            val midDecksElements = doc.select("table").select("tr").take(21)

            for (deck in midDecksElements) {
                val elements = deck.select("td")
                if (elements.size == 5) {
                    val name = elements[2].text()
                    val deckData = limitlessUrl() + elements[2].select("a").attr("href")
                    val cards = Fetcher.getInfoDeckList(deckData)
                    // The share is the percent cell without its sign, for example "12.5%" becomes
                    // 12.5. Text that does not parse gives 0.0.
                    val percent = elements[4].text().replace("%", "").toDoubleOrNull() ?: 0.0

                    deckList.add(
                        TalteTixDTO(
                            name = name,
                            share = percent,
                            deck = cards
                        )
                    )
                }
            }
            emit(deckList)
        }.map { deckList ->
            val jsonString = buildJsonConfig(true).encodeToString(deckList)
            logLongMessage(jsonString)
            jsonString
        }
    }


    /** The meta decks of fetchTalteTix, read back from its JSON. */
    fun createTalteTixFlow(): Flow<List<TalteTixDTO>> = fetchTalteTix().map { buildJsonConfig(true).decodeFromString<List<TalteTixDTO>>(it) }

    /**
     * Returns the flow of getYuyuteiCardPrice unchanged.
     */
    fun fetchYuyuteiPrice(yuyuteiId: String): Flow<YuyuteiPriceDTO?> = getYuyuteiCardPrice(yuyuteiId)

    private fun nullIfBlank(value: String): String? {
        // Returns null for empty or whitespace-only text, for example "  " gives null, so optional
        // fields become absent instead of blank.
        return if (value.isEmpty() || value.isBlank()) null else value
    }

    // Replaces only the first occurrence of oldValue
    private fun replaceFirstMatch(text: String, oldValue: String, newValue: String): String {
        val index = text.indexOf(oldValue)
        if (index >= 0) {
            return text.substring(0, index) + newValue + text.substring(index + oldValue.length)
        }
        return text
    }

    private fun parseNumber(value: String): Int? {
        // Throws NumberFormatException for any text that is not an integer and not "-".
        return if (value == "-") null else value.toInt()
    }

    /**
     * Holds the network helpers that the flows call once per deck or per card. Each helper fetches
     * its own page and does not share state between calls.
     */
    private object Fetcher {
        fun getInfoDeckList(url: String): String {
            val doc = Jsoup.connect(url).get()
            val elements = doc.select("table")
            // Rows of every table are scanned in order, and the first four-cell row whose fourth
            // cell links somewhere decides the result.
            for (deck in elements.select("tr")) {
                val elements1 = deck.select("td")
                if (elements1.size == 4) {
                    val jsonLink = elements1[3].select("a").attr("href")
                    if (jsonLink.isNotEmpty()) {
                        val elements2 = deck.select("td")
                        var content2 = ""
                        if (elements2.size == 4) {
                            val doc2 =
                                Jsoup.connect(limitlessUrl() + elements2[3].select("a").attr("href")).get()
                            for (cardBloc in doc2.getElementsByClass("decklist-column")) {
                                for (card in cardBloc.getElementsByClass("decklist-card")) {
                                    content2 += card.attr("data-count") + "x" + card.attr("data-id") + "\n"
                                }
                            }
                        }
                        // Returns after the first matching row and drops the last newline. When no
                        // row matches, the method throws.
                        return content2.removeSuffix("\n")
                    }
                }
            }
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }

        fun parseCardDetail(
            url: String, codeBulb: String, cardNumber: String, rarity: String, cardTitle: String, setName: String?, number: Int, picFolder: String, serieName: String, isBlackLabelMode: Boolean
        ): CardPKGenerator {
            // url must be an edit page, because the wikitext is read from the textarea contents.
            val doc = Jsoup.connect(url).get()
            val elements = doc.select("textarea").attr("id", "wpTextbox1")
            var cardName = ""
            var charType = ""
            var illus = ""
            var jname = ""

            // A redirect page is followed by rebuilding the edit URL from the target title and
            // calling this method again with the same arguments. For example, "#REDIRECT [[Foo
            // Bar]]" gives the title "Foo_Bar", and "&" is encoded as "%26".
            if (elements.text().contains("#REDIRECT")) {
                val redirectedUrl =
                    "${bulbapediaUrl("https://bulbapedia.bulbagarden.net")}/w/index.php?action=edit&title=" + elements.text().replace(
                        "#REDIRECT[[",
                        ""
                    ).replace("#REDIRECT [[", "").replace("]]", "").replace("&", "%26").replace(
                        " ",
                        "_"
                    )
                return parseCardDetail(redirectedUrl, codeBulb, cardNumber, rarity, cardTitle, setName, number, picFolder, serieName, isBlackLabelMode)
            }
            // Maps wiki rarity keys to the generator's rarity names. For example, "RARE_ULTRA"
            // gives "SUPER_RARE" and both "S" and "SR" give "JAPAN_SECRET_RARE". Unlisted keys
            // pass through unchanged.
            var newRarity : String = when (rarity) {
                "SPECIAL_ILLUSTRATION_RARE" -> {
                    "SPECIAL_RARE"
                }
                "ACE_SPEC_RARE", "ACE" -> {
                    "ACE_RARE"
                }
                "SHINING" -> {
                    "JAPAN_SHINY"
                }
                "ULTRA-RARE_RARE", "RARE_SHINING", "RARE_HOLO_LEGEND", "RARE_ULTRA", "RARE_VSTAR", "RARE_HOLO_PRIME", "RARE_HOLO_LV.X", "RARE_VMAX", "RARE_RAINBOW", "RARE_HOLO_EX" -> {
                    "SUPER_RARE"
                }
                "A" -> {
                    "JAPAN_AMAZING"
                }
                "C" -> {
                    "JAPAN_COMMON"
                }
                "K" -> {
                    "JAPAN_RADIANT"
                }
                "R" -> {
                    "JAPAN_RARE"
                }
                "S" -> {
                    "JAPAN_SECRET_RARE"
                }
                "U" -> {
                    "JAPAN_UNCOMMON"
                }
                "PR" -> {
                    "JAPAN_PRISM"
                }
                "RR" -> {
                    "JAPAN_RARE_RARE"
                }
                "SR" -> {
                    "JAPAN_SECRET_RARE"
                }
                "TR" -> {
                    "JAPAN_TRAINER_RARE"
                }
                "UR" -> {
                    "JAPAN_ULTRA_RARE"
                }
                "CHR" -> {
                    "JAPAN_CHR"
                }
                "RRR" -> {
                    "JAPAN_RARE_RARE_RARE"
                }
                "SSR" -> {
                    "JAPAN_SHINY_SUPER_RARE"
                }
                "SHINYRARE_HOLO" -> {
                    "SHINING_HOLO"
                }
                "RARE_ACE" -> {
                    "RARE"
                }
                else -> {
                    rarity
                }
            }

            // Black label mode is applied after the mapping, so "ACE_SPEC_RARE" first becomes
            // "ACE_RARE" and then "JAPAN_ACE".
            if (isBlackLabelMode) {
                if (newRarity == "UNCOMMON") {
                    newRarity = "JAPAN_UNCOMMON"
                } else if (newRarity == "ACE_RARE") {
                    newRarity = "JAPAN_ACE"
                }
            }

            // The wikitext is split on "|" after dropping "{{rar|" so that template fields become
            // separate key=value fragments. For each field only the first fragment found is kept.
            elements.text()
                .replace("{{rar|", "")
                .split("|").filter {
                    it.contains("cardname=") || it.contains("type=") || it.contains("jname=") || it.contains("caption=Illus. ") || it.contains("}} print<br>Illus. ")
                }.map { it.trim() }.forEach {
                    if (it.startsWith("cardname=")) {
                        if (cardName.isEmpty()) {
                            cardName = it.replace("cardname=", "").trim()
                        }
                    } else if (it.startsWith("type=")) {
                        if (charType.isEmpty()) {
                            charType = it.replace("type=", "").replace(" ", "_").trim().uppercase()
                        }
                        // Trainer subtypes fold into "TRAINER", for example "Pokémon Tool" becomes
                        // "POKÉMON_TOOL" and then "TRAINER", and "Rainbow" becomes "ENERGY".
                        if (charType == "ITEM" || charType == "STADIUM" || charType == "GOODS" || charType == "SUPPORTER" || charType == "POKÉMON_TOOL") {
                            charType = "TRAINER"
                        } else if (charType == "RAINBOW") {
                            charType = "ENERGY"
                        }
                    } else if (it.startsWith("jname=")) {
                        if (jname.isEmpty()) {
                            jname = it.replace("jname=", "").trim()
                        }
                    } else if (it.startsWith("caption=Illus. ")) {
                        if (illus.isEmpty()) {
                            illus = it.replace("caption=Illus. ", "").replace("[[", "").replace("]]", "").trim()
                        }
                    } else if (it.contains("}} print<br>Illus. ")) {
                        if (illus.isEmpty()) {
                            val temp = it.replace("}} print<br>Illus. ", "")
                            if (temp.contains("[[")) {
                                illus = temp.split("[[")[1].replace("]]", "").trim()
                            }
                        }
                    }
                }

            //PokemonNames
            val (ep1EngName, ep1FrenchName, pokedexNumber) = PokemonNames.translate(cardTitle, jname)

            // English names longer than 20 characters are replaced by the wiki's cardname value.
            val printName = if (ep1EngName.length > 20) cardName else ep1EngName
            // Blank fields become null. A blank type falls back to "ENERGY" if the title contains
            // "Energy" and to "TRAINER" otherwise. A blank rarity becomes "NONE", a Pokédex number
            // of 0 becomes null, and a card number of "—" leaves overrideNumber null.
            return CardPKGenerator(
                name = printName,
                frenchName = CardScraper.nullIfBlank(ep1FrenchName),
                japaneseName = CardScraper.nullIfBlank(jname),
                type = CardScraper.nullIfBlank(charType) ?: (if (cardTitle.contains("Energy")) "ENERGY" else "TRAINER"),
                rarity = CardScraper.nullIfBlank(newRarity) ?: "NONE",
                pokemonNumber = pokedexNumber.takeIf { it != 0 },
                picture = "${picFolder}/${number}.jpg",
                illustrator = CardScraper.nullIfBlank(illus),
                wikiLink = codeBulb,
                explanation = setName?.takeIf { it != "Promotion" }?.let { CardScraper.nullIfBlank(it) },
                number = number,
                overrideNumber = cardNumber.takeIf { it != "—" }
            ).also {
                // Reports each finished card, which is the only per-card progress shown for the
                // three-cell table layout.
                MessageDispatcher.dispatchFirst { "CARD: ${it.number} / ${it.name}" }
            }
        }
    }
}
