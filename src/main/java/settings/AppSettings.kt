package settings

import android.content.Context
import android.content.SharedPreferences
import app.core.context

/**
 * The app's key-value settings store, kept in the Android SharedPreferences file "PREFS".
 */
class AppSettings(private val preferences: SharedPreferences) {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()
}

fun createPreferences(): AppSettings = AppSettings(context.getSharedPreferences("PREFS", Context.MODE_PRIVATE))
