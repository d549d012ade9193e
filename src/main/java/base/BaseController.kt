package base

import app.viewmodel.BaseViewModel
import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow
import ui.state.UiState
import kotlin.coroutines.CoroutineContext

/** A view model that renders a flow of results on its view (see BaseViewModel.asResult). */
abstract class BaseController(context: CoroutineContext) : BaseViewModel(context) {
    /** Each value as content, a failure as an error; isRefresh puts a loading state first. */
    fun collectFlow(flow: Flow<Any?>, isRefresh: Boolean): Flow<UiState<*>> = flow.asResult(isRefresh)

    fun bind(view: UiView, flow: Flow<UiState<*>>) = collectFlows(view, flow)
}
