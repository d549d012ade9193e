package app.collection

import app.cards.util.currentDateTime
import app.cards.util.formatDateTime
import app.cards.util.isAfterDate
import app.cards.util.parseDate
import com.revenuecat.purchases.kmp.LogLevel
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.PurchasesConfiguration
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.PurchasesError
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.database.DataSnapshot
import dev.gitlive.firebase.database.database
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import remote.readDatabase
import remote.writeDatabase
import utils.MessageDispatcher

internal class SubscriptionSettingsRepository {

    private class ReadErrorMessage(
        private val path: String,
    ) : () -> String {
        override fun invoke(): String {
            return "Error readDatabase $path"
        }
    }

    private class ReadDatabaseCollector(
        private val collector: FlowCollector<Any?>,
        private val fallback: Any?,
        private val path: String,
    ) : FlowCollector<DataSnapshot> {
        override suspend fun emit(value: DataSnapshot) {
            val result = try {
                // A null snapshot value falls back to `fallback`. When that is also null, a plain
                // Throwable is thrown. It is not an Exception, so it skips the logging catch below
                // and propagates directly.
                value.value<String>() ?: fallback ?: throw Throwable("ReadDatabase \"$path\" return null data")
            } catch (e: Exception) {
                MessageDispatcher.first(ReadErrorMessage(path))
                // The read error is logged and then rethrown, so the flow fails for its collector
                // instead of emitting anything.
                throw e
            }
            collector.emit(result)
        }
    }

    private class ReadDatabaseFlow(
        private val source: Flow<DataSnapshot>,
        private val fallback: Any?,
        private val path: String,
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(ReadDatabaseCollector(collector, fallback, path))
        }
    }

    private class DateParseCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The stored value must be a String in day/month/year form; any other type fails the
            // cast.
            val date = parseDate(value as String, "dd/MM/yyyy")
            // The stored date is compared against today's calendar date, with the time of day
            // dropped.
            collector.emit(isAfterDate(date, currentDateTime().date))
        }
    }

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
        val ref = readDatabase(Firebase.database, refPath)
        // With a null fallback, a missing subscribe_date ends the flow with an error rather than
        // emitting false.
        val value = ReadDatabaseFlow(ref, null, refPath)
        return DateParseFlow(value)
    }

    private class CheckSubscriptionBlock {
        @Suppress("UNCHECKED_CAST")
        private fun subscribeErrorMessage(e: PurchasesError): () -> String = { "[Purchases] userIsSubscribe error: $e" }
        @Suppress("UNCHECKED_CAST")
        private fun customerInfoMessage(info: CustomerInfo): () -> String = { "[Purchases] customerInfo: $info" }

        private fun onSubscribeError(scope: ProducerScope<Boolean>, e: PurchasesError) {
            MessageDispatcher.second(subscribeErrorMessage(e))
            // An error emits false instead of failing the flow, so collectors get one Boolean
            // either way.
            scope.trySend(false)
        }

        private fun onCustomerInfo(scope: ProducerScope<Boolean>, info: CustomerInfo) {
            MessageDispatcher.first(customerInfoMessage(info))
            // The user counts as subscribed when any entitlement is active; an empty active set
            // yields false.
            val isSubscribe = info.entitlements.active.isNotEmpty()
            scope.trySend(isSubscribe)
        }

        suspend fun invokeCustomerInfo(scope: ProducerScope<Boolean>) {
            Purchases.sharedInstance.getCustomerInfo(
                onError = { error -> onSubscribeError(scope, error) },
                onSuccess = { result -> onCustomerInfo(scope, result) }
            )
            // callbackFlow throws IllegalStateException if its block returns without awaitClose.
            // This keeps the flow open until the collector cancels.
            scope.awaitClose()
        }
    }

    private class CheckSubscriptionFlow : (Unit) -> Flow<Boolean> {
        override fun invoke(p1: Unit): Flow<Boolean> = callbackFlow {
            // Each collection builds a new block and makes a new getCustomerInfo request.
            CheckSubscriptionBlock().invokeCustomerInfo(this)
        }
    }

    fun checkSubscription(): Flow<Boolean> {
        return CheckSubscriptionFlow()(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    private class ConfigureRevenueCatBlock(
        private val appUserId: String,
    ) {
        private fun configureAppUserId(
            scope: ProducerScope<Unit>,
            builder: PurchasesConfiguration.Builder,
        ) {
            builder.appUserId = appUserId
            // Unit is sent from inside the builder, so it signals that the configuration block has
            // run.
            scope.trySend(Unit)
        }

        suspend fun invokeConfigure(scope: ProducerScope<Unit>) {
            // Debug logging is switched on only when GameState.isDebug is set.
            if (GameState.isDebug) {
                Purchases.logLevel = LogLevel.DEBUG
            }
            // The key depends on game and platform; every platform other than Android uses the
            // Apple key.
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
            scope.awaitClose()
        }
    }

    private class ConfigureRevenueCat : (String) -> Flow<Unit> {
        override fun invoke(p1: String): Flow<Unit> = callbackFlow {
            ConfigureRevenueCatBlock(p1).invokeConfigure(this)
        }
    }

    fun configureRevenueCat(userId: String): Flow<Unit> {
        return ConfigureRevenueCat()(userId)
    }


    suspend fun saveLastUpdate(dateTime: DateTime) {
        GameState.refresh()
    }

    private class LastUpdateCollector(
        private val dateTime: DateTime,
        private val repository: SubscriptionSettingsRepository,
    ) {
        @Suppress("UNCHECKED_CAST")
        private fun logLastUpdate(newDate: String): () -> String = { "setLastUpdate -> $newDate" }

        suspend fun runWith(it: DataSnapshot): Flow<Unit> {
            // This month-day-year, 24-hour format differs from the dd/MM/yyyy format read from
            // subscribe_date.
            val newDate = formatDateTime(dateTime, "MM-dd-yyyy HH:mm")
            MessageDispatcher.first(logLastUpdate(newDate))
            // The time is written under the snapshot's "last_update" child, and saveLastUpdate
            // runs on each emission of that write.
            return writeDatabase(it.child("last_update").ref, newDate)
                .onEach { repository.saveLastUpdate(dateTime) }
        }
    }

    private class MappedFlowCollector(
        private val collector: FlowCollector<Unit>,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // State is refreshed before forwarding, so downstream collectors see the refreshed
            // GameState.
            GameState.refresh()
            collector.emit(Unit)
        }
    }

    private class MappedFlow(
        private val flow: Flow<Unit>,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(MappedFlowCollector(collector))
        }
    }

    fun setLastUpdate(dateTime: DateTime): Flow<Unit> {
        return "last_update"
            .editDatabase { snapshot -> LastUpdateCollector(dateTime, this@SubscriptionSettingsRepository).runWith(snapshot) }
    }
}
