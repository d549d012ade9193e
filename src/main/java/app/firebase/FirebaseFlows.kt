/*
 * Flows over the Firebase Realtime Database and Cloud Firestore for the user-data sync. A list
 * written with writeAll into a new document of the collection "decks" of user/<uid> is stored as
 * the field "decks" of user/<uid>, which is where the import reads it back.
 */
package app.firebase

import dev.gitlive.firebase.database.DataSnapshot
import dev.gitlive.firebase.database.DatabaseReference
import dev.gitlive.firebase.database.FirebaseDatabase
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The value at the path, again each time it changes. */
fun FirebaseDatabase.snapshotFlow(path: String): Flow<DataSnapshot> = reference(path).valueEvents

/** Writes the value at the reference, then emits once. */
inline fun <reified T> uploadCollections(reference: DatabaseReference, value: T): Flow<Unit> = flow {
    reference.setValue(value)
    emit(Unit)
}

/** The document at the path, again each time it changes. */
fun FirebaseFirestore.observeDocument(path: String): Flow<DocumentSnapshot> = document(path).snapshots

/** Writes the items as the field, named after this document's collection, of the document above it. */
inline fun <reified T> DocumentReference.writeAll(items: List<T>): Flow<Unit> = flow {
    parent.parent?.set(mapOf(parent.id to items), merge = true)
    emit(Unit)
}
