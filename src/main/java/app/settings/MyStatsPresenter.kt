/*
 * Drives the my stats screen: the stats that GetStatsUseCase computes, rendered on the view as
 * they change.
 */
package app.settings

import app.viewmodel.BaseViewModel
import app.viewmodel.UiView
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.CoroutineContext

class MyStatsPresenter(
    private val getStats: GetStatsUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun bindView(view: UiView) {
        super.attach(view)
        collectFlows(view, flow { emitAll(getStats(false)) }.asResult())
    }
}
