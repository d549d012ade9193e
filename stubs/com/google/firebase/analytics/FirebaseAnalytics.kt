/*
 * Stand-in for Firebase Analytics (Android SDK), which this machine can't have: it keeps, in
 * memory, the events logged while collection is enabled and the consent last given.
 */
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics.instance

class FirebaseAnalytics private constructor() {
    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    var collectionEnabled = true
        private set

    /**
     * Public here so that logged events can be read back; the SDK sends events away and offers no
     * such list.
     */
    val events = mutableListOf<Pair<String, Bundle?>>()

    val consent = mutableMapOf<ConsentType, ConsentStatus>()

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        consent.putAll(consentSettings)
    }

    fun logEvent(name: String, params: Bundle?) {
        if (collectionEnabled) events += name to params
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}

class ConsentBuilder {
    var adStorage: FirebaseAnalytics.ConsentStatus? = null
    var analyticsStorage: FirebaseAnalytics.ConsentStatus? = null
    var adUserData: FirebaseAnalytics.ConsentStatus? = null
    var adPersonalization: FirebaseAnalytics.ConsentStatus? = null
}

fun FirebaseAnalytics.setConsent(block: ConsentBuilder.() -> Unit) {
    val builder = ConsentBuilder().apply(block)
    setConsent(
        listOfNotNull(
            builder.adStorage?.let { FirebaseAnalytics.ConsentType.AD_STORAGE to it },
            builder.analyticsStorage?.let { FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to it },
            builder.adUserData?.let { FirebaseAnalytics.ConsentType.AD_USER_DATA to it },
            builder.adPersonalization?.let { FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to it },
        ).toMap()
    )
}
