package app.collection

import G9.A_2
import app.cards.util.catchError
import app.cards.util.combine3
import app.cards.util.currentDateTime
import app.cards.util.formatDateTime
import app.cards.util.zip
import app.prefs.AppPreferences
import app.remote.api.SettingsApi
import com.revenuecat.purchases.kmp.Purchases
import database.observeDatabaseValue
import domain.model.SettingData
import domain.model.SubscribeData
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import utils.MessageDispatcher
import platform.Platform
import platform.baseUrl
import platform.currentPlatform
import platform.isPurchaseSetupSkipped
import v9.M_2

class SubscriptionSettingsRepository(
    private val httpClient: o9.c_2,
    private val localStorageHelper: AppPreferences,
) : SettingsApi {
    override suspend fun getAccountStatus(): Flow<Boolean> {
        return flowOf(localStorageHelper.getPlayerMode())
    }

    override suspend fun setSelectCountry(country: FilterCountryEnum): Flow<Unit> {
        localStorageHelper.setSelectCountry(country)
        return flowOf(Unit)
    }

    override suspend fun getJapanSellCurrency(): Flow<CurrencyEnum> {
        return flowOf(localStorageHelper.getJapanSellCurrency())
    }

    override suspend fun getCompleteSetIndicator(): Flow<Boolean> {
        return flowOf(localStorageHelper.getCompleteSetIndicator())
    }

    override suspend fun getAdminModeEnable(): Flow<Boolean> {
        return flowOf(localStorageHelper.getAdminModeEnable())
    }

    override suspend fun setTrackingEnable(value: Boolean): Flow<Unit> {
        localStorageHelper.setTrackingEnable(value)
        return flowOf(Unit)
    }

    override suspend fun setProfileSerieViewModule(value: Boolean): Flow<Unit> {
        localStorageHelper.setProfileSerieViewModule(value)
        return flowOf(Unit)
    }

    override suspend fun getReviewAsk(): Flow<Boolean> {
        return flowOf(localStorageHelper.getReviewAsk())
    }

    override suspend fun setProfileCurrency(currency: CurrencyEnum): Flow<Unit> {
        localStorageHelper.setProfileCurrency(currency)
        return flowOf(Unit)
    }

    override suspend fun setPriceInList(value: Boolean): Flow<Unit> {
        localStorageHelper.setPriceInList(value)
        return flowOf(Unit)
    }

    override suspend fun updateCollectionsLastUpdateNow(): Flow<Unit> {
        // Step 1: Take the current date and time.
        val lastUpdate = currentDateTime()
        // Step 2: Store it as the last update.
        return setCollectionsLastUpdate(lastUpdate)
    }

    override suspend fun getPriceSource(): Flow<PriceSourceEnum> {
        return flowOf(localStorageHelper.getPriceSource())
    }

    override suspend fun getTrackingEnable(): Flow<Boolean> {
        return flowOf(localStorageHelper.getTrackingEnable())
    }

    override suspend fun setPriceSource(source: PriceSourceEnum): Flow<Unit> {
        localStorageHelper.setPriceSource(source)
        return flowOf(Unit)
    }

    override suspend fun setReviewAsk(value: Boolean): Flow<Unit> {
        localStorageHelper.setReviewAsk(value)
        return flowOf(Unit)
    }

    override suspend fun setWorldBuyCurrency(currency: CurrencyEnum): Flow<Unit> {
        localStorageHelper.setWorldBuyCurrency(currency)
        return flowOf(Unit)
    }

    override suspend fun getWorldSerieOrderAsc(): Flow<Boolean> {
        return flowOf(localStorageHelper.getWorldSerieOrderAsc())
    }

    override suspend fun hasCustomerInfo(): Flow<Boolean> {
        return flowOf(M8.j_2.b(K8.d_2.a).c() != null)
    }

    override suspend fun setVisibilityMissingCards(value: Boolean): Flow<Unit> {
        localStorageHelper.setVisibilityMissingCards(value)
        return flowOf(Unit)
    }

    override suspend fun getCollectionsLastUpdate(): Flow<String?> {
        return flowOf(localStorageHelper.getCollectionsLastUpdate())
    }

    override suspend fun checkDeviceConnection(): Flow<Boolean> {
        return flow {
            val dataSource = C9.d_2()
            val filePath = baseUrl() + "/ping.txt"
            C9.f_2.d(dataSource, filePath)
            M_2.q(dataSource) { timeout -> timeout.f(3000L) }
            dataSource.p(A_2.b.c())
            val response = D9.g_2(dataSource, httpClient).b()
            val statusCode = response.e().v0()

            MessageDispatcher.instance.dispatchFirst {
                "[deviceIsConnected] httpResponse code=${statusCode}"
            }

            // Emit true if status in success range (200-299)
            emit(statusCode in 200..299)
        }.catchError { error ->
            // Log the exception for debugging.
            MessageDispatcher.instance.dispatchSecond {
                "[deviceIsConnected] Error occurred while checking device connection: $error"
            }

            // Return false if an error occurs.
            false
        }
    }

    override suspend fun setJapanSerieOrderAsc(value: Boolean): Flow<Unit> {
        localStorageHelper.setJapanSerieOrderAsc(value)
        return flowOf(Unit)
    }

    override suspend fun setJapanBuyCurrency(currency: CurrencyEnum): Flow<Unit> {
        localStorageHelper.setJapanBuyCurrency(currency)
        return flowOf(Unit)
    }

    override suspend fun getSubscriptionStatus(): Flow<Boolean> {
        return if (currentPlatform() == Platform.ANDROID) {
            flowOf(
                M8.j_2.b(
                    K8.d_2.a
                ).c()?.b() ?: false
            )
        } else {
            flowOf(false)
        }
    }

    override suspend fun setWorldSellCurrency(currency: CurrencyEnum): Flow<Unit> {
        localStorageHelper.setWorldSellCurrency(currency)
        return flowOf(Unit)
    }

    override suspend fun getVisibilityMissingCards(): Flow<Boolean> {
        return flowOf(localStorageHelper.getVisibilityMissingCards())
    }

    override suspend fun observeLastUpdatePair(userId: String): Flow<Pair<String?, String?>> {
        val dbLastUpdateFlow = getLastUpdateTime(userId)
        val storedLastUpdateFlow = getCollectionsLastUpdate()

        return zip(
            dbLastUpdateFlow,
            storedLastUpdateFlow
        ).map { (dbLastUpdate, storedLastUpdate) ->
            dbLastUpdate to storedLastUpdate
        }
    }

    override suspend fun setProfileCardViewModule(value: Boolean): Flow<Unit> {
        localStorageHelper.setProfileCardViewModule(value)
        return flowOf(Unit)
    }

    override suspend fun setPlayerMode(value: Boolean): Flow<Unit> {
        localStorageHelper.setPlayerMode(value)
        return flowOf(Unit)
    }

    override suspend fun getProfileCardViewModule(): Flow<Boolean> {
        return flowOf(localStorageHelper.getProfileCardViewModule())
    }

    override suspend fun getProfileSerieViewModule(): Flow<Boolean> {
        return flowOf(localStorageHelper.getProfileSerieViewModule())
    }

    override suspend fun getLastUpdateTime(userId: String): Flow<String?> {
        // Step 1: Build the database path and observe the timestamp, with a default date.
        val database = N8.i_2.e(K8.d_2.a)
        val lastUpdatePath = "user/$userId/last_update"
        val defaultLastUpdate = "01-01-2000 00:00"

        return observeDatabaseValue(database, lastUpdatePath)
            .map { value -> value ?: defaultLastUpdate }
            .map { lastUpdate -> lastUpdate.toString() }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun observeUserId(): Flow<String?> {
        return getUserId()
            .flatMapLatest { userId ->
                if (userId == null) {
                    return@flatMapLatest flowOf(null)
                }
                return@flatMapLatest flowOf(userId)
            }
    }

    override suspend fun getJapanSerieOrderAsc(): Flow<Boolean> {
        return flowOf(localStorageHelper.getJapanSerieOrderAsc())
    }

    override suspend fun refreshPurchaseInfo(): Flow<Unit> {
        M8.j_2.b(K8.d_2.a).e()
        return flowOf(Unit).map { it }
    }

    override suspend fun setCollectionsLastUpdate(date: kotlinx.datetime.LocalDateTime?): Flow<Unit> {
        localStorageHelper.setCollectionsLastUpdate(date?.let {
            formatDateTime(it, "MM-dd-yyyy HH:mm")
        })
        return flowOf(Unit)
    }

    override suspend fun getWorldSellCurrency(): Flow<CurrencyEnum> {
        return flowOf(localStorageHelper.getWorldSellCurrency())
    }

    /**
     * Provides async access to the RevenueCat `configured` flag.
     *
     * The function never throws: on error `false` is emitted.
     */
    suspend fun checkPurchasesConfigured(): Flow<Boolean> {
        return flowOf(Purchases.isConfigured).catchError { false }
    }

    override suspend fun setCompleteSetIndicator(value: Boolean): Flow<Unit> {
        localStorageHelper.setCompleteSetIndicator(value)
        return flowOf(Unit)
    }

    override suspend fun setWorldLanguage(language: LanguageEnum): Flow<Unit> {
        localStorageHelper.setWorldLanguage(language)
        return flowOf(Unit)
    }

    override suspend fun getPriceInList(): Flow<Boolean> {
        return flowOf(localStorageHelper.getPriceInList())
    }

    override suspend fun observeSubscribeData(): Flow<Unit> {
        return checkPurchasesConfigured().flatMapLatest { isConfigured ->
            if (isConfigured || isPurchaseSetupSkipped()) {
                return@flatMapLatest flowOf(Unit)
            }

            return@flatMapLatest loadSubscribeData()
        }
    }

    override suspend fun observeSubscription(isEnabled: Boolean): Flow<SettingData?> {
        // Create a flow to get the current user ID.
        val userIdFlow = getUserId()
        // Create a flow to check if the user is active.
        val isActiveFlow = if (isEnabled) {
            checkSubscriptionActive()
        } else flowOf(false)
        // Create a flow to get the user's subscription status.
        val subscriptionStatusFlow = getSubscriptionStatus()

        val combinedFlow = combine3(userIdFlow, isActiveFlow, subscriptionStatusFlow)

        return combinedFlow.flatMapLatest { (userId: String?, isActive: Boolean, subscriptionStatus: Boolean) ->
            val subscribeDataFlow =
                if (!isActive) {
                    flowOf(null)
                } else {
                    // Load the subscription data, where the value might be null.
                    fetchSubscribeDataOrNull()
                }

            // Combine all relevant data into a SettingData object.
            subscribeDataFlow.map { subscribeData ->
                SettingData(
                    userId,
                    isEnabled,
                    isActive,
                    subscriptionStatus,
                    subscribeData
                )
            }
        }
    }

    /**
     * Fetches the subscription data.
     * Returns `null` when a subscribe date is found or when an error occurs.
     */
    suspend fun fetchSubscribeDataOrNull(): Flow<SubscribeData?> {
        return loadSubscribeDate().flatMapLatest { subscribeDate: Boolean ->
            if (subscribeDate) {
                // If loadSubscribeDate returns true, return null
                return@flatMapLatest flowOf(null)
            } else {
                // Otherwise, proceed to fetch and process subscription data
                return@flatMapLatest observeSubscribeData().flatMapLatest { flowOf<SubscribeData?>(null) }
            }
        }.catchError { error ->
            // Log the exception for debugging.
            MessageDispatcher.instance.dispatchSecond {
                "[Purchases] getSubscribeData error: $error"
            }
            // Return null to indicate failure.
            null
        }
    }

    /**
     * Sets up purchases for the current user.
     * Errors are logged and do not stop the flow.
     */
    private suspend fun loadSubscribeData(): Flow<Unit> {
        return getUserId().flatMapLatest { flowOf(Unit) }.catchError { error ->
            // Log the exception for debugging.
            MessageDispatcher.instance.dispatchSecond {
                "[setupPurchase] Error occurred while setting up purchase: $error"
            }
        }
    }

    override suspend fun setJapanSellCurrency(currency: CurrencyEnum): Flow<Unit> {
        localStorageHelper.setJapanSellCurrency(currency)
        return flowOf(Unit)
    }

    override suspend fun clearCollectionsLastUpdateNow(): Flow<Unit> {
        // Clear the stored last update date.
        return setCollectionsLastUpdate(null)
    }

    /**
     * Checks whether the user has an active subscription.
     */
    override suspend fun checkSubscriptionActive(): Flow<Boolean> {
        // Return false if there's an exception or error.
        return loadSubscribeDate()
            .flatMapLatest { subscribeDate: Boolean ->
                if (subscribeDate) {
                    // If loadSubscribeDate returns true, return true
                    flowOf(true)
                } else {
                    // Otherwise, proceed to fetch and process subscription data
                    observeSubscribeData().flatMapLatest { flowOf(false) }
                }
            }.catchError { false }
    }

    /**
     * Loads the subscription date once the device is connected.
     * Returns `false` if the device is offline or the process fails.
     */
    private suspend fun loadSubscribeDate(): Flow<Boolean> {
        return checkDeviceConnection().flatMapLatest { isConnected ->
            if (!isConnected) {
                return@flatMapLatest flowOf(false)
            }

            getUserId().flatMapLatest { userId -> flowOf(userId != null) }
                .catchError { error ->
                    MessageDispatcher.instance.dispatchSecond {
                        "[Purchases] No subscribe_date found : $error"
                    }
                    false
                }
        }
    }

    /**
     * Provides the current user ID from authentication.
     */
    override suspend fun getUserId(): Flow<String?> {
        // Create a flow that emits the user ID from authentication.
        return M8.j_2.b(K8.d_2.a).b()
            // Remove consecutive emissions that are identical (no change).
            .distinctUntilChanged()
            .map { user -> user?.uid }
            .take(1)
    }

    override suspend fun observeLastUpdate(userId: String, lastUpdate: kotlinx.datetime.LocalDateTime?): Flow<Unit> {
        // Step 1: Build the database path and observe the user's data.
        val database = N8.i_2.e(K8.d_2.a)

        return observeDatabaseValue(database, "user/$userId")
            .flatMapLatest { setCollectionsLastUpdate(lastUpdate) }
    }

    override suspend fun getSelectCountry(): Flow<FilterCountryEnum> {
        return flowOf(localStorageHelper.getSelectCountry())
    }

    override suspend fun setWorldSerieOrderAsc(value: Boolean): Flow<Unit> {
        localStorageHelper.setWorldSerieOrderAsc(value)
        return flowOf(Unit)
    }

    override suspend fun setAdminModeEnable(value: Boolean): Flow<Unit> {
        localStorageHelper.setAdminModeEnable(value)
        return flowOf(Unit)
    }

    override suspend fun getProfileCurrency(): Flow<CurrencyEnum> {
        return flowOf(localStorageHelper.getProfileCurrency())
    }

    companion object
}
