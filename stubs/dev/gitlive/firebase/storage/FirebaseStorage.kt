/*
 * Stand-in for the gitlive Firebase Storage: a bucket is a folder served over HTTP by the app's
 * local file host (stubs/server). The setting firebase.storage.url (a system property) names that
 * host's base URL; a file's download URL is <base>/<bucket>/<path>.
 */
package dev.gitlive.firebase.storage

import dev.gitlive.firebase.Firebase

fun Firebase.storage(url: String): FirebaseStorage = FirebaseStorage(url.removePrefix("gs://").trim('/'))

class FirebaseStorage internal constructor(private val bucket: String) {
    val reference: StorageReference get() = StorageReference(bucket, "")

    fun reference(location: String): StorageReference = StorageReference(bucket, location.trim('/'))
}

class StorageReference internal constructor(private val bucket: String, val path: String) {
    val name: String get() = path.substringAfterLast('/')

    fun child(path: String): StorageReference =
        StorageReference(bucket, listOf(this.path, path.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    suspend fun getDownloadUrl(): String =
        "${System.getProperty("firebase.storage.url", "http://127.0.0.1:8765/storage").trimEnd('/')}/$bucket/$path"
}
