/*
 * Serie holds one card set's metadata together with its cards and sealed items, and derives views
 * from the card list: the distinct arts, the tags and per-rarity counts of checked cards.
 * getSerieName picks between the French and default names. The filter helpers read filterSerie.
 * isInvalidFilterSerie compares that filter's selectors with the values that getRaritiesCounter,
 * getArts and getTags compute from the current cards.
 */
package domain.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import app.cards.util.rarityRank
import domain.model.enumclass.ArtEnum
import domain.model.enumclass.LanguageEnum

data class Serie(
    val id: String,
    val name: String,
    val shortName: String?,
    val shortNameNumber: String?,
    val frenchName: String?,
    val language: List<LanguageEnum>,
    val number: Int,
    val numberCards: Int?,
    val date: LocalDate?,
    val frenchDate: LocalDate?,
    val set: String,
    val frenchSet: String?,
    val frenchPicture: Boolean = false,
    val nbCardsToCollect: Int,
    val nbCardsCheck: Int,
    val image: String?,
    val lastUpdateDate: LocalDateTime?,
    val filter: Filter,
    val filterSerie: FilterSerie?,
    val categoryId: String,
    val database: String,
    val cards: List<Card>,
    val sealed: List<Sealed>,
    val price: String? = null,
) {
    fun containSealedItems(): Boolean {
        // True when at least one card links to sealed items or the serie has its own sealed
        // entries.
        return cards.any { it.sealedListId.isNotEmpty() } || this.sealed.isNotEmpty()
    }

    fun getArts(): List<ArtEnum> {
        // Keeps one entry per art, ordered by each art's position().
        return this.cards.distinctBy { it.art }.map { it.art }.sortedBy { it.position() }
    }

    fun getRaritiesCounter(): List<RarityCounter> {
        // On peut faire un distinctBy (rarete) pour eviter les doublons (si ca arrive)
        return this.cards.distinctBy { it.rarity }.sortedBy {
            it.rarity.rarityRank()
        }.map {
            // Each rarity rescans the full card list, so cost grows with rarities times cards. For
            // example, cards C(checked), C, R give C: nbCheck 1, total 2 and R: nbCheck 0, total
            // 1.
            val counter = this.cards.filter { card -> card.rarity == it.rarity }
            RarityCounter(
                rarity = it.rarity,
                nbCheck = counter.sumOf { card -> if (card.isCheck) 1 else 0 },
                total = counter.size,
            )
        }
    }

    fun getSerieName(isGlobalLangSetToFr: Boolean): String {
        // Falls back to name when French is not requested or frenchName is null.
        return if (isGlobalLangSetToFr && this.frenchName != null) {
            this.frenchName
        } else {
            this.name
        }
    }

    fun getTags(): List<String> {
        return this.cards.flatMap { it.tags }.distinct()
    }

    fun isFilterEnable(): Boolean {
        // A null filterSerie counts as disabled; otherwise the filter is enabled when it is not
        // the default.
        return this.filterSerie?.isDefault()?.not() ?: false
    }

    fun isHide(): Boolean {
        return this.filterSerie?.isHide ?: false
    }

    fun isInvalidFilterSerie(): Boolean {
        if (this.filterSerie == null || this.isFilterEnable().not()) {
            return false
        }
        val rarities = getRaritiesCounter().map { it.rarity }.toSet()
        val arts = getArts().toSet()
        val tags = getTags().toSet()

        val rarityFilter = this.filterSerie.raritiesSelector.map { it.rarityCounter.rarity }.toSet()
        val artFilter = this.filterSerie.artsSelector.map { it.art }.toSet()
        val tagFilter = this.filterSerie.tagsSelector.map { it.tag }.toSet()

        val equalsArt = artFilter == arts
        val equalsRarity = rarityFilter == rarities
        val equalsTag = tagFilter == tags

        // Sets are compared, so order and duplicates are ignored. Any mismatch makes the filter
        // invalid, such as art selectors {A} while the cards have arts {A, B}.
        return !(equalsArt && equalsRarity && equalsTag)
    }

    override fun toString(): String {
        return "Serie[id=$id, name=$name, frenchName=$frenchName, language=$language, number=$number, set=$set, cards=${cards.size}, filter=${filter.isEnable()}]"
    }
}
