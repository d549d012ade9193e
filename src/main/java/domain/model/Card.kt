package domain.model

import app.presentation.extensions.toSlug
import domain.model.enumclass.ArtEnum
import domain.model.enumclass.EditionEnum
import domain.model.enumclass.GradingEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.StateEnum
import app.core.GameState
import app.core.GameType

/**
 * Represents a card entity in the application domain.
 *
 * This model is generic and supports multiple card games.
 * Some fields may be nullable or unused depending on the actual game being played, as defined by [GameState].
 *
 * @property id Unique identifier of the card.
 * @property name Localized card name.
 * @property type Card type.
 * @property rarity Rarity of the card.
 * @property picture URL or path to the main card image.
 * @property pictureVersion Optional version of the picture.
 * @property pictureCredit Optional credit information for the picture author.
 * @property illustrator The artist who created the card's illustration.
 * @property explanation Localized explanation text for the card.
 * @property number Number of this card in the set.
 * @property overrideNumber Optional override number string.
 * @property forceNoTrad If true, the French picture is never shown.
 * @property frenchName French-localized name, if available.
 * @property frenchPicture Indicates whether a French-specific image is available.
 * @property frenchExplanation French-localized explanation text.
 * @property color Color of the card.
 * @property cost Cost of the card, if applicable.
 * @property power Power of the card, if applicable.
 * @property feature Features of the card.
 * @property effect Effect of the card.
 * @property frenchFeature French version of the card features.
 * @property frenchEffect French version of the card effect.
 * @property strength Strength of the card, if applicable.
 * @property lore Lore value of the card, if applicable.
 * @property abilities Abilities of the card.
 * @property attribute Attribute of the card.
 * @property life Life value of the card, if applicable.
 * @property counter Counter value of the card, if applicable.
 * @property trigger Trigger effect of the card.
 * @property frenchTrigger French version of the trigger effect.
 * @property art Art type of the card.
 * @property blockNumber Block number of the card, if applicable.
 * @property japaneseName Japanese name of the card.
 * @property pokemonNumber Pokémon number of the card, if applicable.
 * @property wikiLink URL to a wiki page for more information.
 * @property tags Tags associated to the card (e.g. "BAN").
 * @property sealedListId Identifiers of the sealed lists this card belongs to.
 * @property categoryId Category identifier of the card.
 * @property collections List of collection entries linked to this card.
 * @property isFavorite Indicates whether this card is marked as favorite by the user.
 * @property price Nullable price data of the card.
 * @property isSelected Indicates whether this card is selected.
 */
