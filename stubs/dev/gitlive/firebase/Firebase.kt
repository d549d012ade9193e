/*
 * Stand-in for the gitlive Firebase SDK (dev.gitlive.firebase), which this machine can't have: the
 * entry object that the database, firestore, storage and remoteconfig stand-ins hang off. Each of
 * them does the real work on local data and holds only the members that the app calls.
 */
package dev.gitlive.firebase

import kotlinx.serialization.json.Json

object Firebase

/** How the stand-ins turn app values into stored JSON and back. */
val firebaseJson = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }
