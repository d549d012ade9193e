/*
 * Reads feature flags, dates and version thresholds from Firebase Remote Config and exposes each
 * one as a Flow. Every public method wraps its flow in withFallback, so a thrown exception is
 * logged through MessageDispatcher.dispatchSecond and replaced by a default value. fetchConfig
 * pulls and activates fresh values, while the getters only read whatever values are currently
 * active, so their results reflect the last successful activation. The version checks split
 * "major.minor" strings into integer pairs and compare them inside small Flow wrappers, whose
 * collectors turn each fetched string into a Boolean.
 */
package app.collection

import app.cards.util.catchError
import app.remote.api.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import utils.MessageDispatcher
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** The flow, or [fallback]'s value when it fails. */
private fun <T> withFallback(flow: Flow<T>, fallback: (Throwable) -> T): Flow<T> = flow.catchError(fallback)

class RemoteConfigRepository : UserApi {

    // Emits exactly one Boolean: the result of fetchAndActivate, or false if configuring or
    // fetching throws.
    override suspend fun fetchConfig(): Flow<Boolean> = withFallback(
        flow {
            MessageDispatcher.dispatchFirst {
                logFetchStarted()
            }
            Firebase.remoteConfig.apply {
                settings {
                    // A zero minimum interval means every call goes to the server instead of
                    // reusing a cached fetch, and the fetch may take at most three seconds.
                    minimumFetchInterval = 0L.toDuration(DurationUnit.MILLISECONDS)
                    fetchTimeout = 3L.toDuration(DurationUnit.SECONDS)
                }
            }
            val result = Firebase.remoteConfig.fetchAndActivate()
            if (result) {
                MessageDispatcher.dispatchFirst {
                    logFetchSuccess()
                }
            } else {
                MessageDispatcher.dispatchFirst {
                    logFetchError()
                }
            }

            emit(result)
        }
    ) { throwable ->
        MessageDispatcher.dispatchSecond {
            logFetchError(throwable)
        }

        // Any exception thrown inside the flow, including a fetch that exceeds the timeout, ends
        // up here and becomes a single false.
        false // Default to false if fetch fails
    }

    // Emits true when the build version is at or above the "premium_version_enable" version. A
    // missing value or a version that cannot be parsed leads to false.
    override suspend fun isPremiumVersionSupported(buildVersion: String): Flow<Boolean> =
        withFallback(
            PremiumVersionFlow(
                getStringOrNullFlow("premium_version_enable"),
                this,
                buildVersion
            )
        ) {
            false
        }

    // Emits the raw remote string unchanged, and DEFAULT_DATE if the read fails. No date parsing
    // happens here.
    override suspend fun getPriceForceUpdateDate(): Flow<String> {
        return withFallback(
            getStringFlow(
                FIREBASE_REMOTE_MIN_DATE_PRICE_FORCE_UPDATE,
                DEFAULT_DATE
            )
        ) {
            DEFAULT_DATE
        }
    }

    override suspend fun getDatabaseLastUpdate(): Flow<String> {
        return withFallback(
            getStringFlow(
                FIREBASE_REMOTE_MIN_DATE_DATABASE_UPDATE,
                DEFAULT_DATE
            )
        ) {
            DEFAULT_DATE
        }
    }

    override suspend fun isRatingEnabled(): Flow<Boolean> =
        withFallback(
            getBooleanFlow(
                FIREBASE_REMOTE_RATING_ENABLE
            )
        ) {
            false
        }

    // Emits true only when the remote recommended version is strictly newer than the build: "2.4"
    // against "2.3" gives true, and "2.3" against "2.3" gives false.
    override suspend fun isRecommendedUpdate(buildVersion: String): Flow<Boolean> =
        withFallback(
            RecommendedVersionFlow(
                getStringFlow(
                    FIREBASE_REMOTE_RECOMMENDED_VERSION,
                    DEFAULT_VERSION
                ), this, buildVersion
            )
        ) {
            false
        }

    // Uses the same strict comparison, so true means the build is older than the remote minimum,
    // for example minimum "3.0" against build "2.9". If the read fails, "1.0" is compared instead.
    override suspend fun isMinVersionUpdate(buildVersion: String): Flow<Boolean> =
        withFallback(
            MinVersionFlow(
                getStringFlow(
                    FIREBASE_REMOTE_MIN_VERSION,
                    DEFAULT_VERSION
                ), this, buildVersion
            )
        ) {
            false
        }

