/*
 * Holds the settings screen's state flow and one SettingIntent per setting or account action. The
 * screen's rows write into these intents, and the SettingsView methods hand each intent's changes
 * flow to SettingsViewModel. Every intent is backed by an unlimited channel, so values queue until
 * they are read and each value goes to one collector. The boolean and enum settings are private
 * and reached only through their accessors.
 */
package presentation.scenes.settings

import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import ui.state.UiState

/**
 * What the settings screen shows (uiState) and the changes its rows and pickers send, one flow of
 * events each, which SettingsViewModel saves.
 */
abstract class SettingsState : SettingsView {
    /**
     * Starts as Loading until the view model writes the settings.
     */
    val uiState = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * state and uiState are the same flow.
     */
    override val state: MutableStateFlow<UiState<*>> get() = uiState

    val confirmDeleteEvents = SettingIntent<Unit>()
    val worldLanguage = SettingIntent<String>()
    val worldBuyCurrency = SettingIntent<String>()
    val worldSellCurrency = SettingIntent<String>()
    val japanBuyCurrency = SettingIntent<String>()
    val japanSellCurrency = SettingIntent<String>()
    val profileCurrency = SettingIntent<String>()
    val languageRefresh = SettingIntent<Unit>()
    val profileRefresh = SettingIntent<Unit>()

    /**
     * Private, but each State() accessor below returns the intent itself, so rows can still send
     * values through it.
     */
    private val adminMode = SettingIntent<Boolean>()
    private val tracking = SettingIntent<Boolean>()
    private val cardViewModule = SettingIntent<Boolean>()
    private val playerMode = SettingIntent<Boolean>()
    private val missingCards = SettingIntent<Boolean>()
    private val completeSet = SettingIntent<Boolean>()
    private val priceInList = SettingIntent<Boolean>()
    private val priceSource = SettingIntent<PriceSourceEnum>()
    private val countryFilter = SettingIntent<FilterCountryEnum>()

    fun adminModeState() = adminMode
    fun trackingState() = tracking
    fun cardViewModuleState() = cardViewModule
    fun playerModeState() = playerMode
    fun missingCardsState() = missingCards
    fun completeSetState() = completeSet
    fun priceInListState() = priceInList
    fun priceSourceState() = priceSource
    fun countryFilterState() = countryFilter

    /** The country rows choose the filter through this. */
    fun countryFilterViewModel() = this

    /**
     * Goes through the same intent that selectCountryChanges reads.
     */
    fun selectCountry(country: FilterCountryEnum) = countryFilter.update(country)

    /**
     * Emits once and completes, so each collection asks for one load.
     */
    override fun loadTrigger(): Flow<Unit> = flowOf(Unit)
    override fun adminModeChanges(): Flow<Boolean> = adminMode.changes
    override fun trackingChanges(): Flow<Boolean> = tracking.changes
    override fun cardViewModuleChanges(): Flow<Boolean> = cardViewModule.changes
    override fun playerModeChanges(): Flow<Boolean> = playerMode.changes
    override fun missingCardsVisibilityChanges(): Flow<Boolean> = missingCards.changes
    override fun completeSetIndicatorChanges(): Flow<Boolean> = completeSet.changes
    override fun priceInListChanges(): Flow<Boolean> = priceInList.changes
    override fun priceSourceChanges(): Flow<PriceSourceEnum> = priceSource.changes
    override fun selectCountryChanges(): Flow<FilterCountryEnum> = countryFilter.changes
    override fun profileCurrencyChanges(): Flow<String> = profileCurrency.changes
    override fun worldLanguageChanges(): Flow<String> = worldLanguage.changes
    override fun worldBuyCurrencyChanges(): Flow<String> = worldBuyCurrency.changes
    override fun worldSellCurrencyChanges(): Flow<String> = worldSellCurrency.changes
    override fun japanBuyCurrencyChanges(): Flow<String> = japanBuyCurrency.changes
    override fun japanSellCurrencyChanges(): Flow<String> = japanSellCurrency.changes
    /**
     * The account actions come from differently named intents: languageRefresh, profileRefresh and
     * confirmDeleteEvents.
     */
    override fun anonymousCheckClicks(): Flow<Unit> = languageRefresh.changes
    override fun logOutClicks(): Flow<Unit> = profileRefresh.changes
    override fun deleteAccountClicks(): Flow<Unit> = confirmDeleteEvents.changes

    /**
     * One setting's changes: a row calls update (or setValue, or tryEmit) with the chosen value.
     * They wait in order until the view model takes them, also while it restarts on a new state.
     */
    class SettingIntent<T> {
        /**
         * With unlimited capacity, trySend never fails for lack of room, so values sent before the
         * view model collects wait here.
         */
        private val channel = Channel<T>(Channel.UNLIMITED)
        /**
         * receiveAsFlow delivers each value to one collector only; two collectors would split the
         * values between them.
         */
        val changes: Flow<T> = channel.receiveAsFlow()

        fun tryEmit(value: T): Boolean = channel.trySend(value).isSuccess

        /**
         * The success flag from tryEmit is ignored.
         */
        fun update(value: T) {
            tryEmit(value)
        }

        fun setValue(value: T) = update(value)
    }
}
