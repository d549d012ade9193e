/*
 * Holds process-wide state and Android helpers for the shared app code. The top-level tcg and
 * context must be assigned before most functions here run, because logging, URL opening, the
 * review prompt and the database path all read them. The sign-in composables wrap Firebase
 * anonymous, Google and Facebook login. The Google flow tries Credential Manager first and falls
 * back to the legacy GoogleSignIn activity through an activity-result launcher. The review prompt
 * works in two steps: setReviewActivity stores an action bound to an activity, and
 * showRatingPrompt runs it later.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.room.Room
import androidx.room.RoomDatabase
import app.usecase.Logger
import ui.login.AnonymousSignInButton
import ui.login.FacebookSignInButton
import app.ui.GoogleSignInButton
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import data.persistence.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import settings.AppSettings
import settings.createPreferences

/**
 * Starts as a no-op, so showRatingPrompt does nothing until setReviewActivity replaces it.
 */
private var ratingAction: () -> Unit = {}

/**
 * There is no default value, so reading this in a composition without a provider throws;
 * FacebookSignInNative needs a CallbackManager supplied above it.
 */
val callbackManagerLocal = staticCompositionLocalOf<CallbackManager> {
    error("No CallbackManager provided")
}


// Always false; the debug check is still evaluated.
val isDebugDisabled: Boolean
    get() = isDebugBuild && false

fun getPlatformType() = platform.Platform.ANDROID

fun getDeviceInfo() = "Android $osVersion - $deviceModel"

/**
 * The message lambda runs only in debug builds, so release builds never build the string. An
 * exception thrown while building the string is logged at error level instead of propagating.
 */
fun logDebug(message: () -> String) {
    if (isDebugBuild) {
        try {
            Log.d("LoggerWrapper", message())
        } catch (e: Exception) {
            Log.e("LoggerWrapper", e.message ?: e.toString())
        }
    }
}

/**
 * Uses the same debug gating and exception handling as logDebug, but logs at error level.
 */
fun logError(message: () -> String) {
    if (isDebugBuild) {
        try {
            Log.e("LoggerWrapper", message())
        } catch (e: Exception) {
            Log.e("LoggerWrapper", e.message ?: e.toString())
        }
    }
}

/**
 * The when is exhaustive over GameType, so adding a game type forces a new package id here.
 */
fun packageNameFor(tcg: GameType) = when (tcg) {
    GameType.POKEMON -> "com.example.pkmvintage"
    GameType.LORCANA -> "com.example.lctcg"
    GameType.ONE_PIECE -> "com.example.optcg"
}

fun openStoreListing(tcg: GameType) =
    openUrl("https://play.google.com/store/apps/details?id=${packageNameFor(tcg)}")

/**
 * Uses the current game's package, so tcg must already be set.
 */
fun openStorePage() =
    openUrl("https://play.google.com/store/apps/details?id=${packageNameFor(getCurrentTcg())}")

fun openSubscriptionPage(sku: String) =
    openUrl("https://play.google.com/store/account/subscriptions?sku=${sku}&package=${packageNameFor(getCurrentTcg())}")

/**
 * Starts the view intent from the stored context, which need not be an Activity.
 * FLAG_ACTIVITY_NEW_TASK is what allows startActivity from a non-activity context.
 */
fun openUrl(url: String) {
    val appContext = context
    Intent(Intent.ACTION_VIEW).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data = Uri.parse(url)
        appContext.startActivity(this)
    }
}

/**
 * Passes its arguments straight to the AndroidX Compose BackHandler.
 */
@Composable
fun BackHandler(enabled: Boolean, onBack: () -> Unit) {
    androidx.activity.compose.BackHandler(enabled, onBack)
}

@Composable
fun AnonymousSignInNative(onAuthSuccess: () -> Unit) {
    val scope = rememberCoroutineScope()
    // remember keeps one FirebaseAuth reference across recompositions.
    val auth = remember { FirebaseAuth.getInstance() }

    AnonymousSignInButton(
        onClick = {
            scope.launch {
                try {
                    // signInAnonymously returns a Task at once and the outcome arrives in the
                    // listeners, so the surrounding try only catches errors thrown while starting
                    // the call.
                    auth.signInAnonymously()
                        .addOnSuccessListener { result ->
                            if (result.user?.uid != null) {
                                Logger.debug { "Anonymous User: userId=${result.user?.uid}" }
                                onAuthSuccess()
                            } else {
                                Logger.debug {
                                    "Error occurred while Anonymous signing in => " +
                                        (if (result.user != null) "no uid" else "no user")
                                }
                            }
                        }
                        .addOnFailureListener { exception ->
                            Logger.debug { "Firebase error occurred while Anonymous sign-in: $exception" }
                        }
                } catch (e: Exception) {
                    Logger.debug { "Error occurred while Anonymous sign-in Exception: $e" }
                }
            }
        }
    )
}

