package ui.base

/** Whether the shop button shows its list of shops. */
enum class FabState { Collapsed, Expanded }
