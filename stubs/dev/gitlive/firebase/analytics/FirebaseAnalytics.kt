/*
 * Stand-in for the gitlive Firebase Analytics: it logs into the Firebase Analytics (Android SDK)
 * stand-in, as the real library wraps the Android SDK.
 */
package dev.gitlive.firebase.analytics

import android.os.Bundle
import dev.gitlive.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics as AndroidFirebaseAnalytics
import com.google.firebase.analytics.analytics as androidAnalytics

val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics(com.google.firebase.Firebase.androidAnalytics)

class FirebaseAnalytics internal constructor(private val android: AndroidFirebaseAnalytics) {
    fun logEvent(name: String, parameters: Map<String, Any>? = null) =
        android.logEvent(name, parameters?.let { map -> Bundle().apply { map.forEach { (k, v) -> putString(k, v.toString()) } } })
}
