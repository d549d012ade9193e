/*
 * Stand-in for the gitlive Firebase Remote Config: it answers from set values. fetchAndActivate
 * reads them from the JSON object file that the setting firebase.remoteconfig.file (a system
 * property) names, if any; setDefaults gives the values of keys that the file lacks.
 */
package dev.gitlive.firebase.remoteconfig

import dev.gitlive.firebase.Firebase
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import java.io.File
import kotlin.time.Duration

val Firebase.remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.instance

class FirebaseRemoteConfig private constructor() {
    private var defaults = mapOf<String, String>()
    private var active = mapOf<String, String>()

    suspend fun settings(init: FirebaseRemoteConfigSettings.() -> Unit) {
        FirebaseRemoteConfigSettings().init()
    }

    suspend fun setDefaults(vararg defaults: Pair<String, Any?>) {
        this.defaults = defaults.associate { it.first to it.second.toString() }
    }

    /** True when values were read. */
    suspend fun fetchAndActivate(): Boolean {
        val file = System.getProperty("firebase.remoteconfig.file")?.let { File(it) }?.takeIf { it.isFile } ?: return false
        active = Json.parseToJsonElement(file.readText()).jsonObject.mapValues { (it.value as JsonPrimitive).content }
        return true
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: defaults[key] ?: "")

    operator fun get(key: String): FirebaseRemoteConfigValue = getValue(key)

    companion object {
        internal val instance = FirebaseRemoteConfig()
    }
}

class FirebaseRemoteConfigSettings(var fetchTimeout: Duration = Duration.ZERO, var minimumFetchInterval: Duration = Duration.ZERO)

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value

    fun asBoolean(): Boolean = value.toBoolean()

    fun asLong(): Long = value.toLongOrNull() ?: 0L
}