    // Reads from the active config without fetching and emits a single value. The read is logged
    // before the emit.
    fun getStringFlow(key: String, default: String): Flow<String> = withFallback(
        flow {
            Firebase.remoteConfig
                .getValue(key)
                .asString().also {
                    MessageDispatcher.dispatchFirst {
                        logStringValue(key, it)
                    }
                    emit(it)
                }
        }
    ) { throwable ->
        throwable.logErrorReturnStringDefault(default, key)
    }

    // The success path emits the non-null asString result, so null reaches collectors only through
    // the failure fallback.
    fun getStringOrNullFlow(key: String): Flow<String?> = withFallback(
        flow {
            Firebase.remoteConfig
                .getValue(key)
                .asString().also {
                    MessageDispatcher.dispatchFirst {
                        logStringOrNullValue(key, it)
                    }
                    emit(it)
                }
        }
    ) { throwable ->
        throwable.logStringOrNullError(key)
    }

    // Only the first two dot-separated parts are used, so "2.3.1" gives (2, 3). An input such as
    // "2" throws on destructuring, and non-digits throw NumberFormatException. Callers rely on the
    // surrounding fallback to turn these into false.
    fun parseVersion(version: String): Pair<Int, Int> {
        val cleanVersion =
            if (version.contains("-"))
                // Everything from the first hyphen onward is dropped: "2.3-rc-1" becomes "2.3".
                version.split("-")[0]
            else version

        val (majorStr, minorStr) = cleanVersion.split(".")
        return majorStr.toInt() to minorStr.toInt()
    }

    // Compares numerically, not as text, so "2.10" is greater than "2.9". Equal versions return
    // false.
    fun isVersionGreaterThan(version1: String, version2: String): Boolean {
        val (major1, minor1) = parseVersion(version1)
        val (major2, minor2) = parseVersion(version2)

        return major1 > major2 || (major1 == major2 && minor1 > minor2)
    }

    // A cold flow: each collect re-collects the upstream key flow, so the remote value is read
    // again every time.
    class PremiumVersionFlow(
        private val flow: Flow<String?>,
        private val repository: RemoteConfigRepository,
        private val buildVersion: String
    ) : Flow<Boolean> {

        class PremiumVersionCollector(
            private val collector: FlowCollector<Boolean>,
            private val repository: RemoteConfigRepository,
            private val buildVersion: String
        ) : FlowCollector<String?> {
            /**
             * The comparison is inclusive and equals !isVersionGreaterThan(value, buildVersion).
             * For example, an enable value of "2.3" with build "2.3" or "2.5" gives true, while
             * build "2.1" gives false.
             */
            override suspend fun emit(value: String?) {
                collector.emit(
                    value?.let {
                        val enableVersion = repository.parseVersion(value)
                        val cVersion = repository.parseVersion(buildVersion)
                        enableVersion.first < cVersion.first
                                || (enableVersion.first == cVersion.first && enableVersion.second <= cVersion.second)
                    } ?: false
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                PremiumVersionCollector(
                    collector,
                    repository,
                    buildVersion
                )
            )
        }
    }

    // Maps each emitted recommended version to isVersionGreaterThan(recommended, build).
    class RecommendedVersionFlow(
        private val flow: Flow<String>,
        private val repository: RemoteConfigRepository,
        private val buildVersion: String
    ) : Flow<Boolean> {

        class RecommendedVersionCollector(
            private val collector: FlowCollector<Boolean>,
            private val repository: RemoteConfigRepository,
            private val buildVersion: String
        ) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                collector.emit(
                    repository.isVersionGreaterThan(value, buildVersion)
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                RecommendedVersionCollector(
                    collector,
                    repository,
                    buildVersion
                )
            )
        }
    }

