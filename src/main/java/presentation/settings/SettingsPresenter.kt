package presentation.settings

import app.cards.util.FlowOperators
import app.settings.ConsentUpdateUseCase
import app.settings.GetRepositoryMarkedUseCase
import app.settings.GetRepositoryStateUseCase
import app.settings.GetRepositoryStatusUseCase
import app.settings.HomeDataUseCase
import app.settings.LoadCurrencyUseCase
import app.settings.PremiumGate
import app.settings.SaveMarketingConsentUseCase
import app.settings.SetDefaultOptionsUseCase
import app.sync2.SyncCardsAndUserData as SyncDataUseCase
import config.SyncRemoteConfig as SyncRemoteConfigUseCase
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import presentation.base.BasePresenter
import presentation.base.filterData
import prices.DownloadPriceIfNeededUseCase
import kotlin.coroutines.CoroutineContext

class SettingsPresenter(
    private val setDefaultOptions: SetDefaultOptionsUseCase,
    private val getProfileCurrency: GetRepositoryStatusUseCase,
    private val getIsPlayerMode: GetRepositoryStateUseCase,
    private val getIsTrackingEnable: GetRepositoryMarkedUseCase,
    private val syncData: SyncDataUseCase,
    private val downloadPriceIfNeeded: DownloadPriceIfNeededUseCase,
    private val setupPurchase: PremiumGate,
    private val syncRemoteConfig: SyncRemoteConfigUseCase,
    private val setProfileCurrency: LoadCurrencyUseCase,
    private val setIsPlayerMode: SaveMarketingConsentUseCase,
    private val setTrackingEnable: ConsentUpdateUseCase,
    private val logOut: HomeDataUseCase,
    context: CoroutineContext
) : BasePresenter<SettingsView>(context) {

    /**
     * Runs setup in stages and emits the incoming state with only enabled replaced. First
     * syncRemoteConfig and the tracking flag from state go out, then syncData and the price
     * download, then setupPurchase, and finally logOut if the chain failed. For example, if
     * syncData throws, the chain becomes false, setupPurchase keeps false, logOut runs, and the
     * result is state.copy(enabled = false).
     */
    private suspend fun syncAndSaveOptions(state: LoginData, enable: Boolean) = run {
        val remoteSetup = syncRemoteConfig(Unit)
        val trackingUpdate = setTrackingEnable(state.isTrackingEnabled)
        // flatMapLatest restarts the sync and price download on each emission of the first pair
        // and cancels any run still in progress.
        val synced = FlowOperators.combinePair(remoteSetup, trackingUpdate).flatMapLatest {
            FlowOperators.combinePair(
                syncData(enable),
                downloadPriceIfNeeded(Unit)
            )
        }
        // An error anywhere in the sync chain becomes false instead of ending the flow, so the
        // later steps still run.
        val flow = FlowOperators.onErrorReturn(synced.map { true }) { false }
            .flatMapLatest { success ->
                FlowOperators.onErrorReturn(setupPurchase(Unit).map { success }) { success }
            }
            .flatMapLatest { success ->
                // log out unless the previous steps succeeded
                if (success) {
                    // On success logOut is never called.
                    flowOf(true)
                } else {
                    // logOut errors are absorbed as well, so a failed sync still produces a state
                    // with enabled false.
                    FlowOperators.onErrorReturn(logOut(Unit).map { false }) { false }
                }
            }

        launchFlow(flow.map { state.copy(enabled = it) })
    }

    /**
     * Each view intent is switched with flatMapLatest, so a newer intent cancels the work still
     * running for the previous one.
     */
    override fun bindView(view: SettingsView) {
        super.bindView(view)

        val profileOptions = view.defaultOptionsIntent().flatMapLatest { applyDefaultOptions(it) }
        val currencyUpdate = view.currencyIntent().flatMapLatest { updateProfileCurrency(it) }
        val playerModeUpdate = view.playerModeIntent().flatMapLatest { updatePlayerMode(it) }
        val trackingUpdate = view.trackingIntent().flatMapLatest { updateTrackingEnable(it) }

        // only states carrying LoginData trigger the sync
        val settingsState = view.state().filterData<LoginData>().flatMapLatest { data ->
            view.syncIntent().flatMapLatest { syncAndSaveOptions(data, it) }
        }

        // settingsState nests syncIntent inside state, so a new LoginData state drops the old sync
        // subscription and later syncs use the newest data.
        launchViewFlows(
            view,
            profileOptions,
            currencyUpdate,
            playerModeUpdate,
            trackingUpdate,
            settingsState
        )
    }

    /**
     * setDefaultOptions runs first. After each of its emissions, the three stored settings are
     * read back into a LoginData whose first field is false.
     */
    private suspend fun applyDefaultOptions(enable: Boolean) = run {
        val flow = setDefaultOptions(enable).flatMapLatest {
            FlowOperators.combineTriple(
                getProfileCurrency(Unit),
                getIsPlayerMode(Unit),
                getIsTrackingEnable(Unit)
            )
        }.map { res -> LoginData(false, res.first, res.second, res.third) }

        launchFlow(flow)
    }

    /**
     * Reads the three current settings without writing anything; the update methods below share it
     * to refresh the view.
     */
    private suspend fun loadSettings() = run {
        val flow = FlowOperators.combineTriple(
            getProfileCurrency(Unit),
            getIsPlayerMode(Unit),
            getIsTrackingEnable(Unit)
        ).map { res -> LoginData(false, res.first, res.second, res.third) }

        launchFlow(flow, false)
    }

    /**
     * The currency string is converted through CurrencyEnum.toCurrencyEnum before saving. Each
     * save emission reloads every setting, so the view gets a full LoginData and not just the
     * changed field.
     */
    private suspend fun updateProfileCurrency(currency: String) =
        setProfileCurrency(CurrencyEnum.toCurrencyEnum(currency)).flatMapLatest {
            loadSettings()
        }

    /**
     * Saves the player-mode flag, then reloads all settings.
     */
    private suspend fun updatePlayerMode(enable: Boolean) =
        setIsPlayerMode(enable).flatMapLatest {
            loadSettings()
        }

    /**
     * Saves the tracking flag, then reloads all settings.
     */
    private suspend fun updateTrackingEnable(enable: Boolean) =
        setTrackingEnable(enable).flatMapLatest {
            loadSettings()
        }
}
