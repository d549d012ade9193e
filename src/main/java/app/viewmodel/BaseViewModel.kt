/*
 * Gives view models a main-thread scope and a pipeline that turns raw data flows into UI states
 * and renders them on a view. asResult wraps each value as a content state, optionally emits a
 * loading state first, and maps failures to an error state. collectFlows then runs each state flow
 * on the given context and writes every state to the view. attach must run before collectFlows and
 * onCleared, because it creates the scope that collection launches in and that clearing cancels.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.cards.util.catchError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ui.state.UiState
import utils.MessageDispatcher

abstract class BaseViewModel(val context: CoroutineContext) : ViewModel() {
    lateinit var scope: CoroutineScope

    open fun attach(view: UiView) {
        scope = CoroutineScope(Dispatchers.Main)
    }

    fun errorMessage(e: Throwable): String =
        e.message ?: "Error"

    /**
     * Wraps every value as content, optionally emits a loading state first
     * and turns failures into an error state.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> Flow<T>.asResult(isRefresh: Boolean = true): Flow<UiState<T>> =
        ResultFlow(this)
            .onStart {
                // Callers pass false to go straight to content without showing a loading state.
                if (isRefresh) {
                    emit(UiState.Loading())
                }
            }
            .catchError { it.asErrorState() } as Flow<UiState<T>>

    /** The values as content states, without a loading state first when isRefresh is false. */
    fun <T> Flow<T>.toUiState(isRefresh: Boolean = true): Flow<UiState<T>> = asResult(isRefresh)

    /** Only the content states. */
    fun Flow<UiState<*>>.onlyContent(): Flow<UiState.Content<*>> = filterIsInstance<UiState.Content<*>>()

    /** The data that the content states hold. */
    @Suppress("UNCHECKED_CAST")
    fun <T> Flow<UiState.Content<*>>.cast(): Flow<T> = map { it.data as T }

    /** Only the values of type T. */
    inline fun <reified T> Flow<*>.filter(): Flow<T> = filterIsInstance<T>()

    private class ResultFlow(private val upstream: Flow<Any?>) : Flow<UiState<*>> {
        override suspend fun collect(collector: FlowCollector<UiState<*>>) {
            upstream.collect(ResultCollector(collector))
        }

        private class ResultCollector(private val downstream: FlowCollector<UiState<*>>) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                downstream.emit(UiState.Content(value))
            }
        }
    }

    /**
     * errorMessage falls back to "Error" when the throwable has no message.
     */
    private fun Throwable.asErrorState(): UiState<*> =
        UiState.Error(errorMessage(this))

    fun collectFlows(view: UiView, vararg flows: Flow<UiState<*>>) {
        flows.forEach { flow ->
            flow
                .flowOn(context)
                .onEach { uiState ->
                    MessageDispatcher.dispatchFirst { "[Render] $uiState" }
                    // This write runs on Dispatchers.Main because launchIn uses scope; flowOn
                    // moves only the upstream work onto context.
                    view.state.value = uiState
                }
                .launchIn(scope)
        }
    }

    public override fun onCleared() {
        // Stops every collection started by collectFlows; because scope is lateinit, this throws
        // if attach never ran.
        scope.cancel()
        super.onCleared()
    }
}
