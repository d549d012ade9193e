/*
 * Carries everything the card detail screen shows: a card plus its serie's name, short names,
 * image and card count, the chosen language, one sealed list id and favorite lists.
 */
package app.carddetail

import domain.model.Card
import domain.model.FavoriteList
import domain.model.enumclass.LanguageEnum

/**
 * isAdminModeEnable holds the French-picture result, while userIsSubscribe and adminModeEnable
 * stay null for non-premium users.
 */
data class CardDetailData(
        val card: Card,
        val serieId: String,
        val serieName: String,
        val serieShortName: String,
        val serieShortNameNumber: String,
        val serieImage: String,
        val defaultLanguage: LanguageEnum,
        val isAdminModeEnable: Boolean,
        val sealedListId: String?,
        val numberCards: Number?,
        val userIsSubscribe: Boolean? = null,
        val adminModeEnable: Boolean? = null,
        val favoriteLists: List<FavoriteList>,
)
