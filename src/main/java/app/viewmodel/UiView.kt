package app.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import ui.state.UiState

/** A screen that a presenter renders into: collectFlows writes each state to [state]. */
interface UiView {
    val state: MutableStateFlow<UiState<*>>
}
