/*
 * Snapshot of home screen flags and the chosen country, assembled by HomePresenter.
 */
package app.home

import domain.model.enumclass.FilterCountryEnum

data class HomeData(
    val needUpdate: Boolean,
    val premiumIsEnable: Boolean,
    val userIsSubscribe: Boolean,
    val showRatingPrompt: Boolean,
    val selectCountry: FilterCountryEnum
)
