/*
 * Stand-in for the gitlive Firebase Auth: it reads the sign-in state of the Firebase Android Auth
 * stand-in (com.google.firebase.auth), as the real library wraps the Android SDK.
 */
package dev.gitlive.firebase.auth

import dev.gitlive.firebase.Firebase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.google.firebase.auth.FirebaseAuth as AndroidFirebaseAuth

val Firebase.auth: FirebaseAuth get() = FirebaseAuth(AndroidFirebaseAuth.getInstance())

class FirebaseAuth internal constructor(private val android: AndroidFirebaseAuth) {
    val currentUser: FirebaseUser? get() = android.currentUser?.let { FirebaseUser(it.uid, it.isAnonymous) }

    val authStateChanged: Flow<FirebaseUser?> get() = android.user.map { it?.let { user -> FirebaseUser(user.uid, user.isAnonymous) } }

    suspend fun signOut() = android.signOut()
}

data class FirebaseUser(val uid: String, val isAnonymous: Boolean)

/** A sign-in provider such as "apple.com", with the scopes that it asks for. */
class OAuthProvider(val provider: String, val scopes: List<String> = emptyList())
