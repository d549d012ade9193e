package components

/** Whether the settings show the second One Piece link; this build has no page for it. */
fun shouldShowExtraLink(): Boolean = false
