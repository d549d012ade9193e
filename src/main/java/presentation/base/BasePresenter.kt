package presentation.base

import app.viewmodel.BaseViewModel
import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ui.state.UiState
import kotlin.coroutines.CoroutineContext

/** A view model bound to its view V: its flows of results are rendered on the view (see BaseViewModel). */
abstract class BasePresenter<V : UiView>(context: CoroutineContext) : BaseViewModel(context) {
    private lateinit var view: V

    open fun bindView(view: V) {
        this.view = view
        attach(view)
    }

    /** Each value as content, a failure as an error; isRefresh puts a loading state first. */
    fun launchFlow(flow: Flow<Any?>, isRefresh: Boolean = true): Flow<UiState<*>> = flow.asResult(isRefresh)

    fun launchViewFlows(view: V, vararg flows: Flow<UiState<*>>) = collectFlows(view, *flows)

    /** Runs the flow now, each value rendered on the bound view (isRefresh puts a loading state first); what it returns is empty. */
    fun <T> Flow<T>.doLaunchFlow(isRefresh: Boolean = true): Flow<T> {
        collectFlows(view, launchFlow(this, isRefresh))
        return emptyFlow()
    }

    /** Runs the view's flows while it is bound. */
    fun observeAll(view: V, vararg flows: Flow<*>) = flows.forEach { it.flowOn(context).launchIn(scope) }
}

/** The data of the content states that are a T. */
inline fun <reified T> Flow<UiState<*>>.filterData(): Flow<T> =
    filterIsInstance<UiState.Content<*>>().map { it.data }.filterIsInstance<T>()

/** The intents that are an I, each with the data shown when it was made, when that is an S. */
inline fun <reified S, reified I> Flow<Pair<Any?, Any?>>.withState(): Flow<Pair<S, I>> =
    filter { (state, intent) -> state is S && intent is I }.map { (state, intent) -> state as S to intent as I }
