package presentation.scenes.settings

import base.BaseViewModel
import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.coroutines.CoroutineContext
import prices.GetPremiumPrices
import app.settings.CurrencyFetcher
import app.settings.CurrencyRefresher
import app.settings.GetSettingDataUseCase
import app.settings.LanguageFetcher
import usecase.LogOutAction
import app.settings.LogOutUseCase
import usecase.SetAdminModeEnable
import usecase.SetCardViewModule
import usecase.SetCompleteSetIndicator
import usecase.SetJapanBuyCurrency
import usecase.SetJapanSellCurrency
import usecase.SetMissingCardsVisibility
import usecase.SetPlayerMode
import usecase.SetPriceSource
import usecase.SetProfileCurrency
import usecase.SetSelectCountry
import usecase.SetTrackingEnable
import app.settings.UserDeleter

class SettingsViewModel(
    private val getSettingData: GetSettingDataUseCase,
    private val setAdminModeEnable: SetAdminModeEnable,
    private val setTrackingEnable: SetTrackingEnable,
    private val setIsCardViewModule: SetCardViewModule,
    private val setIsPlayerMode: SetPlayerMode,
    private val setIsVisibilityMissingCards: SetMissingCardsVisibility,
    private val setIsCompleteSetIndicator: SetCompleteSetIndicator,
    private val setIsPriceInList: GetPremiumPrices,
    private val setPriceSource: SetPriceSource,
    private val setSelectCountry: SetSelectCountry,
    private val setProfileCurrency: SetProfileCurrency,
    private val setWorldLanguage: LanguageFetcher,
    private val setWorldBuyCurrency: CurrencyFetcher,
    private val setWorldSellCurrency: CurrencyRefresher,
    private val setJapanBuyCurrency: SetJapanBuyCurrency,
    private val setJapanSellCurrency: SetJapanSellCurrency,
    private val checkUserIsAnonymous: UserDeleter,
    private val logOut: LogOutAction,
    private val deleteAccount: LogOutUseCase,
    context: CoroutineContext)
    : BaseViewModel<SettingsView>(context) {

    /**
     * Runs on each loadTrigger emission; flatMapConcat in attach waits for one load to finish
     * before starting the next, so overlapping triggers are processed in order rather than
     * dropped.
     */
    private suspend fun loadSettings() =
        getSettingData.invoke(Unit).collectFlow()

    /**
     * The result of the delete call is discarded; whatever it emits is replaced by the settingData
     * passed in, so the view receives the unchanged settings once per emission of the use case.
     */
    suspend fun deleteUser(settingData: SettingData) =
        deleteAccount.invoke(Unit).map { settingData }.collectFlow()

    /**
     * Each setting stream restarts on every new settingState emission: transformLatest cancels the
     * previous inner collection, so a change is always applied to the newest SettingData, never to
     * a stale snapshot captured before an earlier change landed.
     */
    override fun attach(view: SettingsView) {
        super.attach(view)

        // Every setting change is applied on top of the latest loaded settings.
        subscribe(
            view,
            view.loadTrigger().flatMapConcat { loadSettings() },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.adminModeChanges().flatMapConcat { setAdminMode(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.trackingChanges().flatMapConcat { setTrackingEnabled(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.cardViewModuleChanges().flatMapConcat { setCardViewModule(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.playerModeChanges().flatMapConcat { setPlayerMode(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.missingCardsVisibilityChanges().flatMapConcat { setMissingCardsVisible(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.completeSetIndicatorChanges().flatMapConcat { setCompleteSetIndicator(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.priceInListChanges().flatMapConcat { setPriceInList(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.priceSourceChanges().flatMapConcat { setPriceSourceFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.selectCountryChanges().flatMapConcat { setSelectCountryFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.profileCurrencyChanges().flatMapConcat { setProfileCurrencyFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.worldLanguageChanges().flatMapConcat { setWorldLanguageFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.worldBuyCurrencyChanges().flatMapConcat { setWorldBuyCurrencyFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.worldSellCurrencyChanges().flatMapConcat { setWorldSellCurrencyFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.japanBuyCurrencyChanges().flatMapConcat { setJapanBuyCurrencyFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.japanSellCurrencyChanges().flatMapConcat { setJapanSellCurrencyFlow(data, it) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.anonymousCheckClicks().flatMapConcat { checkIsAnonymous(data) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.logOutClicks().flatMapConcat { logOutUser(data) }) },
            view.settingState().stateOf<SettingData>()
                .transformLatest { data -> emitAll(view.deleteAccountClicks().flatMapConcat { deleteUser(data) }) },
        )
    }

    /**
     * As with deleteUser, each emission of the logout action is mapped back to the current
     * settingData, so the screen state itself is not altered here.
     */
    suspend fun logOutUser(settingData: SettingData) =
        logOut.invoke(Unit).map { settingData }.collectFlow()

    /**
     * Maps every emission of the check to the unchanged settingData; no field of SettingData is
     * updated from the result.
     */
    suspend fun checkIsAnonymous(settingData: SettingData) =
        checkUserIsAnonymous.invoke(Unit).map { settingData }.collectFlow()

    /**
     * The returned state copies data with only isAdminModeEnable replaced, and is emitted after
     * the use case flow emits; if that flow emits nothing, no new state is produced. Each emission
     * of the use case produces one copy, so a use case that emits twice yields two identical
     * states. collectFlow(false) is used by every setter here, unlike the load, logout and delete
     * paths, which call collectFlow() with no argument.
     */
    suspend fun setAdminMode(data: SettingData, enabled: Boolean) =
        setAdminModeEnable.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isAdminModeEnable = enabled)) }
            .collectFlow(false)

    suspend fun setCardViewModule(data: SettingData, enabled: Boolean) =
        setIsCardViewModule.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isCardViewModule = enabled)) }
            .collectFlow(false)

    suspend fun setCompleteSetIndicator(data: SettingData, enabled: Boolean) =
        setIsCompleteSetIndicator.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isCompleteSetIndicator = enabled)) }
            .collectFlow(false)

    suspend fun setPlayerMode(data: SettingData, enabled: Boolean) =
        setIsPlayerMode.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isPlayerMode = enabled)) }
            .collectFlow(false)

    /**
     * The use case here is GetPremiumPrices; its emission gates the copy with isPriceInList set to
     * enabled.
     */
    suspend fun setPriceInList(data: SettingData, enabled: Boolean) =
        setIsPriceInList.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isPriceInList = enabled)) }
            .collectFlow(false)

    suspend fun setMissingCardsVisible(data: SettingData, enabled: Boolean) =
        setIsVisibilityMissingCards.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isVisibilityMissingCards = enabled)) }
            .collectFlow(false)

    /**
     * The raw string is mapped to a CurrencyEnum before anything is stored, and the same enum
     * value is passed to the use case and written into the copy, so persisted and displayed values
     * cannot diverge. What toCurrencyEnum returns for an unknown string depends on CurrencyEnum.
     * Unlike the Boolean setters, this function is not suspend; it only builds the flow.
     */
    fun setJapanBuyCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setJapanBuyCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(japanBuyCurrency = currencyEnum)) }
            }
            .collectFlow(false)

    fun setJapanSellCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setJapanSellCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(japanSellCurrency = currencyEnum)) }
            }
            .collectFlow(false)

    /**
     * PriceSourceEnum arrives already typed, so no string conversion step is needed before calling
     * the use case.
     */
    suspend fun setPriceSourceFlow(data: SettingData, priceSource: PriceSourceEnum) =
        setPriceSource.invoke(priceSource)
            .flatMapConcat { flowOf(data.copy(priceSource = priceSource)) }
            .collectFlow(false)

    fun setProfileCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setProfileCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(profileCurrency = currencyEnum)) }
            }
            .collectFlow(false)

    /**
     * The country arrives as FilterCountryEnum and is written into selectCountry only after the
     * use case emits.
     */
    suspend fun setSelectCountryFlow(data: SettingData, country: FilterCountryEnum) =
        setSelectCountry.invoke(country)
            .flatMapConcat { flowOf(data.copy(selectCountry = country)) }
            .collectFlow(false)

    suspend fun setTrackingEnabled(data: SettingData, enabled: Boolean) =
        setTrackingEnable.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isTrackingEnable = enabled)) }
            .collectFlow(false)

    fun setWorldBuyCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setWorldBuyCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(worldBuyCurrency = currencyEnum)) }
            }
            .collectFlow(false)

    /**
     * Same shape as the currency setters, but the string goes through LanguageEnum.toLanguageEnum,
     * and the stored field is worldLanguage.
     */
    fun setWorldLanguageFlow(data: SettingData, language: String) =
        flowOf(LanguageEnum.toLanguageEnum(language))
            .flatMapConcat { languageEnum ->
                setWorldLanguage.invoke(languageEnum)
                    .flatMapConcat { flowOf(data.copy(worldLanguage = languageEnum)) }
            }
            .collectFlow(false)

    fun setWorldSellCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setWorldSellCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(worldSellCurrency = currencyEnum)) }
            }
            .collectFlow(false)
}
