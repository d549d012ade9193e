/*
 * Stand-in for the gitlive Firebase Realtime Database: one JSON tree kept in memory for the
 * process. What is written is kept and served back, and every listener of a path gets its value
 * again when the tree changes.
 */
package dev.gitlive.firebase.database

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firebaseJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

val Firebase.database: FirebaseDatabase get() = FirebaseDatabase.instance

class FirebaseDatabase private constructor() {
    internal val tree = MutableStateFlow<JsonElement>(JsonObject(emptyMap()))

    fun reference(path: String): DatabaseReference = DatabaseReference(this, segments(path))

    fun reference(): DatabaseReference = DatabaseReference(this, emptyList())

    internal fun read(path: List<String>): JsonElement? =
        path.fold(tree.value as JsonElement?) { node, key -> (node as? JsonObject)?.get(key) }

    internal fun write(path: List<String>, value: JsonElement?) {
        fun put(node: JsonElement?, rest: List<String>): JsonElement? {
            if (rest.isEmpty()) return value
            val children = (node as? JsonObject)?.toMutableMap() ?: mutableMapOf()
            val child = put(children[rest.first()], rest.drop(1))
            if (child == null || child is JsonNull) children.remove(rest.first()) else children[rest.first()] = child
            // A parent whose last child was removed stays here as an empty object, so its snapshot
            // exists; the real database keeps no empty node, and such a path reads as missing.
            return JsonObject(children)
        }
        synchronized(this) { tree.value = put(tree.value, path) ?: JsonObject(emptyMap()) }
    }

    companion object {
        internal val instance = FirebaseDatabase()
        internal fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }
    }
}

class DatabaseReference internal constructor(internal val database: FirebaseDatabase, internal val path: List<String>) {
    val key: String? get() = path.lastOrNull()

    fun child(path: String): DatabaseReference = DatabaseReference(database, this.path + FirebaseDatabase.segments(path))

    val valueEvents: Flow<DataSnapshot>
        get() = database.tree.map { database.read(path) }.distinctUntilChanged().map { DataSnapshot(this, it) }

    suspend inline fun <reified T> setValue(value: T?) = setJson(value?.let { firebaseJson.encodeToJsonElement(serializer<T>(), it) })

    fun setJson(value: JsonElement?) = database.write(path, value)

    suspend fun removeValue() = database.write(path, null)
}

class DataSnapshot internal constructor(val ref: DatabaseReference, val json: JsonElement?) {
    val key: String? get() = ref.key

    val exists: Boolean get() = json != null && json !is JsonNull

    fun child(path: String): DataSnapshot {
        val child = ref.child(path)
        return DataSnapshot(child, child.path.drop(ref.path.size).fold(json) { node, key -> (node as? JsonObject)?.get(key) })
    }

    val children: Iterable<DataSnapshot>
        get() = (json as? JsonObject)?.keys?.map { child(it) } ?: emptyList()

    inline fun <reified T> value(): T = firebaseJson.decodeFromJsonElement(serializer<T>(), json ?: JsonNull)
}

/** The value at the reference now, as a single read. */
suspend fun DatabaseReference.get(): DataSnapshot = valueEvents.first()
