/*
 * Models one owned card or sealed item with its purchase, sale, opening, grading and
 * price-override details, plus status queries derived from those fields. The cardId prefix decides
 * country and sealed status, while the open and sell fields set the rank used by the companion
 * sort. Equality starts from cardId and addDate, then is settled through a hash that combines
 * every property.
 */
package domain.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.EditionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.GradingEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.StateEnum

/**
 * A generic class representing any card (sealed or not).
 */
data class Collection(
    val cardId: String,
    val addDate: LocalDateTime,
    val buyPrice: Double? = null,
    val buyPriceCurrency: CurrencyEnum = CurrencyEnum.EUR,
    val buyDate: LocalDate? = null,
    val state: StateEnum = StateEnum.MINT,
    val language: LanguageEnum = LanguageEnum.JP,
    val edition: EditionEnum = EditionEnum.NORMAL,
    val grading: GradingEnum? = null,
    val gradingRate: String? = null,
    val sellPrice: Double? = null,
    val sellPriceCurrency: CurrencyEnum? = null,
    val sellDate: LocalDate? = null,
    val openDate: LocalDate? = null,
    val comment: String? = null,
    val overridePrice: Double? = null,
    val overridePriceCurrency: CurrencyEnum? = null,
) {
    companion object {
        // Unsold and unopened first, then opened, then sold; newest first within each group
        fun List<Collection>.sortCollections(): List<Collection> {
            // Rank 0, 1 or 2 is compared first; a card that is both opened and sold ranks 2
            // because the sell check runs first.
            return sortedWith(
                compareBy<Collection> { if (it.isSell()) 2 else if (it.isOpen()) 1 else 0 }
                    .thenByDescending { it.addDate }
            )
        }
    }

    /**
     * The prefix match is case-sensitive: "jpn/abc" gives JAPAN, "fr/abc" gives FRENCH, and
     * "JPN/abc" or any other id falls to GLOBAL.
     */
    fun countryEnum(): FilterCountryEnum {
        return when {
            cardId.startsWith("jpn/") -> FilterCountryEnum.JAPAN
            cardId.startsWith("fr/") -> FilterCountryEnum.FRENCH
            else -> FilterCountryEnum.GLOBAL
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Collection) return false

        if (cardId != other.cardId) return false
        if (addDate != other.addDate) return false
        // Reached only when cardId and addDate match; the remaining fields are compared indirectly
        // through their combined hash.
        if (hashCode() != other.hashCode()) return false

        return true
    }

    /**
     * Folds every property in with the 31 multiplier, counting nulls as 0, so records that pass
     * equals always hash the same.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + addDate.hashCode()
        result = 31 * result + (buyPrice?.hashCode() ?: 0)
        result = 31 * result + buyPriceCurrency.hashCode()
        result = 31 * result + (buyDate?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + edition.hashCode()
        result = 31 * result + (grading?.hashCode() ?: 0)
        result = 31 * result + (gradingRate?.hashCode() ?: 0)
        result = 31 * result + (sellPrice?.hashCode() ?: 0)
        result = 31 * result + (sellPriceCurrency?.hashCode() ?: 0)
        result = 31 * result + (sellDate?.hashCode() ?: 0)
        result = 31 * result + (openDate?.hashCode() ?: 0)
        result = 31 * result + (overridePrice?.hashCode() ?: 0)
        result = 31 * result + (overridePriceCurrency?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    /**
     * Currencies, language and the override price are not examined; only the listed fields decide.
     */
    fun isDefaultCollection(): Boolean {
        return buyPrice == null && buyDate == null && state == StateEnum.MINT
                && edition == EditionEnum.NORMAL && grading == null
                && gradingRate == null && sellPrice == null && sellDate == null
                && openDate == null && comment == null
    }

    fun isOpen(): Boolean {
        return openDate != null
    }

    fun isSealed(): Boolean {
        // Matches anywhere in the id, so "jpn/sealed/x" counts as sealed.
        return cardId.contains("sealed/")
    }

    fun isSell(): Boolean {
        // A sell price or a sell date alone marks the item sold.
        return sellPrice != null || sellDate != null
    }

    fun priceIsOverride(): Boolean {
        // An override amount without a currency yields false.
        return overridePrice != null && overridePriceCurrency != null
    }
}
