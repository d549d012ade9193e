package ui.common

/** What a button does when it is tapped. */
typealias ActionCallback = () -> Unit
