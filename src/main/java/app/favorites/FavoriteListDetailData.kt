/*
 * Holds one detail state of a favorite list: the list, its cards, settings and flags, with the
 * last four fields defaulted.
 */
package app.favorites

import domain.model.Card
import domain.model.FavoriteList
import domain.model.SettingData

/**
 * As a data class, it compares equal field by field, and copy() changes single fields.
 */
data class FavoriteListDetailData(
    val favoriteList: FavoriteList,
    val cards: List<Card>,
    val showInList: Boolean,
    val isPlayerMode: Boolean,
    val settingData: SettingData,
    val isFrench: Boolean,
    val premiumIsEnable: Boolean? = null,
    val userIsSubscribe: Boolean? = null,
    val favoriteListPrice: String? = null,
    val deleteSuccess: Boolean = false
)
