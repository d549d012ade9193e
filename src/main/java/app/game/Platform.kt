package app.game

/** The platform the app runs on. */
enum class Platform { ANDROID, IOS }
