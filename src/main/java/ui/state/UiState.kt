/*
 * Sealed set of screen states: loading, error with a message, and content holding any data plus an
 * optional snack message; each toString fixes its own field order.
 */
package ui.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

sealed class UiState<out T> {
    /** Content under the names that the screens use. */
    typealias Success<T> = Content<T>
    typealias Data<T> = Content<T>
    typealias Received<T> = Content<T>
    typealias Message<T> = Content<T>

    data class Loading(
        val default: Boolean = false
    ) : UiState<Nothing>() {
        override fun toString(): String = "UiState.Loading(default=$default)"

        companion object {
            /**
             * loading() sets default to true, unlike the no-argument constructor, which gives
             * false.
             */
            fun loading(): Loading = Loading(default = true)

            fun create(): Loading = Loading()
        }
    }
    
    data class Error(
        val message: String,
        val isLoading: Boolean = false,
        val title: String? = null
    ) : UiState<Nothing>() {
        override fun toString(): String = "UiState.Error(isLoading=$isLoading, message=$message)"

        companion object
    }
    
    data class Content<out T>(
        val data: T,
        val isRefresh: Boolean = false,
        val snackMessage: String? = null
    ) : UiState<T>() {
        override fun toString(): String =
            "UiState.Content(isRefresh=$isRefresh, snackMessage=$snackMessage, data=$data)"

        companion object {
            /**
             * Builds Content, not Error, so the data is kept with the message as snackMessage and
             * isRefresh stays false.
             */
            fun <T> error(data: T, message: String): Content<T> = Content(
                data = data,
                snackMessage = message
            )

            fun <T> of(data: T, snackMessage: String?): Content<T> = Content(data, snackMessage = snackMessage)
        }
    }
}

/** Clears the snack message of the Content that the flow holds, so the snackbar is not shown again. */
@Suppress("UNCHECKED_CAST")
fun dismissMessage(flow: StateFlow<UiState<*>>) {
    val state = flow.value
    if (flow is MutableStateFlow<*> && state is UiState.Content) {
        (flow as MutableStateFlow<UiState<*>>).value = state.copy(snackMessage = null)
    }
}
