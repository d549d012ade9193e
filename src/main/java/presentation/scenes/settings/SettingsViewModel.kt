/*
 * Adapts a stream of UI states into setting data and binds setting writes to a single SettingData
 * instance. Every flow wrapper here is cold: collecting it collects the upstream and passes each
 * item through its own collector. A collector either unwraps the item into SettingData or forwards
 * it only when its data has an exact runtime class. The invokable classes capture a view model and
 * a SettingData, so a later call like `lambda("JPY")` assigns one field of that same object
 * through the private setters at the bottom.
 */
package presentation.scenes.settings

import presentation.base.BasePresenter
import presentation.base.filterData
import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import ui.state.UiState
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
import app.settings.SaveMarketingConsentUseCase as SetPlayerMode
import app.settings.LoadPriceSourceUseCase as SetPriceSource
import app.settings.LoadCurrencyUseCase as SetProfileCurrency
import app.settings.LoadFilterCountryUseCase as SetSelectCountry
import app.settings.ConsentUpdateUseCase as SetTrackingEnable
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
    : BasePresenter<SettingsView>(context) {

    private fun Flow<Any?>.collectFlow(isRefresh: Boolean = true) = launchFlow(this, isRefresh)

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
    override fun bindView(view: SettingsView) {
        super.bindView(view)

        // Every setting change is applied on top of the latest loaded settings.
        launchViewFlows(
            view,
            view.loadTrigger().flatMapConcat { loadSettings() },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.adminModeChanges().flatMapConcat { setAdminMode(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.trackingChanges().flatMapConcat { setTrackingEnabled(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.cardViewModuleChanges().flatMapConcat { setCardViewModule(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.playerModeChanges().flatMapConcat { setPlayerMode(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.missingCardsVisibilityChanges().flatMapConcat { setMissingCardsVisible(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.completeSetIndicatorChanges().flatMapConcat { setCompleteSetIndicator(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.priceInListChanges().flatMapConcat { setPriceInList(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.priceSourceChanges().flatMapConcat { setPriceSourceFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.selectCountryChanges().flatMapConcat { setSelectCountryFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.profileCurrencyChanges().flatMapConcat { setProfileCurrencyFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.worldLanguageChanges().flatMapConcat { setWorldLanguageFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.worldBuyCurrencyChanges().flatMapConcat { setWorldBuyCurrencyFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.worldSellCurrencyChanges().flatMapConcat { setWorldSellCurrencyFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.japanBuyCurrencyChanges().flatMapConcat { setJapanBuyCurrencyFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.japanSellCurrencyChanges().flatMapConcat { setJapanSellCurrencyFlow(data, it) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.anonymousCheckClicks().flatMapConcat { checkIsAnonymous(data) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.logOutClicks().flatMapConcat { logOutUser(data) }) },
            view.settingState().filterData<SettingData>()
                .transformLatest { data -> emitAll(view.deleteAccountClicks().flatMapConcat { deleteUser(data) }) },
        )
    }

    /**
     * Each emission of the logout action marks the current settingData as logged out, which sends
     * the screen back to sign-in.
     */
    suspend fun logOutUser(settingData: SettingData) =
        logOut.invoke(Unit).map { settingData.copy(logOut = true) }.collectFlow()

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
                    .flatMapConcat { flowOf(data.copy(japanBuyCurrencyEnum = currencyEnum)) }
            }
            .collectFlow(false)

    fun setJapanSellCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setJapanSellCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(japanSellCurrencyEnum = currencyEnum)) }
            }
            .collectFlow(false)

    /**
     * PriceSourceEnum arrives already typed, so no string conversion step is needed before calling
     * the use case.
     */
    suspend fun setPriceSourceFlow(data: SettingData, priceSource: PriceSourceEnum) =
        setPriceSource.invoke(priceSource)
            .flatMapConcat { flowOf(data.copy(priceSourceEnum = priceSource)) }
            .collectFlow(false)

    fun setProfileCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setProfileCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(profileCurrencyEnum = currencyEnum)) }
            }
            .collectFlow(false)

    /**
     * The country arrives as FilterCountryEnum and is written into selectCountry only after the
     * use case emits.
     */
    suspend fun setSelectCountryFlow(data: SettingData, country: FilterCountryEnum) =
        setSelectCountry.invoke(country)
            .flatMapConcat { flowOf(data.copy(selectCountryEnum = country)) }
            .collectFlow(false)

    suspend fun setTrackingEnabled(data: SettingData, enabled: Boolean) =
        setTrackingEnable.invoke(enabled)
            .flatMapConcat { flowOf(data.copy(isTrackingEnable = enabled)) }
            .collectFlow(false)

    fun setWorldBuyCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setWorldBuyCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(worldBuyCurrencyEnum = currencyEnum)) }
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
                    .flatMapConcat { flowOf(data.copy(worldLanguageEnum = languageEnum)) }
            }
            .collectFlow(false)

    fun setWorldSellCurrencyFlow(data: SettingData, currency: String) =
        flowOf(CurrencyEnum.toCurrencyEnum(currency))
            .flatMapConcat { currencyEnum ->
                setWorldSellCurrency.invoke(currencyEnum)
                    .flatMapConcat { flowOf(data.copy(worldSellCurrencyEnum = currencyEnum)) }
            }
            .collectFlow(false)

    /**
     * Builds the handler that sets the world language of [data] to the received key.
     */
    fun languageSetter(data: SettingData): suspend (String) -> SettingData =
        { key -> setWorldLanguage(data, key) }

    /**
     * Builds the handler that sets the world sell currency of [data] to the received key.
     */
    fun sellCurrencySetter(data: SettingData): suspend (String) -> SettingData =
        { key -> setWorldSellCurrency(data, key) }

    /**
     * Sets the world language.
     * @param key The new language code.
     */
    private fun setWorldLanguage(data: SettingData, key: String): SettingData {
        // copy keeps every other field, so the key "fr" yields data with only worldLanguage
        // replaced.
        return data.copy(worldLanguageEnum = LanguageEnum.toLanguageEnum(key))
    }

    /**
     * Sets the world sell currency.
     * @param key The new currency code.
     */
    private fun setWorldSellCurrency(data: SettingData, key: String): SettingData {
        // The captured data is the base on every call, so keys do not build on each other: "A"
        // then "B" gives two copies that each differ only in worldSellCurrency.
        return data.copy(worldSellCurrencyEnum = CurrencyEnum.toCurrencyEnum(key))
    }

    /**
     * Emits the data of each upstream state as [SettingData].
     */
    class SettingDataFlow(private val upstream: Flow<Any>) : Flow<SettingData> {
        /**
         * Unwraps one upstream item at a time and hands the result to the downstream collector in
         * the same call, so order and backpressure follow the upstream.
         */
        class SettingDataCollector(private val downstream: FlowCollector<SettingData>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Upstream items must be UiState.Success; any other state makes this cast throw
                // and ends the collection with that exception.
                val state = value as UiState.Success<*>
                // The payload must be a non-null SettingData, because this cast fails on null or
                // on any other type.
                val settingData = state.data as SettingData
                downstream.emit(settingData)
            }
        }

        /**
         * Each collect call wraps the caller's collector in a new SettingDataCollector, so nothing
         * is shared between two collections of the same flow.
         */
        override suspend fun collect(collector: FlowCollector<SettingData>) {
            upstream.collect(SettingDataCollector(collector))
        }
    }

    /**
     * Keeps only the Success states whose data has exactly the class in targetType, and passes
     * them through unchanged rather than unwrapped.
     */
    class TypeFilteredFlow(
        private val upstream: Flow<Any>,
        private val targetType: KClass<*>
    ) : Flow<Any> {

        class TypeFilteredCollector(
            private val downstream: FlowCollector<Any>,
            private val targetType: KClass<*>
        ) : FlowCollector<Any> {

            override suspend fun emit(value: Any) {
                val state = value as? UiState.Success<*>
                val data = state?.data
                // data が null のときは何もしない（型判定で落ちないようガード）
                if (data != null && targetType.qualifiedName == data::class.qualifiedName) {
                    downstream.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(TypeFilteredCollector(collector, targetType))
        }
    }

    /**
     * Filters the same way as TypeFilteredFlow, by exact class name of the Success payload, and
     * forwards the whole state.
     */
    class TypedFlow(
        private val upstream: Flow<Any>,
        private val targetType: KClass<*>
    ) : Flow<Any> {

        class TypedCollector(
            private val downstream: FlowCollector<Any>,
            private val targetType: KClass<*>
        ) : FlowCollector<Any> {

            override suspend fun emit(value: Any) {
                val state = value as? UiState.Success<*>
                val data = state?.data
                // data が null のときは何もしない（型判定で落ちないようガード）
                if (data != null && targetType.qualifiedName == data::class.qualifiedName) {
                    downstream.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(TypedCollector(collector, targetType))
        }
    }

    /**
     * Captures one SettingData so that invoking with a string writes japanBuyCurrency on that
     * exact object.
     */
    class StringSettingLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) = viewModel.setJapanBuyCurrencyFlow(settingData, value)
    }

    /**
     * Invoking this writes japanSellCurrency on the captured SettingData.
     */
    class StringSettingLambdaAlt(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) = viewModel.setJapanSellCurrencyFlow(settingData, value)
    }

    /**
     * Invoking this writes profileCurrency on the captured SettingData.
     */
    class StringSettingLambdaB(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) = viewModel.setProfileCurrencyFlow(settingData, value)
    }

    /**
     * Invoking this writes worldBuyCurrency on the captured SettingData.
     */
    class StringSettingLambdaC(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(value: String) = viewModel.setWorldBuyCurrencyFlow(settingData, value)
    }

    /**
     * Invoking this with a PriceSourceEnum stores it as priceSource on the captured SettingData.
     */
    class PriceSourceLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(pse: PriceSourceEnum) = viewModel.setPriceSourceFlow(settingData, pse)
    }

    /**
     * Invoking this with a FilterCountryEnum stores it as selectCountry on the captured
     * SettingData.
     */
    class FilterCountryLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(fce: FilterCountryEnum) = viewModel.setSelectCountryFlow(settingData, fce)
    }

    /**
     * Invoking this with a Boolean stores it as trackingEnabled on the captured SettingData.
     */
    class FlagLambda(
        private val viewModel: SettingsViewModel,
        private val settingData: SettingData
    ) {
        suspend operator fun invoke(flag: Boolean) = viewModel.setTrackingEnabled(settingData, flag)
    }

    /**
     * Unwraps items exactly as SettingDataFlow does, with the same requirement that each one is a
     * Success holding a non-null SettingData.
     */
    class SettingDataFlowB(private val upstream: Flow<Any>) : Flow<SettingData> {
        class SettingDataCollectorB(private val downstream: FlowCollector<SettingData>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val state = value as UiState.Success<*>
                val settingData = state.data as SettingData
                downstream.emit(settingData)
            }
        }

        override suspend fun collect(collector: FlowCollector<SettingData>) {
            upstream.collect(SettingDataCollectorB(collector))
        }
    }

    /**
     * Unwraps items exactly as SettingDataFlow does, with the same cast rules.
     */
    class SettingDataFlowC(private val upstream: Flow<Any>) : Flow<SettingData> {
        class SettingDataCollectorC(private val downstream: FlowCollector<SettingData>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val state = value as UiState.Success<*>
                val settingData = state.data as SettingData
                downstream.emit(settingData)
            }
        }

        override suspend fun collect(collector: FlowCollector<SettingData>) {
            upstream.collect(SettingDataCollectorC(collector))
        }
    }

    /**
     * Forwards a Success state only when its data has exactly the class in targetType, using the
     * same name check as TypeFilteredFlow.
     */
    class FlagFlow(private val upstream: Flow<Any>,
        private val targetType: KClass<*>) : Flow<Any> {
        class FlagCollector(private val downstream: FlowCollector<Any>,
            private val targetType: KClass<*>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val state = value as? UiState.Success<*>
                val data = state?.data

                // A null payload is skipped here without error, because the null check runs before
                // the class lookup.
                if (data != null && targetType.qualifiedName == data::class.qualifiedName) {
                    downstream.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(FlagCollector(collector, targetType))
        }
    }
}


/**
 * The setters give a copy of the SettingData with the one field replaced, with no checks and no
 * emission.
 */
private inline fun SettingsViewModel.setJapanBuyCurrency(settingData: SettingData, value: String) =
    settingData.copy(japanBuyCurrencyEnum = CurrencyEnum.toCurrencyEnum(value))

private inline fun SettingsViewModel.setWorldBuyCurrency(settingData: SettingData, value: String) =
    settingData.copy(worldBuyCurrencyEnum = CurrencyEnum.toCurrencyEnum(value))

private inline fun SettingsViewModel.setJapanSellCurrency(settingData: SettingData, value: String) =
    settingData.copy(japanSellCurrencyEnum = CurrencyEnum.toCurrencyEnum(value))

private inline fun SettingsViewModel.setProfileCurrency(settingData: SettingData, value: String) =
    settingData.copy(profileCurrencyEnum = CurrencyEnum.toCurrencyEnum(value))

/**
 * The enum and flag setters are also plain copies, even though they are declared suspend.
 */
private suspend inline fun SettingsViewModel.setPriceSource(settingData: SettingData, pse: PriceSourceEnum) =
    settingData.copy(priceSourceEnum = pse)

private suspend inline fun SettingsViewModel.setSelectCountry(settingData: SettingData, fce: FilterCountryEnum) =
    settingData.copy(selectCountryEnum = fce)

private suspend inline fun SettingsViewModel.setTrackingEnabled(settingData: SettingData, flag: Boolean) =
    settingData.copy(isTrackingEnable = flag)
