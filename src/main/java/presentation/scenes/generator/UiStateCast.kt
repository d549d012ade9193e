package presentation.scenes.generator

import ui.state.UiState

/** The content's data as a [T], or null when it holds something else. */
internal inline fun <reified T> UiState.Content<*>.cast(): T? = data as? T
