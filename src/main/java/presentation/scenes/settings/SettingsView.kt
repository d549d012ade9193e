/*
 * Declares what SettingsViewModel reads from the settings screen: a load trigger, the screen
 * state, and one flow per setting or account action fed by the screen's rows. settingState
 * defaults to UiView's state, so an implementation only has to supply state.
 */
package presentation.scenes.settings

import app.viewmodel.UiView
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The settings screen that SettingsViewModel renders SettingData into, and the user's changes. */
interface SettingsView : UiView {
    /**
     * Each emission asks the view model to load the settings.
     */
    fun loadTrigger(): Flow<Unit>

    fun settingState(): Flow<UiState<*>> = state

    fun adminModeChanges(): Flow<Boolean>

    fun trackingChanges(): Flow<Boolean>

    fun cardViewModuleChanges(): Flow<Boolean>

    fun playerModeChanges(): Flow<Boolean>

    fun missingCardsVisibilityChanges(): Flow<Boolean>

    fun completeSetIndicatorChanges(): Flow<Boolean>

    fun priceInListChanges(): Flow<Boolean>

    fun priceSourceChanges(): Flow<PriceSourceEnum>

    /**
     * Carries the country filter the user picks.
     */
    fun selectCountryChanges(): Flow<FilterCountryEnum>

    fun profileCurrencyChanges(): Flow<String>

    fun worldLanguageChanges(): Flow<String>

    fun worldBuyCurrencyChanges(): Flow<String>

    fun worldSellCurrencyChanges(): Flow<String>

    fun japanBuyCurrencyChanges(): Flow<String>

    fun japanSellCurrencyChanges(): Flow<String>

    /**
     * Each emission is one click of that action.
     */
    fun anonymousCheckClicks(): Flow<Unit>

    fun logOutClicks(): Flow<Unit>

    fun deleteAccountClicks(): Flow<Unit>
}
