package app.collection

import app.cards.util.toDateTime
import app.cards.util.formatDateTime
import app.cards.util.isAfterDateTime
import app.cards.util.parseDateTime
import app.database.load
import app.database.observe
import app.error.AuthErrorException
import app.platform.Platform
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.models.Store
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.database.database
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

@OptIn(ExperimentalCoroutinesApi::class)
class SubscriptionSettingsRepository {
    private val localStorageHelper = LocalStorageHelperImpl()

    /**
     * Signed-out states are dropped, so the last user's observation stays live until another user
     * signs in; flatMapLatest then cancels it and observes the new uid's node.
     */
    fun getToken(): Flow<Any?> =
        FId.auth.authStateChanged
            .filterNotNull()
            .map { user -> user.a() }
            .flatMapLatest { uid ->
                Firebase.database.observe("user/$uid")
                    .mapLatest { snapshot -> snapshot.c().load() }
                    .catch { e ->
                        // Only this failure is swallowed, anything else is rethrown
                        if (e !is AuthErrorException) throw e
                        // The failed branch emits a single Unit and ends; later auth changes still
                        // start a fresh observation.
                        flowOf(Unit)
                    }
            }

    /**
     * Emits true when the remote time is after the locally stored last time, once per remote
     * value.
     */
    fun getLastUpdate(path: String): Flow<Boolean> =
        readDatabase<String>(path)
            .map {
                MessageDispatcher.log { "getLastUpdate -> $it" }
                // A value containing "null" falls back to a fixed early date rather than failing
                // to parse; it must match the pattern below.
                val time = if(it.contains("null")) "01-01-2000 00:00" else it
                parseDateTime(time, "MM-dd-yyyy HH:mm")
            }
            .map { lastUploadTime -> lastUploadTime to localStorageHelper.getLast() }
            .map { (lastUploadTime, last) -> lastUploadTime.isAfterDateTime(last) }

    fun getSettingData(name: String, isHeroes: Boolean, isPHeroes: Boolean, isTrooper: Boolean): Flow<SettingData> =
        getSubscribeData().map { subscribeData ->
            SettingData(
                last = localStorageHelper.getLast(),
                heroPoints = localStorageHelper.getHeroPoints(),
                imperialData = localStorageHelper.getImperialData(),
                empireData = localStorageHelper.getEmpireData(),
                rebelsData = localStorageHelper.getRebelsData(),
                msfData = localStorageHelper.getMsfData(),
                npcData = localStorageHelper.getNpcData(),
                edData = localStorageHelper.getEdData(),
                aotrData = localStorageHelper.getAotrData(),
                sctData = localStorageHelper.getSctData(),
                tnrData = localStorageHelper.getTnrData(),
                ttData = localStorageHelper.getTtData(),
                twiData = localStorageHelper.getTwiData(),
                albumData = localStorageHelper.getAlbumData(),
                counterData = localStorageHelper.getCounterData(),
                name = name,
                isHeroes = isHeroes,
                isPHeroes = isPHeroes,
                isTrooper = isTrooper,
                subscribeData = subscribeData
            )
        }

    private fun getSubscribeData(): Flow<SubscribeData?> =
        flowOf(Unit).flatMapLatest {
            callbackFlow {
                Purchases.sharedInstance.getCustomerInfo(
                    onError = { e ->
                        MessageDispatcher.logError { "[Purchases] getSubscribeData error: $e" }
                        trySend(null)
                    }
                ) { info ->
                    MessageDispatcher.log { "[Purchases] customerInfo: $info" }
                    // Only the first active entitlement is used; with none, null is sent.
                    info.entitlements.active.map { it.value }.firstOrNull()?.let {
                        // Any store other than the Play Store is reported as iOS.
                        val platform = if(it.store == Store.PLAY_STORE) Platform.ANDROID else Platform.IOS
                        // Includes seconds, unlike the minute-precision pattern used elsewhere;
                        // null when the entitlement has no expiration.
                        val duration = it.expirationDateMillis?.toDateTime()?.formatDateTime("MM-dd-yyyy HH:mm:ss")
                        trySend(SubscribeData(it.productIdentifier, platform, duration))
                    } ?: trySend(null)
                }
                // Keeps the flow open after the callback fires; without it callbackFlow fails when
                // the block returns.
                awaitClose()
            }
        }
}
