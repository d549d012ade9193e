package app.config

/** The Storage bucket of the app's files; the setting firebase.storage.bucket (a system property) names it. */
fun storageBucket(): String = System.getProperty("firebase.storage.bucket", "tcg-app")
