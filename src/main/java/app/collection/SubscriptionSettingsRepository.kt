/*
 * Serves the app's settings and subscription state from three sources: local preferences for user
 * options and the collections last-update time, the Firebase realtime database and auth for
 * per-user records, and RevenueCat Purchases for entitlements. Most getters wrap one preference
 * read in a one-value flow, and most setters write the preference first and then emit Unit.
 * Subscription state is built in a chain: observeSubscription calls checkSubscriptionActive and
 * fetchSubscribeDataOrNull. Those call loadSubscribeDate, which pings the server and then reads
 * user/<id>/subscribe_date, then observeSubscribeData, which configures Purchases only when
 * needed, and finally a customer-info query. Small private classes that implement Flow,
 * FlowCollector or function types hold the steps of these pipelines. Last-update times are stored
 * as "MM-dd-yyyy HH:mm" strings, while the subscribe date is parsed as "dd/MM/yyyy".
 */
package app.collection

import app.cards.util.toDateTime
import app.cards.util.formatDateTime
import app.cards.util.isAfterDateTime
import app.cards.util.parseDateTime
import dev.gitlive.firebase.database.get as load
import app.remote.firebase.observeValue as observe
import app.error.AuthErrorException
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.models.Store
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.database.database
import dev.gitlive.firebase.firestore.firestore
import domain.model.SettingData
import domain.model.SubscribeData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import utils.MessageDispatcher
import app.cards.util.currentDateTime
import app.cards.util.isAfterDate
import app.cards.util.parseDate
import com.revenuecat.purchases.kmp.LogLevel
import com.revenuecat.purchases.kmp.PurchasesConfiguration
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.PurchasesError
import dev.gitlive.firebase.database.DataSnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import app.remote.firebase.observeValue as readDatabase
import app.remote.firebase.writeValue as writeDatabase
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import app.cards.util.catchError
import app.cards.util.zip3
import app.cards.util.zipPair
import app.prefs.AppPreferences
import app.remote.api.SettingsApi
import app.remote.firebase.observeValue as observeDatabaseValue
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import platform.Platform
import platform.baseUrl
import platform.currentPlatform
import platform.isPurchaseSetupSkipped
import app.core.GameState
import app.core.GameType
import app.core.isDebugBuild
import dev.gitlive.firebase.auth.auth
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.datetime.LocalDateTime as DateTime

