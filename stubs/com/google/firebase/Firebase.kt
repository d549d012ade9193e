/* Stand-in for the Firebase Android SDK's entry object (com.google.firebase.Firebase); see analytics. */
package com.google.firebase

object Firebase
