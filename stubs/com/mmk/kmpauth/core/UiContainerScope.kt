/*
 * Stand-in for KMPAuth (sign-in buttons for Compose), which the registry here doesn't serve.
 */
package com.mmk.kmpauth.core

/** Given to the content of a sign-in container: its button calls onClick to sign in. */
interface UiContainerScope {
    fun onClick()
}
