package platform

import app.core.GameState

/** The platform this build runs on. */
fun currentPlatform(): Platform = GameState.platform

/** Billing is set up on Android, so the purchase setup is never skipped there. */
fun isPurchaseSetupSkipped(): Boolean = false
