/*
 * Fetches the Play install referrer and passes Facebook-origin values to a caller. requestReferrer
 * checks a boolean in the Facebook SDK's shared preferences; if it is unset, fetchReferrer opens
 * an InstallReferrerClient whose listener reads the referrer, filters it, calls back and stores
 * the flag. The flag is stored only after an OK or FEATURE_NOT_SUPPORTED setup result, so other
 * outcomes let a later request try again.
 */
package app.referrer

import android.content.Context
import android.os.RemoteException
import app.guard.ExceptionGuard
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.FacebookSdk

object ReferrerTracker {

    interface ReferrerCallback {
        fun onReferrerReceived(referrer: String)
    }

    @JvmStatic
    fun requestReferrer(callback: ReferrerCallback) {
        if (!isReferrerUpdated()) {
            fetchReferrer(callback)
        }
    }

    /**
     * Reads the same file and key that markReferrerUpdated writes; a missing key counts as not yet
     * fetched.
     */
    private fun isReferrerUpdated(): Boolean {
        val context = FacebookSdk.getApplicationContext()
        val prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences",
            Context.MODE_PRIVATE)
        return prefs.getBoolean("is_referrer_updated", false)
    }

    private fun markReferrerUpdated() {
        val context = FacebookSdk.getApplicationContext()
        val prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences",
            Context.MODE_PRIVATE)
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putBoolean("is_referrer_updated", true).apply()
    }

    private fun fetchReferrer(callback: ReferrerCallback) {
        val context = FacebookSdk.getApplicationContext()
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        // Exceptions from startConnection are dropped, leaving the flag unset so the next request
        // retries.
        try {
            referrerClient.startConnection(InstallReferrerListener(referrerClient, callback))
        } catch (e: Exception) {
        }
    }

    internal class InstallReferrerListener(
        private val referrerClient: InstallReferrerClient,
        private val callback: ReferrerCallback,
    ) : InstallReferrerStateListener {

        /**
         * Disconnects are ignored; no reconnect is attempted.
         */
        override fun onInstallReferrerServiceDisconnected() {}

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // Returns without work when ExceptionGuard.isDisabled(this) is true, leaving the flag
            // unset.
            if (ExceptionGuard.isDisabled(this)) return
            try {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // A RemoteException releases the client and returns before the flag is
                        // set, leaving the lookup to be retried later.
                        val response = try {
                            referrerClient.installReferrer
                        } catch (e: RemoteException) {
                            try {
                                referrerClient.endConnection()
                            } catch (e: Exception) {
                            }
                            return
                        }
                        val referrer = response.installReferrer
                        // Only referrers coming from Facebook are passed on
                        if (referrer != null && (referrer.startsWith("fb") || referrer.startsWith("facebook"))) {
                            callback.onReferrerReceived(referrer)
                        }
                        // Set even for a null or non-Facebook referrer: "utm_source=google-play"
                        // skips the callback but still stops future lookups.
                        markReferrerUpdated()
                    }
                    // The device offers no referrer service, so further tries are stopped; other
                    // codes such as SERVICE_UNAVAILABLE store nothing and are retried later.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> markReferrerUpdated()
                }
                // Reached for every result except the RemoteException path, which already ended
                // the connection.
                try {
                    referrerClient.endConnection()
                } catch (e: Exception) {
                }
            } catch (t: Throwable) {
                // Any Throwable from the body, including one thrown by the callback, goes to
                // ExceptionGuard.handleThrowable and is not rethrown.
                ExceptionGuard.handleThrowable(t, this)
            }
        }
    }
}
