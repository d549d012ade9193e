package app.core

import android.content.Context
import platform.Platform

/** The game that this build collects; everything keys off [tcg]. */
enum class GameType { ONE_PIECE, POKEMON, LORCANA }

/**
 * Holds the game type for this process. It is lateinit, so getCurrentTcg throws
 * UninitializedPropertyAccessException if it is read before assignment.
 */
lateinit var tcg: GameType

/**
 * Read by isDebugBuild, openUrl, requestReviewFlow, preferences and getDatabaseBuilder, so it must
 * be set before any of them run.
 */
lateinit var context: Context

/**
 * Decided from the package-name suffix, so it reads context and fails if context is unset. It
 * gates logging and the choice of the fake review manager.
 */
val isDebugBuild: Boolean
    get() = applicationId.endsWith(".debug")

/**
 * The package name of the build variant: the debug variant (the build setting app.variant=debug, a
 * system property that the start command passes) adds ".debug" to the manifest's package name.
 */
val applicationId: String
    get() = context.packageName + if (System.getProperty("app.variant") == "debug") ".debug" else ""

/**
 * These stay empty or zero until assigned, and versionLabel and getDeviceInfo print whatever they
 * hold at call time; for example, name "1.2" with code 12 gives "1.2 (12)".
 */
var appVersionName: String = ""
var appVersionCode: Int = 0
var osVersion: String = ""
var deviceModel: String = ""

/** The names under which the code reads the current game. */
object GameState {
    val gameType: GameType get() = tcg
    val currentTcg: GameType get() = tcg
    val currentGame: GameType get() = tcg
    val currentGameType: GameType get() = tcg
    val platform: Platform get() = Platform.ANDROID

    /** Admin mode (the data tools) can be switched on in debug builds only. */
    fun isAdminModeAllowed() = isDebugBuild

    val appVersionName: String get() = app.core.appVersionName
    val appVersionCode: Int get() = app.core.appVersionCode

    fun isDebugBuild() = app.core.isDebugBuild

    fun openUrl(url: String) = app.core.openUrl(url)

    fun openStorePage() = app.core.openStorePage()

    fun versionCode() = appVersionCode
}
