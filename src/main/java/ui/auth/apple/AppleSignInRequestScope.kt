package ui.auth.apple

import com.mmk.kmpauth.core.UiContainerScope
import dev.gitlive.firebase.auth.FirebaseUser

/** What the Apple sign-in asks the user to share. */
enum class AppleSignInRequestScope { Email, FullName }

/** The signed-in user, or why the sign-in failed. */
typealias AppleSignInResponse = Result<FirebaseUser?>

/** Lets the button inside the container start the sign-in (onClick). */
typealias AppleButtonScope = UiContainerScope
