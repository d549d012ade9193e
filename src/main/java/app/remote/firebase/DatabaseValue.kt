/*
 * The Realtime Database reads and writes that the repositories chain into their flows. The other
 * names under which the code imports them (remote.readDatabase/writeDatabase,
 * database.observeDatabaseValue, app.database.observe) are import aliases of these two.
 */
package app.remote.firebase

import dev.gitlive.firebase.database.DataSnapshot
import dev.gitlive.firebase.database.DatabaseReference
import dev.gitlive.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The snapshots of the node at [path]: its value now, then again on every change. */
fun FirebaseDatabase.observeValue(path: String): Flow<DataSnapshot> = reference(path).valueEvents

/** Writes [value] at this reference, then emits Unit once. */
inline fun <reified T> DatabaseReference.writeValue(value: T): Flow<Unit> = flow {
    setValue(value)
    emit(Unit)
}
