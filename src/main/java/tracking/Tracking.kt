package tracking

import dev.gitlive.firebase.analytics.FirebaseAnalytics

/** Logs a screen or action as an analytics event of that name. */
fun FirebaseAnalytics.track(name: String) = logEvent(name)
