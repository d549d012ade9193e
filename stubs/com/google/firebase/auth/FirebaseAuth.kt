/*
 * Stand-in for the Firebase Android Auth SDK, which this machine can't have: it signs in on this
 * device alone. An anonymous sign-in gives a new local user id; a credential gives the same id each
 * time for the same provider and token. The results are real Play services Tasks.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

class FirebaseAuth private constructor() {
    /** The signed-in user; the gitlive stand-in observes it. */
    val user = MutableStateFlow<FirebaseUser?>(null)

    val currentUser: FirebaseUser? get() = user.value

    fun signInAnonymously(): Task<AuthResult> = signIn(FirebaseUser(this, UUID.randomUUID().toString(), true))

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        signIn(FirebaseUser(this, credential.uid(), false))

    fun signOut() {
        user.value = null
    }

    internal fun signIn(signedIn: FirebaseUser): Task<AuthResult> {
        user.value = signedIn
        return Tasks.forResult(AuthResult(signedIn))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String, val isAnonymous: Boolean) {
    /** The anonymous user keeps its id and now signs in with the credential. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.signIn(FirebaseUser(auth, uid, false))
}

class AuthResult internal constructor(val user: FirebaseUser?)

open class AuthCredential internal constructor(val provider: String, private val token: String?) {
    internal fun uid(): String = UUID.nameUUIDFromBytes("$provider:$token".toByteArray()).toString()
}

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken ?: accessToken)
}

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com", accessToken)
}
