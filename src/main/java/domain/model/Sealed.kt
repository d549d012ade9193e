package domain.model

import domain.model.enumclass.GradingEnum
import domain.model.enumclass.LanguageEnum
import app.presentation.extensions.toSlug
import app.core.GameType
import app.core.GameState.gameType

data class Sealed(val id: String,
                  val name: String,
                  val picture: String,
                  val pictureVersion: Int?,
                  val pictureCredit: String?,
                  val grid: Int,
                  val pictureRatio: String?,
                  val explanation: String?,
                  val frenchExplanation: String?,
                  val number: Int,
                  val forceNoTrad: Boolean = false,
                  val frenchPicture: Boolean = false,
                  val morePictures: List<String>,
                  val cards: List<Card>,
                  val categoryId: String,
                  val collections: List<Collection>,
                  val price: Price? = null,
                  val isSelected: Boolean = false) {

    companion object {
        fun Sealed.sortCollections(): Sealed {
            // Returns a copy; the original sealed item keeps its collection order.
            return this.copy(collections = with(Collection) { this@sortCollections.collections.sortCollections() })
        }
    }

    fun copyWithPrice(pricesMap: Map<String, Price>): Sealed {
        return copy(price = pricesMap[id.toSlug()] ?:
        if (database() == "french") {
            // For a French id the first two characters ("fr") are replaced by "us", so "fr/abc" is
            // looked up as the slug of "us/abc"; this is only tried when the French id itself has
            // no price.
            pricesMap[id.replaceRange(0, 2, "us").toString().toSlug()]
        } else null)
    }

    // ------------------------------------------------------------------------------------------ //
    // Méthodes
    // ------------------------------------------------------------------------------------------ //

    /**
     * Retourne la "database" associée à cet objet
     * "french", "japan" ou "world"
     */
    fun database(): String {
        return when {
            id.startsWith("jpn/") -> "japan"
            id.startsWith("fr/") -> "french"
            else -> Constants.DATABASE_WORLD
        }
    }

    // Mot à ajouter à la requête ebay lorsqu'on veut faire une recherche
    fun ebayQuery(le: LanguageEnum?, extra: String?, rangeStart: String?, rangeEnd: String?): String {
        // Pour One Piece, la langue est déduite du préfixe de l'id
        val language = if (gameType == GameType.ONE_PIECE) {
            // The trailing slash keeps these prefix checks in step with database(), which tests
            // the same "jpn/" and "fr/" prefixes.
            if (this.id.startsWith("jpn/")) LanguageEnum.JP
            else if (this.id.startsWith("fr/")) LanguageEnum.FR
            else if (this.id.startsWith("us/")) LanguageEnum.EN
            else LanguageEnum.UNKNOWN
        } else le ?: LanguageEnum.UNKNOWN

        var r = this.name
        r += when (language) {
            LanguageEnum.JP -> " japanese"
            LanguageEnum.FR -> " français"
            LanguageEnum.EN -> " english"
            else -> ""
        }
        // With extra present, a full range replaces extra rather than adding to it; with extra
        // null, the range is ignored even when both ends are set.
        r += if(extra != null) {
            if (rangeStart != null && rangeEnd != null) {
                " $rangeStart-$rangeEnd"
            } else {
                " $extra"
            }
        } else ""
        return r
    }

    /**
     * Toutes les photos de la carte
     */
    fun getAllPictures(): MutableList<String> {
        // The main picture is always first, followed by the extra pictures in their stored order.
        val list = mutableListOf(picture)
        list.addAll(morePictures)
        return list
    }

    /**
     * Retourne la Grading de la collection gradée ayant le prix d'achat le plus bas (dans les collections du produit)
     */
    fun getGradedValue(): GradingEnum? {
        val collectionsGradedValue = noSellOrOpenCollections().filter{ it.grading != null}
        // A graded collection with no buy price counts as 0.0, so it wins over any priced one;
        // returns null when no unsold, unopened collection is graded.
        return collectionsGradedValue.minByOrNull { it.buyPrice?: 0.0 }?.grading
    }

    /**
     * Retourne true si le scelle est possédé au moins une fois
     */
    fun isCheck(): Boolean {
        return noSellOrOpenCollections().isNotEmpty()
    }

    /**
     * Retourne vrai si le nb de fois que la carte apparait est égal au paramètre
     */
    fun isNbCheck(count: Int): Boolean {
        return noSellOrOpenCollections().size == count
    }

    /**
     * Retourne vrai si la carte en question a le nombre minimum de possession
     */
    fun isNbCheckMax(minimum: Int): Boolean {
        return noSellOrOpenCollections().size >= minimum
    }

    /**
     * Retourne vrai si la carte n'a pas ce nb de possession, c'est à dire est en dessous
     */
    fun isNbCheckMin(minimum: Int): Boolean {
        return noSellOrOpenCollections().size < minimum
    }

    /**
     * Collections ni vendues ni ouvertes
     */
    fun noSellOrOpenCollections(): List<Collection> {
        // Sold or opened items no longer count as owned; every possession check below counts only
        // this list.
        return collections.filter { !it.isSell() && !it.isOpen() }
    }

    /**
     * Retourne le ratio de l'image (ex. "5:7" pour une carte pokemon) et le convertit en Float (0.71)
     */
    fun pictureRatioToFloat(): Float? {
        // Splits "5:7" into 5 and 7, giving 5 / 7 ≈ 0.71; a ratio with no ':' makes it[1] throw
        // and a non-numeric part makes toFloat throw.
        return pictureRatio?.split(":")?.let { it[0].toFloat() / it[1].toFloat()}
    }

    /**
     * Détermine si l'image française doit être montrée en plus de l'anglaise
     */
    fun showFrenchPicture(defaultLanguage: LanguageEnum, forcePicture: Boolean): Boolean {
        // forceNoTrad overrides both the sealed item's own flag and the caller's forcePicture.
        return (defaultLanguage == LanguageEnum.FR) && (frenchPicture || forcePicture) && !forceNoTrad
    }

    override fun toString(): String {
        return "Sealed[id=$id, name=$name, number=$number, cards=${cards.size}]"
    }

}
