package app.storage

import android.content.Context
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.storage.StorageReference
import dev.gitlive.firebase.storage.storage

/**
 * A place in a Firebase Storage bucket.
 */
class StorageProvider private constructor(private val reference: StorageReference) {

    fun child(path: String) = StorageProvider(reference.child(path))

    /** The download URL of the file, which the HTTP client then reads. */
    suspend fun getContent(): String = reference.getDownloadUrl()

    companion object {
        /** The root of the bucket named by url ("gs://<bucket>"). */
        fun getInstance(context: Context, url: String) = StorageProvider(Firebase.storage(url).reference)
    }
}
