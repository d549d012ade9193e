/*
 * Holds one snapshot of user settings as an immutable record: display toggles, price source,
 * country filter, profile and per-region buy and sell currencies, language, plus account flags and
 * optional subscription data.
 */
package domain.model

import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum

/**
 * Being a data class, copy can change one setting while keeping the rest; subscribeData may be
 * null, and logOut is false unless passed.
 */
data class SettingData(
    val isAdminModeEnable: Boolean,
    val isTrackingEnable: Boolean,
    val isCardViewModule: Boolean,
    val isPlayerMode: Boolean,
    val isVisibilityMissingCards: Boolean,
    val isCompleteSetIndicator: Boolean,
    val isPriceInList: Boolean,
    val priceSourceEnum: PriceSourceEnum,
    val selectCountryEnum: FilterCountryEnum,
    val profileCurrencyEnum: CurrencyEnum,
    val worldLanguageEnum: LanguageEnum,
    val worldBuyCurrencyEnum: CurrencyEnum,
    val worldSellCurrencyEnum: CurrencyEnum,
    val japanBuyCurrencyEnum: CurrencyEnum,
    val japanSellCurrencyEnum: CurrencyEnum,
    val userId: String,
    val premiumIsEnable: Boolean,
    val userIsSubscribe: Boolean,
    val userIsAnonymous: Boolean,
    val subscribeData: SubscribeData?,
    val logOut: Boolean = false
)
