/*
 * Sealed set of screen states: loading, error with a message, and content holding any data plus an
 * optional snack message; each toString fixes its own field order.
 */
package ui.state

sealed class UiState {
    data class Loading(
        val default: Boolean = false
    ) : UiState() {
        override fun toString(): String = "UiState.Loading(default=$default)"

        companion object {
            /**
             * loading() sets default to true, unlike the no-argument constructor, which gives
             * false.
             */
            fun loading(): Loading = Loading(default = true)
        }
    }
    
    data class Error(
        val message: String,
        val isLoading: Boolean = false
    ) : UiState() {
        override fun toString(): String = "UiState.Error(isLoading=$isLoading, message=$message)"

        companion object
    }
    
    data class Content(
        val data: Any?,
        val isRefresh: Boolean = false,
        val snackMessage: String? = null
    ) : UiState() {
        override fun toString(): String =
            "UiState.Content(isRefresh=$isRefresh, snackMessage=$snackMessage, data=$data)"

        companion object {
            /**
             * Builds Content, not Error, so the data is kept with the message as snackMessage and
             * isRefresh stays false.
             */
            fun error(data: Any?, message: String): Content = Content(
                data = data,
                snackMessage = message
            )
        }
    }
}
