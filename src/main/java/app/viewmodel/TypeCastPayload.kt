package app.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import ui.state.UiState

/** The data of the content states that is a T. */
inline fun <reified T> Flow<UiState<*>>.typeCastPayload(): Flow<T> =
    filterIsInstance<UiState.Content<*>>().map { it.data }.filterIsInstance<T>()