    // Has the same structure as RecommendedVersionFlow. Only the key read upstream differs.
    class MinVersionFlow(
        private val flow: Flow<String>,
        private val repository: RemoteConfigRepository,
        private val buildVersion: String
    ) : Flow<Boolean> {

        class MinVersionCollector(
            private val collector: FlowCollector<Boolean>,
            private val repository: RemoteConfigRepository,
            private val buildVersion: String
        ) : FlowCollector<String> {
            override suspend fun emit(minVersion: String) {
                collector.emit(
                    repository.isVersionGreaterThan(minVersion, buildVersion)
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                MinVersionCollector(
                    collector,
                    repository,
                    buildVersion
                )
            )
        }
    }

    /**
     * Get the boolean value of a remote config key
     *
     * @param key remote config key
     * @param default default value
     *
     * @return flow of boolean value
     */
    fun getBooleanFlow(key: String, default: Boolean = false): Flow<Boolean> =
        withFallback(
            flow {
                // The default is returned only when reading or converting throws. A successful
                // read always emits the value from Firebase.
                Firebase.remoteConfig
                    .getValue(key)
                    .asBoolean().also {
                        MessageDispatcher.dispatchFirst {
                            logBooleanValue(key, it)
                        }
                        emit(it)
                    }
            }
        ) { throwable ->
            throwable.logErrorReturnBooleanDefault(default, key)
        }

    // Logging functions

    private fun Throwable.logErrorReturnStringDefault(default: String, key: String): String {
        // Each Throwable helper logs the failing key together with the exception message, then
        // returns the fallback value so the withFallback lambda can end with this call.
        MessageDispatcher.dispatchSecond {
            logStringError(key, this)
        }

        return default
    }

    private fun Throwable.logStringOrNullError(key: String): String? {
        MessageDispatcher.dispatchSecond {
            logStringOrNullError(key, this)
        }
        // Returning null lets PremiumVersionCollector map a failed read to false.
        return null
    }

    private fun Throwable.logErrorReturnBooleanDefault(default: Boolean, key: String): Boolean {
        MessageDispatcher.dispatchSecond {
            logBooleanError(key, this)
        }

        return default
    }

    // The keys name Remote Config parameters. The two defaults are returned when reads fail, and
    // DEFAULT_VERSION is also fed into version parsing.
    companion object {
        private const val FIREBASE_REMOTE_MIN_DATE_PRICE_FORCE_UPDATE = "price_force_update"
        private const val FIREBASE_REMOTE_MIN_DATE_DATABASE_UPDATE = "database_last_update"
        private const val FIREBASE_REMOTE_RATING_ENABLE = "rating_enable"
        private const val FIREBASE_REMOTE_RECOMMENDED_VERSION = "recommended_version"
        private const val FIREBASE_REMOTE_MIN_VERSION = "min_version"
        private const val DEFAULT_DATE = "01-01-2000 00:00"
        /**
         * Parses to (1, 0). It is newer than a build only if that build's major version is 0, so a
         * failed version read yields false for any build from 1.0 upward.
         */
        private const val DEFAULT_VERSION = "1.0"

        /**
         * These functions only build message text. The dispatcher lambdas return that text and
         * decide nothing themselves.
         */
        private fun logBooleanValue(
            key: String,
            value: Boolean
        ): String = "[FirebaseRemoteConfig] $key = $value"

        private fun logBooleanError(
            key: String,
            throwable: Throwable
        ): String = "[FirebaseRemoteConfig] getBooleanValue error fetch $key: ${throwable.message}"

        private fun logStringValue(
            key: String,
            value: String
        ): String = "[FirebaseRemoteConfig] $key = $value"

        private fun logStringOrNullValue(
            key: String,
            value: String
        ): String = "[FirebaseRemoteConfig] $key = $value"

        private fun logStringError(
            key: String,
            throwable: Throwable
        ): String = "[FirebaseRemoteConfig] getStringValue error fetch $key: ${throwable.message}"

        private fun logStringOrNullError(
            key: String,
            throwable: Throwable
        ): String = "[FirebaseRemoteConfig] getStringValueOrNull error fetch $key: ${throwable.message}"

        private fun logFetchStarted(
        ): String = "[FirebaseRemoteConfig] Run Fetching config"

        private fun logFetchError(
        ): String = "[FirebaseRemoteConfig] Error fetching config"

        private fun logFetchSuccess(
        ): String = "[FirebaseRemoteConfig] Fetching config success"

        /**
         * An overload of the no-argument logFetchError, used when an exception is available so
         * that its message is included.
         */
        private fun logFetchError(
            throwable: Throwable
        ): String = "[FirebaseRemoteConfig] Error fetching config: ${throwable.message}"
    }
}
