/*
 * Pairs each filter the view emits with the admin-mode flag, passing the combined stream to the
 * base class.
 */
package app.filtersearch

import app.settings.GetRepositoryEntityUseCase
import app.viewmodel.BaseViewModel
import domain.model.FilterSearch
import kotlinx.coroutines.flow.flatMapLatest
import kotlin.coroutines.CoroutineContext

class FilterSearchPresenter(
    private val getIsAdminModeEnable: GetRepositoryEntityUseCase,
    coroutineContext: CoroutineContext
) : BaseViewModel(coroutineContext) {

    fun bindView(view: FilterSearchView) {
        super.attach(view)
        // flatMapLatest cancels the running search whenever uiState or filterSearch emits again,
        // so only the newest filter stays live.
        collectFlows(
            view,
            view.uiState.flatMapLatest { view.filterSearch.flatMapLatest(::search) }
        )
    }

    private suspend fun search(filterSearch: FilterSearch) =
        FilterSearchFlow(
            flow = getIsAdminModeEnable(Unit),
            filterSearch = filterSearch
        ).asResult()
}
