/*
 * Carries everything the card detail screen shows: a card plus its serie's name, short names,
 * image and card count, the chosen language, one sealed list id and favorite lists.
 */
package app.carddetail

import domain.model.Card
import domain.model.FavoriteList
import domain.model.enumclass.LanguageEnum

/**
 * Nullable Booleans default to null, so callers can omit userIsSubscribe and isAdminModeEnable;
 * favoriteLists defaults to an empty list. userIsSubscribe and isAdminModeEnable stay null for
 * non-premium users.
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
    val favoriteLists: List<FavoriteList> = emptyList()
)