data class Card(
    val id: String,

    val name: String,
    val type: String,
    val rarity: String,
    val picture: String,
    val pictureVersion: Int?,
    val pictureCredit: String?,
    val illustrator: String?,
    val explanation: String?,
    val number: Int,
    val overrideNumber: String?,
    val forceNoTrad: Boolean = false,

    val frenchName: String?,
    val frenchPicture: Boolean = false,
    val frenchExplanation: String?,

    val color: String,
    val cost: Int?,
    val power: Int?,
    val feature: String,
    val effect: String?,
    val frenchFeature: String?,
    val frenchEffect: String?,

    val strength: Int?,
    val lore: Int?,
    val abilities: String?,

    val attribute: String?,
    val life: Int?,
    val counter: Int?,
    val trigger: String?,
    val frenchTrigger: String?,

    val art: ArtEnum,

    val blockNumber: Int?,

    val japaneseName: String?,
    val pokemonNumber: Int?,
    val wikiLink: String?,

    val tags: List<String>,

    val sealedListId: List<String>,

    val categoryId: String,
    val collections: List<Collection>,

    val isFavorite: Boolean,
    val price: Price? = null,
    val isSelected: Boolean = false,
) {

    /**
     * The category comes from the second "/" segment of the id. For example, "us/promotion/x"
     * gives "Promo", and "us/st01/x" gives "Deck". Ids with fewer than two segments give "Main".
     */
    fun categoryFromId(): String {
        val parts = id.split("/")
        if (parts.size < 2) return "Main"
        return when (parts[1]) {
            "promotion",
            "prerelease",
            "limited_product_card" -> "Promo"

            else -> {
                // The whole segment must match. "st12" gives "Deck", while "st12a" or "xst1" fall
                // through to "Main".
                if (Regex("st\\d+").matches(parts[1])) "Deck" else "Main"
            }
        }
    }

    // French cards fall back to the price of the matching "us" card.
    fun copyWithPrice(
        pricesMap: Map<String, Price>,
        createIfMissing: Boolean = false,
    ): Card {
        // Prices are keyed by the slug of the id, so lookups and any created Price use that slug.
        val slugId = id.toSlug()
        // The fallback is tried only for "fr/" ids. Any other id gets only the direct lookup.
        val p = pricesMap[slugId] ?: if (database() == "french") {
            // The first two characters are swapped for "us", so "fr/op01-001" looks up the slug of
            // "us/op01-001". This relies on "fr/" being exactly two letters before the slash.
            pricesMap[id.replaceRange(0, 2, "us").toString().toSlug()]
                ?: if (createIfMissing) Price(slugId)
                else null
        } else if (createIfMissing) Price(slugId)
        else null

        // When no price is found and createIfMissing is false, the card's existing price is
        // replaced with null.
        return copy(price = p)
    }

    fun database() = when {
        id.startsWith("jpn/") -> "japan"
        id.startsWith("fr/") -> "french"
        else -> Constants.DATABASE_WORLD
    }

    fun ebayQuery(
        le: LanguageEnum?,
        suffix: String?,
        rangeFrom: String?,
        rangeTo: String?,
    ): String {
        // For One Piece, the language comes only from the id prefix and the le argument is
        // ignored. For other games le is used, and null becomes UNKNOWN.
        val l = if (GameState.gameType == GameType.ONE_PIECE) {
            if (id.startsWith("jpn/")) {
                LanguageEnum.JP
            } else {
                if (id.startsWith("fr/")) {
                    LanguageEnum.FR
                } else {
                    if (id.startsWith("us/")) {
                        LanguageEnum.EN
                    } else {
                        LanguageEnum.UNKNOWN
                    }
                }
            }
        } else {
            le ?: LanguageEnum.UNKNOWN
        }
        // A French query uses the French name when one is present, and otherwise falls back to the
        // default name.
        var res = (if (l == LanguageEnum.FR) {
            (frenchName ?: name)
        } else {
            name
        })

        // The override number is added as given. The plain number is never added to the query.
        overrideNumber?.let {
            res += " $it"
        }

        res += when (l) {
            LanguageEnum.JP -> " japanese"
            LanguageEnum.FR -> " français"
            LanguageEnum.EN -> " english"
            else -> ""
        }

        res += when (art) {
            ArtEnum.ALT_ART -> " ALT"
            ArtEnum.FULL_ART -> " Full Art"
            ArtEnum.MANGA -> " Manga"
            else -> ""
        }

        // A range is used only when a suffix is also given, and then it replaces the suffix. A
        // range with one end missing still uses the suffix.
        if (suffix != null) {
            if (rangeFrom != null && rangeTo != null) {
                res += " $rangeFrom-$rangeTo"
            } else {
                res += " $suffix"
            }
        }

        return res
    }

    fun extractEffectKeys(): List<String> {
        return effect?.let {
            // The match is non-greedy, so "[On Play] x [Blocker]" gives ["On Play", "Blocker"]
            // rather than one long match. Empty brackets "[]" are not matched.
            Regex("\\[(.+?)]")
                .findAll(it)
                .map { match -> match.groupValues[1] }
                .toList()
        } ?: emptyList()
    }

    val fullTags: List<String>
        get() {
            // A new list is built on every access, so the stored tags are left unchanged.
            val t = tags.toMutableList()
            // Any non-regular art is placed ahead of the other tags.
            if (art != ArtEnum.REG_ART) t.add(0, art.textValue)
            return t
        }

    companion object {
        fun Card.sortCollections(): Card {
            return copy(collections = with(Collection) { collections.sortCollections() })
        }
    }

    /**
     * The grading comes from the cheapest graded collection that is not sold or open. A missing
     * buy price counts as 0.0, so it wins over any priced entry.
     */
    val gradedValue: GradingEnum?
        get() =
            noSellOrOpenCollections()
                .filter { it.grading != null }
                .minByOrNull { it.buyPrice ?: 0.0 }?.grading

    /**
     * An EVENT with no cost and no life counts as cost 0. Other types with no cost stay null.
     */
    val realCost: Int? get() = cost ?: if (life == null && type == "EVENT") 0 else null
    /**
     * A CHARACTER with no power counts as power 0.
     */
    val realPower: Int? get() = power ?: if (type == "CHARACTER") 0 else null

    // Collections without any data are grouped by key; the others stay one per group.
    fun groupedCollections(): List<GroupedCollection> {
        // A collection counts as empty only when every user-entered field is null. Its key fields
        // (card, state, language, edition) are not checked.
        val emptyCollections = collections.filter {
            it.buyPrice == null &&
                    it.buyDate == null &&
                    it.comment == null &&
                    it.grading == null &&
                    it.gradingRate == null &&
                    it.openDate == null &&
                    it.overridePrice == null &&
                    it.sellDate == null &&
                    it.sellPrice == null
        }

        // subtract returns a Set, so non-empty collections that are equal as data classes appear
        // only once here.
        val createdCollections = collections.subtract(emptyCollections.toSet())

        // Empty collections that share a key are merged, so their element count acts as a
        // quantity.
        val groupedCollections = emptyCollections.groupBy {
            CollectionKey(
                cardId = it.cardId,
                state = it.state,
                language = it.language,
                edition = it.edition
            )
        }.map {
            GroupedCollection(
                key = it.key,
                groupable = true,
                collections = it.value
            )
        }

        val emptyGroupedCollections = createdCollections.map {
            GroupedCollection(
                key = CollectionKey(
                    cardId = it.cardId,
                    state = it.state,
                    language = it.language,
                    edition = it.edition
                ),
                groupable = false,
                collections = listOf(it)
            )
        }

        // Grouped empty entries come first, followed by one group per non-empty collection.
        return groupedCollections + emptyGroupedCollections
    }

    val isBan: Boolean
        get() = tags.contains("BAN")

    val isCheck: Boolean
        get() = noSellOrOpenCollections().isNotEmpty()

    /**
     * Counts exclude sold and opened collections, as with all the isNbCheck variants.
     */
    fun isNbCheck(nb: Int): Boolean {
        return noSellOrOpenCollections().count() == nb
    }

    fun isNbCheckMin(nb: Int): Boolean {
        // Despite the name, this is true when the count is strictly below nb.
        return noSellOrOpenCollections().count() < nb
    }

    fun isNbCheckMax(nb: Int): Boolean {
        // This is true when the count is nb or more.
        return noSellOrOpenCollections().count() >= nb
    }

    fun noSellOrOpenCollections(): List<Collection> = collections.filter { !it.isSell() && !it.isOpen() }

    /**
     * For example, number 5 gives "#5" with no total, "5/120" with a total of 120, and "#5" again
     * with a total of 0 or less. Number 0 gives null unless an override is set.
     */
    fun renderCardNumber(totalOf: Int? = null): String? {
        return when {
            overrideNumber != null -> overrideNumber
            number == 0 -> null
            totalOf == null -> "#$number"
            totalOf > 0 -> "$number/$totalOf"
            else -> "#$number"
        }
    }

    /**
     * Determines whether the French picture should be shown.
     *
     * @param defaultLanguage Current app language.
     * @param forceFrench Shows the French picture even if none is flagged as available.
     * @return `true` if the French picture should be displayed, otherwise `false`.
     */
    fun showFrenchPicture(defaultLanguage: LanguageEnum, forceFrench: Boolean) = defaultLanguage == LanguageEnum.FR
            && (frenchPicture || forceFrench)
            && !forceNoTrad

    /**
     * Only the size of the collections list is printed, which keeps the output short.
     */
    override fun toString(): String {
        return "Card[id=$id, price=$price, name=$name, number=$number, art=${art.value}" +
                ", collections=${collections.size}, isFavorite=$isFavorite]"
    }
}