@Composable
fun GoogleSignInNative(
    modifier: Modifier = Modifier.width(270.dp),
    onCardSelected: (String) -> Unit = {},
    onAuthSuccess: () -> Unit
) {
    // Shadows the top-level context with the composition's context, which both the credential
    // manager and the legacy sign-in client use.
    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    val googleCredentialManager = remember { CredentialManager.create(context) }
    val auth = remember { FirebaseAuth.getInstance() }

    val contract = ActivityResultContracts.StartActivityForResult()

    // Keyed on the callbacks, so a new onCardSelected or onAuthSuccess yields a fresh lambda. The
    // launcher below calls it with the fallback activity's result.
    val callback: (ActivityResult) -> Unit = remember(auth, onCardSelected, onAuthSuccess) {
        { result ->
            handleGoogleSignInResult(auth, onCardSelected, onAuthSuccess, result)
        }
    }

    val launcher = rememberLauncherForActivityResult(contract, callback)

    // Rebuilt whenever any captured value changes, so a click uses the current launcher and
    // callbacks.
    val onClick: () -> Unit = remember(
        scope, googleCredentialManager, context, auth, launcher, onCardSelected, onAuthSuccess
    ) {
        {
            launchGoogleCredentialFlow(
                scope,
                googleCredentialManager,
                context,
                auth,
                launcher,
                onCardSelected,
                onAuthSuccess
            )
        }
    }

    GoogleSignInButton(
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * Completes the legacy fallback: it reads the account from the returned intent, turns its ID token
 * into a Firebase credential and links it to an anonymous current user or else signs in. Every
 * failure path, including an ApiException from
 * getResult, sends a message string to the callback instead of throwing.
 */
private fun handleGoogleSignInResult(
    auth: FirebaseAuth, callback: (String) -> Unit, onAuthSuccess: () -> Unit,
    result: ActivityResult
) {
    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
    try {
        val account = task.getResult(ApiException::class.java)
        val idToken = account.idToken
        // The ID token is null unless requestIdToken was set in the sign-in options; the options
        // built in launchGoogleCredentialFlow do set it.
        if (idToken != null) {
            // Only the ID token is supplied; the access-token argument is null.
            val firebaseCred = GoogleAuthProvider.getCredential(idToken, null)
            val currentUser = auth.currentUser
            (if (currentUser != null && currentUser.isAnonymous) currentUser.linkWithCredential(firebaseCred)
            else auth.signInWithCredential(firebaseCred))
                .addOnSuccessListener { authResult ->
                    Logger.debug { "Google User (manual fallback): userId=${authResult.user?.uid}" }
                    onAuthSuccess()
                }
                .addOnFailureListener { exception ->
                    val message = "Firebase error with fallback sign-in: $exception"
                    Logger.error { message }
                    callback(message)
                }
        } else {
            val message = "Manual fallback: ID Token is null"
            Logger.error { message }
            callback(message)
        }
    } catch (e: ApiException) {
        val message = "Google Sign-In failed: $e"
        Logger.error { message }
        callback(message)
    }
}

/**
 * getCredential is a suspend call that shows the system account picker, so the work runs in the
 * given scope. If the current user is anonymous, the Google credential is linked to that user so
 * its uid is kept; otherwise a normal sign-in happens. Errors reach onCardSelected as a message
 * string.
 */
private fun launchGoogleCredentialFlow(
    scope: CoroutineScope,
    googleCredentialManager: CredentialManager,
    context: Context,
    auth: FirebaseAuth,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onCardSelected: (String) -> Unit,
    onAuthSuccess: () -> Unit
) {
    scope.launch {
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(FeatureFlags.googleWebClientId())
            .build()

        val credentialRequest = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()

        try {
            val credential = googleCredentialManager.getCredential(context, credentialRequest).credential
            // Google ID tokens arrive as a CustomCredential. Any other credential class or type
            // string is ignored, and no callback runs.
            val customCredential = credential as? CustomCredential

            if (customCredential != null &&
                customCredential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.data)
                val idToken = googleIdTokenCredential.idToken

                val firebaseCred = GoogleAuthProvider.getCredential(idToken, null)
                val currentUser = auth.currentUser
                if (currentUser != null && currentUser.isAnonymous) {
                    currentUser.linkWithCredential(firebaseCred)
                        .addOnSuccessListener { result ->
                            Logger.debug { "Linked anonymous account to Google: userId=${result.user?.uid}" }
                            onAuthSuccess()
                        }
                        .addOnFailureListener { exception ->
                            val message = "Error linking anonymous account: $exception"
                            Logger.error { message }
                            onCardSelected(message)
                        }
                } else {
                    auth.signInWithCredential(firebaseCred)
                        .addOnSuccessListener { result ->
                            if (result.user?.uid != null) {
                                Logger.debug { "Google User: userId=${result.user?.uid}" }
                                onAuthSuccess()
                            } else {
                                val message = "Error occurred while Google signing in => " +
                                    (if (result.user != null) "no uid" else "no user")
                                Logger.error { message }
                                onCardSelected(message)
                            }
                        }
                        .addOnFailureListener { e: Exception ->
                            val message = "Firebase error occurred while Google sign-in: $e"
                            Logger.error { message }
                            onCardSelected(message)
                        }
                }
            }
        } catch (e: NoCredentialException) {
            Logger.debug { "Error occurred while Google sign-in NoCredentialException: $e" }
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(FeatureFlags.googleWebClientId())
                .requestEmail()
                .build()

            val client = GoogleSignIn.getClient(context, gso)
            val signInIntent = client.signInIntent

            launcher.launch(signInIntent)
        } catch (e: GetCredentialException) {
            val message = "Error occurred while Google sign-in GetCredentialException: $e"
            Logger.error { message }
            onCardSelected(message)
        }
    }
}

/**
 * The stored lambda keeps this activity until the next call replaces it.
 */
fun setReviewActivity(activity: Activity) {
    ratingAction = { requestReviewFlow(activity) }
}

fun showRatingPrompt() {
    Logger.debug { "[Rating] Show rating prompt Android" }
    ratingAction()
}

/**
 * Debug builds use FakeReviewManager, which simulates the flow without the real dialog; release
 * builds use the Play review manager. This first step requests a ReviewInfo, and
 * onReviewFlowComplete then launches the dialog with it.
 */
private fun requestReviewFlow(activity: Activity) {
    Logger.debug { "[Rating] showRatingDialog" }
    val reviewManager = if (isDebugBuild) FakeReviewManager(context) else ReviewManagerFactory.create(context)
    reviewManager.requestReviewFlow()
        .addOnCompleteListener { request ->
            onReviewFlowComplete(reviewManager, activity, request)
        }
}

private fun onReviewFlowComplete(reviewManager: ReviewManager, activity: Activity, request: Task<ReviewInfo>) {
    // A failed request is only logged; if the exception or its message is null, the log shows
    // "null".
    if (request.isSuccessful) {
        val reviewInfo = request.result
        Logger.debug { "[Rating] task.isSuccessful reviewInfo=$reviewInfo" }
        // Play decides whether the dialog is actually shown, and completion does not reveal
        // whether the user rated.
        val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
        flow.addOnCompleteListener { onLaunchReviewComplete(it) }
    } else {
        val rejected = request.exception
        val message = rejected?.message
        Logger.debug { "[Rating] Error=$message" }
    }
}

private fun onLaunchReviewComplete(task: Task<Void>) {
    Logger.debug { "[Rating] addOnCompleteListener" }
}

@Composable
fun FacebookSignInNative(
    modifier: Modifier = Modifier.width(270.dp),
    onAuthSuccess: () -> Unit,
) {
    val activity = LocalActivity.current
    val scope = rememberCoroutineScope()
    val auth = remember { FirebaseAuth.getInstance() }

    val callbackManager = callbackManagerLocal.current

    // Keyed on Unit, so the callback is registered once when the composable enters the composition
    // and keeps the first onAuthSuccess for as long as it stays. The returned handle runs when the
    // composable leaves.
    DisposableEffect(Unit) {
        val propLoginManager = LoginManager.getInstance()
        propLoginManager.registerCallback(callbackManager, FacebookAuthListener(auth, onAuthSuccess))

        FacebookLogoutHandle(propLoginManager, callbackManager)
    }

    val onLaunchFacebookLogin: () -> Unit = remember(scope, activity) {
        {
            scope.launch {
                // When there is no current activity, the click does nothing.
                activity?.let { localActivity ->
                    try {
                        val propLoginManager = LoginManager.getInstance()
                        // The login result arrives later through the callback registered above,
                        // not through this call.
                        propLoginManager.logInWithReadPermissions(
                            localActivity,
                            listOf("public_profile"),
                        )
                    } catch (e: Exception) {
                        Logger.debug { "Facebook logInWithReadPermissions error: $e" }
                    }
                }
            }
        }
    }

    FacebookSignInButton(
        modifier = modifier,
        onClick = onLaunchFacebookLogin,
    )
}

val preferences: AppSettings
    get() = createPreferences()

/**
 * Signs out of Firebase only; the Google and Facebook SDK sessions are not touched here.
 */
fun signOutFirebase() {
    FirebaseAuth.getInstance().signOut()
}

fun versionLabel(): String = buildString {
    append(appVersionName)
    append(" (")
    append(appVersionCode)
    append(")")
}
