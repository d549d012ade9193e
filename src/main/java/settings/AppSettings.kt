package settings

import app.core.context
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

/** The app's key-value settings store. */
typealias AppSettings = Settings

/** The settings kept in the Android SharedPreferences file "PREFS". */
fun createPreferences(): AppSettings = SharedPreferencesSettings.Factory(context).create("PREFS")
