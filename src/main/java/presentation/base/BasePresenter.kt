package presentation.base

import app.viewmodel.BaseViewModel
import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import ui.state.UiState
import kotlin.coroutines.CoroutineContext

/** A view model bound to its view V: its flows of results are rendered on the view (see BaseViewModel). */
abstract class BasePresenter<V : UiView>(context: CoroutineContext) : BaseViewModel(context) {
    open fun bindView(view: V) = attach(view)

    /** Each value as content, a failure as an error; isRefresh puts a loading state first. */
    fun launchFlow(flow: Flow<Any?>, isRefresh: Boolean = true): Flow<UiState<*>> = flow.asResult(isRefresh)

    fun launchViewFlows(view: V, vararg flows: Flow<UiState<*>>) = collectFlows(view, *flows)
}

/** The data of the content states that are a T. */
inline fun <reified T> Flow<UiState<*>>.filterData(): Flow<T> =
    filterIsInstance<UiState.Content<*>>().map { it.data }.filterIsInstance<T>()
