package app.carddetail

import domain.model.Card
import domain.model.enumclass.LanguageEnum

/**
 * Nullable Booleans default to null, so callers can omit userIsSubscribe and isAdminModeEnable;
 * favoriteLists defaults to an empty list.
 */
data class CardDetailData(
    val card: Card,
    val serieId: String,
    val serieName: String,
    val serieShortName: String?,
    val serieShortNameNumber: String?,
    val serieImage: String?,
    val defaultLanguage: LanguageEnum,
    val showFrenchPicture: Boolean,
    val sealedId: String?,
    val numberCards: Int?,
    val userIsSubscribe: Boolean? = null,
    val isAdminModeEnable: Boolean? = null,
    val favoriteLists: List<Any> = emptyList()
)
