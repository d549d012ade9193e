/*
 * Stand-in for the gitlive Cloud Firestore: documents kept in memory for the process, each a JSON
 * object under its path. What is written is kept and served back, and every listener of a document
 * gets it again when it changes.
 */
package dev.gitlive.firebase.firestore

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
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import java.util.UUID

val Firebase.firestore: FirebaseFirestore get() = FirebaseFirestore.instance

class FirebaseFirestore private constructor() {
    internal val documents = MutableStateFlow<Map<String, JsonObject>>(emptyMap())

    /**
     * Any path is accepted here; Firestore rejects a document path with an odd number of segments.
     */
    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath.trim('/'))

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    companion object {
        internal val instance = FirebaseFirestore()
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    /** A new document with a generated id. */
    val document: DocumentReference get() = document(UUID.randomUUID().toString())

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    val parent: DocumentReference? get() = path.substringBeforeLast('/', "").takeIf { it.isNotEmpty() }?.let { firestore.document(it) }
}

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = firestore.collection(path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    val snapshots: Flow<DocumentSnapshot>
        get() = firestore.documents.map { it[path] }.distinctUntilChanged().map { DocumentSnapshot(this, it) }

    suspend fun get(): DocumentSnapshot = snapshots.first()

    /** Writes the fields of [data]; with merge, the fields it lacks keep their values. */
    suspend inline fun <reified T> set(data: T, merge: Boolean = false) =
        setJson(firebaseJson.encodeToJsonElement(serializer<T>(), data).jsonObject, merge)

    fun setJson(data: JsonObject, merge: Boolean) = synchronized(firestore) {
        val old = firestore.documents.value[path]
        // Merge here is shallow: a nested object in data replaces the stored one whole, where
        // Firestore's merge keeps the nested fields that data lacks.
        firestore.documents.value += path to if (merge && old != null) JsonObject(old + data) else data
    }

    suspend fun delete() = synchronized(firestore) { firestore.documents.value -= path }
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, val json: JsonObject?) {
    val id: String get() = reference.id

    val exists: Boolean get() = json != null

    inline fun <reified T> get(field: String): T = firebaseJson.decodeFromJsonElement(serializer<T>(), json?.get(field) ?: JsonNull)

    inline fun <reified T> data(): T = firebaseJson.decodeFromJsonElement(serializer<T>(), json ?: JsonNull as JsonElement)
}
