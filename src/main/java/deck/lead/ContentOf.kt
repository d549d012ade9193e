package deck.lead

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import ui.state.UiState

/** The data of the content states that holds a T. */
inline fun <reified T> Flow<UiState<*>>.contentOf(): Flow<T> =
    filterIsInstance<UiState.Content<*>>().map { it.data }.filterIsInstance<T>()