/**
 * httpClient is used only by checkDeviceConnection. localStorageHelper backs every preference read
 * and write, including the collections last-update time.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SubscriptionSettingsRepository(
    private val httpClient: HttpClient,
    private val localStorageHelper: AppPreferences,
) : SettingsApi {
    /**
     * Waits for a signed-in user, then watches that user's node. Each snapshot triggers a one-shot
     * load of the same ref. flatMapLatest drops the watch of the previous user when a new uid
     * arrives, and mapLatest cancels a load still running when a newer snapshot comes in.
     */
    fun getToken(): Flow<Any?> =
        Firebase.auth.authStateChanged
            .filterNotNull()
            .map { user -> user.uid }
            .flatMapLatest { uid ->
                Firebase.database.observe("user/$uid")
                    .mapLatest { snapshot -> snapshot.ref.load() }
                    .catch<Any?> { e ->
                        // Only this failure is swallowed, anything else is rethrown
                        if (e !is AuthErrorException) throw e
                        // After an AuthErrorException, Unit is emitted in place of a snapshot and
                        // this user's inner flow ends. The outer auth flow keeps running, so a
                        // later sign-in starts a new watch.
                        emit(Unit)
                    }
            }

    /**
     * Emits, for each change at path, the result of isAfterDateTime between the database timestamp
     * and the locally stored collections last update. The database value must be in "MM-dd-yyyy
     * HH:mm" form, or parsing fails and the flow errors.
     */
    fun getLastUpdate(path: String): Flow<Boolean> =
        Firebase.database.readDatabase(path).map { it.value<String>() }
            .map {
                // Logs the raw database string before it is interpreted.
                MessageDispatcher.dispatchFirst { "getLastUpdate -> $it" }
                // Any value whose text contains "null" is replaced by a fixed default timestamp in
                // the same format, so a missing or "null" entry still parses.
                val time = if(it.contains("null")) "01-01-2000 00:00" else it
                time.parseDateTime("MM-dd-yyyy HH:mm")
            }
            .map { lastUploadTime -> lastUploadTime to localStorageHelper.getCollectionsLastUpdate() }
            .map { (lastUploadTime, last) -> lastUploadTime.isAfterDateTime(last) }

    /**
     * Builds a snapshot, not a live view. The preference values are read once, at call time, and
     * merged with the flags and user data the caller passes in. A later change to a preference
     * needs a new call.
     */
    fun getSettingData(userId: String, premiumIsEnable: Boolean, userIsSubscribe: Boolean, userIsAnonymous: Boolean, subscribeData: SubscribeData?): SettingData =
            SettingData(
                isAdminModeEnable = localStorageHelper.getAdminModeEnable(),
                isTrackingEnable = localStorageHelper.getTrackingEnable(),
                isCardViewModule = localStorageHelper.getProfileCardViewModule(),
                isPlayerMode = localStorageHelper.getPlayerMode(),
                isVisibilityMissingCards = localStorageHelper.getVisibilityMissingCards(),
                isCompleteSetIndicator = localStorageHelper.getCompleteSetIndicator(),
                isPriceInList = localStorageHelper.getPriceInList(),
                priceSourceEnum = localStorageHelper.getPriceSource(),
                selectCountryEnum = localStorageHelper.getSelectCountry(),
                profileCurrencyEnum = localStorageHelper.getProfileCurrency(),
                worldLanguageEnum = localStorageHelper.getWorldLanguage(),
                worldBuyCurrencyEnum = localStorageHelper.getWorldBuyCurrency(),
                worldSellCurrencyEnum = localStorageHelper.getWorldSellCurrency(),
                japanBuyCurrencyEnum = localStorageHelper.getJapanBuyCurrency(),
                japanSellCurrencyEnum = localStorageHelper.getJapanSellCurrency(),
                userId = userId,
                premiumIsEnable = premiumIsEnable,
                userIsSubscribe = userIsSubscribe,
                userIsAnonymous = userIsAnonymous,
                subscribeData = subscribeData
            )

    /**
     * Each collection asks RevenueCat once for customer info. It emits a SubscribeData for the
     * first active entitlement, or null when there is none or the query fails. The flow then stays
     * open, so a collector must cancel it or use only the first value.
     */
    private fun getSubscribeData(): Flow<SubscribeData?> =
        flowOf(Unit).flatMapLatest {
            callbackFlow {
                Purchases.sharedInstance.getCustomerInfo(
                    onError = { e ->
                        MessageDispatcher.dispatchSecond { "[Purchases] getSubscribeData error: $e" }
                        trySend(null)
                    }
                ) { info ->
                    MessageDispatcher.dispatchFirst { "[Purchases] customerInfo: $info" }
                    info.entitlements.active.map { it.value }.firstOrNull()?.let {
                        // Only PLAY_STORE maps to ANDROID. Every other store, not just the App
                        // Store, is reported as IOS.
                        val platform = if(it.store == Store.PLAY_STORE) Platform.ANDROID else Platform.IOS
                        // A null expiration (for example a non-expiring entitlement) gives a null
                        // duration. Note the format includes seconds, unlike the last-update
                        // strings.
                        val duration = it.expirationDateMillis?.toDateTime()?.formatDateTime("MM-dd-yyyy HH:mm:ss")
                        trySend(SubscribeData(it.productIdentifier, platform, duration))
                    } ?: trySend(null)
                }
                // callbackFlow needs awaitClose. Without it the builder would return before the
                // callback fires, and callbackFlow throws IllegalStateException when its block
                // ends without the channel being closed.
                awaitClose()
            }
        }

    /**
     * A lazy message supplier for MessageDispatcher. The string is built only if the dispatcher
     * invokes it.
     */
    private class ReadErrorMessage(
        private val path: String,
    ) : () -> String {
        override fun invoke(): String {
            return "Error readDatabase $path"
        }
    }

    /**
     * Turns each snapshot into its String value, or the fallback when the value is null. If both
     * are null it throws. That Throwable is not an Exception, so it skips the catch and propagates
     * without the path log. Exceptions from value<String>() are logged with the path and rethrown,
     * which ends the flow.
     */
    private class ReadDatabaseCollector(
        private val collector: FlowCollector<Any?>,
        private val fallback: Any?,
        private val path: String,
    ) : FlowCollector<DataSnapshot> {
        override suspend fun emit(value: DataSnapshot) {
            val result = try {
                value.value<String>() ?: fallback ?: throw Throwable("ReadDatabase \"$path\" return null data")
            } catch (e: Exception) {
                MessageDispatcher.dispatchFirst(ReadErrorMessage(path))
                throw e
            }
            // The emit sits outside the try, so failures downstream are not logged as database
            // read errors.
            collector.emit(result)
        }
    }

    /**
     * Adapts a snapshot flow into a flow of String-or-fallback values. Each collect starts a fresh
     * collection of source, with a new ReadDatabaseCollector.
     */
    private class ReadDatabaseFlow(
        private val source: Flow<DataSnapshot>,
        private val fallback: Any?,
        private val path: String,
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(ReadDatabaseCollector(collector, fallback, path))
        }
    }

    /**
     * Expects each value to be a String in "dd/MM/yyyy" form. Any other type, null included, fails
     * the cast. The parsed date is compared only with today's date part, so the time of day does
     * not count; for example, "15/03/2030" is checked against today's calendar date.
     */
    private class DateParseCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val date = (value as String).parseDate("dd/MM/yyyy")
            collector.emit(date.isAfterDate(currentDateTime().date))
        }
    }

    /**
     * Maps each value of flow through DateParseCollector. Like ReadDatabaseFlow, it runs a new
     * upstream collection for every collector.
     */
    private class DateParseFlow(
        private val flow: Flow<Any?>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(DateParseCollector(collector))
        }
    }

    // Emits whether the stored subscription date lies after the current date.
    fun readSubscribeDate(userId: String): Flow<Boolean> {
        val refPath = "user/$userId/subscribe_date"
        val ref = Firebase.database.readDatabase(refPath)
        // The fallback is null, so a missing subscribe_date throws instead of emitting.
        // loadSubscribeDate catches that and emits false.
        val value = ReadDatabaseFlow(ref, null, refPath)
        return DateParseFlow(value)
    }

    /**
     * Bridges the callback-based getCustomerInfo into a ProducerScope. Results and errors are both
     * turned into a single Boolean sent on the scope.
     */
    private class CheckSubscriptionBlock {
        @Suppress("UNCHECKED_CAST")
        private fun subscribeErrorMessage(e: PurchasesError): () -> String = { "[Purchases] userIsSubscribe error: $e" }
        @Suppress("UNCHECKED_CAST")
        private fun customerInfoMessage(info: CustomerInfo): () -> String = { "[Purchases] customerInfo: $info" }

        /**
         * An error is logged as a second-level message and reported as "not subscribed" (false),
         * so callers cannot tell a failure from a lapsed subscription.
         */
        private fun onSubscribeError(scope: ProducerScope<Boolean>, e: PurchasesError) {
            MessageDispatcher.dispatchSecond(subscribeErrorMessage(e))
            scope.trySend(false)
        }

        private fun onCustomerInfo(scope: ProducerScope<Boolean>, info: CustomerInfo) {
            MessageDispatcher.dispatchFirst(customerInfoMessage(info))
            // Any active entitlement counts as subscribed. getSubscribeData, by contrast, looks
            // only at the first one.
            val isSubscribe = info.entitlements.active.isNotEmpty()
            scope.trySend(isSubscribe)
        }

        /**
         * Starts the query, then suspends in awaitClose until the collector cancels. The flow
         * therefore sends one value and never completes on its own.
         */
        suspend fun invokeCustomerInfo(scope: ProducerScope<Boolean>) {
            Purchases.sharedInstance.getCustomerInfo(
                onError = { error -> onSubscribeError(scope, error) },
                onSuccess = { result -> onCustomerInfo(scope, result) }
            )
            scope.awaitClose()
        }
    }

    /**
     * A function object that returns a new cold callbackFlow on each invoke. Every collection
     * builds its own CheckSubscriptionBlock and runs its own customer-info query.
     */
    private class CheckSubscriptionFlow : (Unit) -> Flow<Boolean> {
        override fun invoke(p1: Unit): Flow<Boolean> = callbackFlow {
            CheckSubscriptionBlock().invokeCustomerInfo(this)
        }
    }

    /**
     * Emits one Boolean per collection, then stays open. Use it under flatMapLatest or take, as
     * checkSubscriptionActive does.
     */
    fun checkSubscription(): Flow<Boolean> {
        return CheckSubscriptionFlow()(Unit)
    }

    /**
     * Configures the shared Purchases instance for one app user id. Unit is sent on the scope to
     * signal that configuration ran.
     */
    @Suppress("UNCHECKED_CAST")
    private class ConfigureRevenueCatBlock(
        private val appUserId: String,
    ) {
        private fun configureAppUserId(
            scope: ProducerScope<Unit>,
            builder: PurchasesConfiguration.Builder,
        ) {
            // Sends Unit from inside the builder block rather than after configure returns.
            // Downstream work keyed on this signal starts while the builder is being applied.
            builder.appUserId = appUserId
            scope.trySend(Unit)
        }

        suspend fun invokeConfigure(scope: ProducerScope<Unit>) {
            // Debug logging is switched on only in debug builds.
            if (isDebugBuild) {
                Purchases.logLevel = LogLevel.DEBUG
            }
            // The API key is chosen by game type and platform. Every non-Android platform takes
            // the Apple key. Because this when is used as an expression it must be exhaustive, so
            // adding a GameType forces a new branch here.
            val apiKey = when (GameState.gameType) {
                GameType.LORCANA -> when (GameState.platform) {
                    Platform.ANDROID -> "REVENUECAT_LORCANA_ANDROID_API_KEY"
                    else -> "REVENUECAT_LORCANA_APPLE_API_KEY"
                }
                GameType.ONE_PIECE -> when (GameState.platform) {
                    Platform.ANDROID -> "REVENUECAT_ONE_PIECE_ANDROID_API_KEY"
                    else -> "REVENUECAT_ONE_PIECE_APPLE_API_KEY"
                }
                GameType.POKEMON -> when (GameState.platform) {
                    Platform.ANDROID -> "REVENUECAT_POKEMON_ANDROID_API_KEY"
                    else -> "REVENUECAT_POKEMON_APPLE_API_KEY"
                }
            }
            Purchases.configure(apiKey) {
                configureAppUserId(scope, this)
            }
            // Keeps the flow open after configuration, so it emits once and does not complete.
            scope.awaitClose()
        }
    }

    /**
     * p1 is the app user id passed on to ConfigureRevenueCatBlock.
     */
    private class ConfigureRevenueCat : (String) -> Flow<Unit> {
        override fun invoke(p1: String): Flow<Unit> = callbackFlow {
            ConfigureRevenueCatBlock(p1).invokeConfigure(this)
        }
    }

    /**
     * Each collection of the returned flow runs Purchases.configure again. Callers guard with
     * Purchases.isConfigured, as observeSubscribeData does.
     */
    fun configureRevenueCat(userId: String): Flow<Unit> {
        return ConfigureRevenueCat()(userId)
    }


    /**
     * Stores the time at minute precision; seconds and smaller units are dropped. This matches the
     * format getLastUpdate parses.
     */
    suspend fun saveLastUpdate(dateTime: DateTime) {
        localStorageHelper.setCollectionsLastUpdate(dateTime.formatDateTime("MM-dd-yyyy HH:mm"))
    }

    /**
     * A helper rather than a FlowCollector. It writes one timestamp to the database and mirrors it
     * into local preferences.
     */
    private class LastUpdateCollector(
        private val dateTime: DateTime,
        private val repository: SubscriptionSettingsRepository,
    ) {
        @Suppress("UNCHECKED_CAST")
        private fun logLastUpdate(newDate: String): () -> String = { "setLastUpdate -> $newDate" }

        /**
         * Writes the formatted time to the last_update child of the snapshot's node. Each emission
         * of the write flow then saves the same time locally, so the local copy is updated only
         * after the write flow emits.
         */
        suspend fun runWith(it: DataSnapshot): Flow<Unit> {
            val newDate = dateTime.formatDateTime("MM-dd-yyyy HH:mm")
            MessageDispatcher.dispatchFirst(logLastUpdate(newDate))
            return it.child("last_update").ref.writeDatabase(newDate)
                .onEach { repository.saveLastUpdate(dateTime) }
        }
    }

    /**
     * take(1) reads the user node once. Without it, writing last_update under the observed node
     * would emit a new snapshot and trigger another write, over and over.
     */
    override suspend fun setLastUpdate(userId: String, dateTime: DateTime): Flow<Unit> {
        return Firebase.database.readDatabase("user/$userId").take(1)
            .flatMapConcat { snapshot -> LastUpdateCollector(dateTime, this@SubscriptionSettingsRepository).runWith(snapshot) }
    }

    /**
     * The preference is read when this function is called, not when the flow is collected. A
     * stored or reused flow keeps the old value, and the same holds for every flowOf getter below.
     */
    override suspend fun getAccountStatus(): Flow<Boolean> {
        return flowOf(localStorageHelper.getPlayerMode())
    }

    /**
     * The write happens at once, when the function is called. The returned flow only signals that
     * it is done, which is the pattern for all the preference setters.
     */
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

    /**
     * Reports only whether Firebase currently has a signed-in user, checked at call time.
     * RevenueCat is not queried.
     */
    override suspend fun hasCustomerInfo(): Flow<Boolean> {
        return flowOf(Firebase.auth.currentUser != null)
    }

    override suspend fun setVisibilityMissingCards(value: Boolean): Flow<Unit> {
        localStorageHelper.setVisibilityMissingCards(value)
        return flowOf(Unit)
    }

    override suspend fun getCollectionsLastUpdate(): Flow<DateTime> {
        return flowOf(localStorageHelper.getCollectionsLastUpdate())
    }

    /**
     * Requests ping.txt from baseUrl() and emits one Boolean per collection, true for a 2xx
     * status.
     */
    override suspend fun checkDeviceConnection(): Flow<Boolean> {
        return flow {
            val dataSource = HttpRequestBuilder()
            val filePath = baseUrl() + "/ping.txt"
            dataSource.url(filePath)
            // The 3-second limit covers the whole request, so a slow but reachable server counts
            // as offline.
            dataSource.timeout { requestTimeoutMillis = 3000L }
            dataSource.method = HttpMethod.Get
            // A non-2xx response does not throw; it only yields false below. Timeouts and network
            // errors throw and reach catchError.
            val response = HttpStatement(dataSource, httpClient).execute()
            val statusCode = response.status.value

            MessageDispatcher.dispatchFirst {
                "[deviceIsConnected] httpResponse code=${statusCode}"
            }

            // Emit true if status in success range (200-299)
            emit(statusCode in 200..299)
        }.catchError { error ->
            // Log the exception for debugging.
            MessageDispatcher.dispatchSecond {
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

    /**
     * On Android this emits whether the current Firebase user is anonymous, or false when there is
     * no user. Every other platform gets false. observeSubscription passes this value as
     * userIsAnonymous.
     */
    override suspend fun getSubscriptionStatus(): Flow<Boolean> {
        return if (currentPlatform() == Platform.ANDROID) {
            flowOf(
                Firebase.auth.currentUser?.isAnonymous ?: false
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

    /**
     * Pairs the database last_update string with the local time formatted as "MM-dd-yyyy HH:mm".
     * Callers can then compare the two as strings in the same layout. The database side is passed
     * through unformatted.
     */
    override suspend fun observeLastUpdatePair(userId: String): Flow<Pair<String?, String?>> {
        val dbLastUpdateFlow = getLastUpdateTime(userId)
        val storedLastUpdateFlow = getCollectionsLastUpdate()

        return dbLastUpdateFlow.zipPair(
            storedLastUpdateFlow
        ).map { (dbLastUpdate, storedLastUpdate) ->
            dbLastUpdate to storedLastUpdate.formatDateTime("MM-dd-yyyy HH:mm")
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

    /**
     * A live observation. It emits again each time last_update changes, and a missing value
     * becomes the default timestamp.
     */
    override suspend fun getLastUpdateTime(userId: String): Flow<String?> {
        // Step 1: Build the database path and observe the timestamp, with a default date.
        val database = Firebase.database
        val lastUpdatePath = "user/$userId/last_update"
        val defaultLastUpdate = "01-01-2000 00:00"

        return database.observeDatabaseValue(lastUpdatePath).map { it.value<String?>() }
            .map { value -> value ?: defaultLastUpdate }
            .map { lastUpdate -> lastUpdate.toString() }
    }

    /**
     * Both branches re-emit the same value, so this passes getUserId through unchanged: at most
     * one id, or null.
     */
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

    /**
     * Signs the user out of Firebase at call time, before anything collects the returned flow.
     * Purchases itself is not touched here.
     */
    override suspend fun refreshPurchaseInfo(): Flow<Unit> {
        Firebase.auth.signOut()
        return flowOf(Unit).map { it }
    }

    /**
     * Passing null hands null to the preference, which is how clearCollectionsLastUpdateNow clears
     * the stored time.
     */
    override suspend fun setCollectionsLastUpdate(date: kotlinx.datetime.LocalDateTime?): Flow<Unit> {
        localStorageHelper.setCollectionsLastUpdate(date?.let {
            it.formatDateTime("MM-dd-yyyy HH:mm")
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
        // Purchases.isConfigured is read at call time, so the flow carries that one snapshot.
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

    /**
     * Configures Purchases only when it is not yet configured and setup is not skipped. Otherwise
     * it emits Unit at once. When configuration does run, the inner flow emits Unit and stays
     * open.
     */
    override suspend fun observeSubscribeData(): Flow<Unit> {
        return checkPurchasesConfigured().flatMapLatest { isConfigured ->
            if (isConfigured || isPurchaseSetupSkipped()) {
                return@flatMapLatest flowOf(Unit)
            }

            return@flatMapLatest loadSubscribeData()
        }
    }

    /**
     * With isEnabled false, RevenueCat is never queried: isActive is false, so subscribeData is
     * null. The arguments map as follows: isEnabled to premiumIsEnable, isActive to
     * userIsSubscribe, and the anonymity flag to userIsAnonymous. A null user id becomes an empty
     * string.
     */
    override suspend fun observeSubscription(isEnabled: Boolean): Flow<SettingData?> {
        // Create a flow to get the current user ID.
        val userIdFlow = getUserId()
        // Create a flow to check if the user is active.
        val isActiveFlow = if (isEnabled) {
            checkSubscriptionActive()
        } else flowOf(false)
        // Create a flow to get the user's subscription status.
        val subscriptionStatusFlow = getSubscriptionStatus()

        // Combines the user id, active flag and anonymity flag into one triple per emission, via
        // zip3.
        val combinedFlow = userIdFlow.zip3(isActiveFlow, subscriptionStatusFlow)

        // A new triple cancels the subscription-data load started for the previous one.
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
                getSettingData(
                    userId ?: "",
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
        // A subscribe date in the future short-circuits to null, so no RevenueCat data is fetched.
        // If loadSubscribeDate emits false (offline, missing date or past date), Purchases is
        // configured if needed and queried through getSubscribeData.
        return loadSubscribeDate().flatMapLatest { subscribeDate: Boolean ->
            if (subscribeDate) {
                // If loadSubscribeDate returns true, return null
                return@flatMapLatest flowOf(null)
            } else {
                // Otherwise, proceed to fetch and process subscription data
                return@flatMapLatest observeSubscribeData().flatMapLatest { getSubscribeData() }
            }
        }.catchError { error ->
            // Log the exception for debugging.
            MessageDispatcher.dispatchSecond {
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
        // Uses the first auth user id as the RevenueCat app user id, or an empty string when no
        // one is signed in. Configuration errors are logged and do not fail the caller.
        return getUserId().flatMapLatest { userId -> configureRevenueCat(userId ?: "") }.catchError { error ->
            // Log the exception for debugging.
            MessageDispatcher.dispatchSecond {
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
                    observeSubscribeData().flatMapLatest { checkSubscription() }
                }
            }.catchError { false }
    }

    /**
     * Loads the subscription date once the device is connected.
     * Returns `false` if the device is offline or the process fails.
     */
    private suspend fun loadSubscribeDate(): Flow<Boolean> {
        // When offline, this emits false without touching the database, so the subscribe date
        // cannot grant access without a connection.
        return checkDeviceConnection().flatMapLatest { isConnected ->
            if (!isConnected) {
                return@flatMapLatest flowOf(false)
            }

            // A missing, null or unparsable subscribe_date ends in the catch and emits false. As a
            // result, false stands for offline, missing and past dates alike.
            getUserId().flatMapLatest { userId -> readSubscribeDate(userId ?: "") }
                .catchError { error ->
                    MessageDispatcher.dispatchSecond {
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
        return Firebase.auth.authStateChanged
            // Remove consecutive emissions that are identical (no change).
            .distinctUntilChanged()
            .map { user -> user?.uid }
            .take(1)
    }

    /**
     * Each change under the user's node writes the same lastUpdate value to local preferences. The
     * database content itself is ignored and only acts as a trigger.
     */
    override suspend fun observeLastUpdate(userId: String, lastUpdate: kotlinx.datetime.LocalDateTime?): Flow<Unit> {
        // Step 1: Build the database path and observe the user's data.
        val database = Firebase.database

        return database.observeDatabaseValue("user/$userId")
            .flatMapLatest { setCollectionsLastUpdate(lastUpdate) }
    }

    /**
     * A null user or a missing nb_card_check node both yield false. Otherwise the flow follows the
     * database value live.
     */
    override suspend fun isNbCardCheckDone(userId: String?): Flow<Boolean> =
        if (userId == null) flowOf(false)
        else Firebase.database.observeDatabaseValue("user/$userId/nb_card_check").map { it.value<Boolean?>() ?: false }

    /**
     * For the first auth user, this deletes both the realtime database node and the Firestore
     * document. It does nothing when no one is signed in and does not sign out. It emits one Unit
     * either way.
     */
    override suspend fun logOut(): Flow<Unit> = getUserId().map { userId ->
        if (userId != null) {
            Firebase.database.reference("user/$userId").removeValue()
            Firebase.firestore.document("user/$userId").delete()
        }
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
