/*
 * Drives the series screen by turning the view's load, category-selection and view-toggle intents
 * into flows of StateLoader<SeriesData> and passing all three to view.collect. A load intent
 * builds the full model from the cached categories plus four repository flows. The other two
 * intents need a content state to exist first, because they read the latest SeriesData from the
 * view's state flow and derive a new model from it. flatMapLatest and transformLatest make a newer
 * intent or state cancel the work started for the older one.
 */
package presentation.scenes.series

import app.cards.util.zipWith4
import app.category.GetCacheCategoriesUseCase
import app.serie.GetFilteredSeriesUseCase
import app.serie.GetFilteredSeriesUseCase.SeriesFilterParam
import app.settings.GetRepositoryByStringUseCase
import app.settings.GetRepositoryFlagUseCase
import app.settings.GetRepositoryListUseCase
import app.settings.SaveSessionFlagUseCase
import app.viewmodel.BaseViewModel
import presentation.base.filterData
import ui.state.UiState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class SeriesPresenter(
    private val getCacheCategories: GetCacheCategoriesUseCase,
    private val getAllSeriesFromCategory: GetFilteredSeriesUseCase,
    private val getIsSerieViewModule: GetRepositoryFlagUseCase,
    private val setIsSerieViewModule: SaveSessionFlagUseCase,
    private val getIsDatabaseIsFilter: GetRepositoryByStringUseCase,
    private val getIsCompleteSetIndicator: GetRepositoryListUseCase,
    context: CoroutineContext
): BaseViewModel(context) {

    fun bind(view: SeriesViewModel) {
        super.attach(view)

        // Each load intent carries a category name and an index, and a new one cancels the load
        // still running for the previous one.
        val dataStatus = view.loadRequests().flatMapLatest { (categoryName, categoryIndex) ->
            loadDefaultData(categoryName, categoryIndex)
        }

        // Reloads the series of the selected category on top of the current state
        val seriesResult = view.state
            .filterData<SeriesData>()
            .transformLatest {
                // transformLatest restarts on every new content state, so each selection starts
                // from the most recent model. loadCatalog therefore keeps its categories and flags
                // and replaces only the series.
                emitAll(view.pageRequests().flatMapLatest { (categoryName, categoryIndex) ->
                    loadCatalog(model = it, categoryIndex, categoryName)
                })
            }

        // The toggle is taken from the model that is current when the intent arrives. If
        // isSerieViewModule is true, changeView receives false, and the reverse.
        val changeViewResult = view.state
            .filterData<SeriesData>()
            .transformLatest { currentModel ->
                emitAll(view.viewModeToggles.flatMapLatest { changeView(model = currentModel, !currentModel.isSerieViewModule) })
            }

        collectFlows(view, dataStatus, seriesResult, changeViewResult)
    }

    /**
     * categoryIndex must be a valid index into the cached categories for categoryName, or
     * categories[categoryIndex] throws.
     */
    private suspend fun loadDefaultData(categoryName: String, categoryIndex: Int): Flow<UiState<*>>{
        val categoriesResult = getCacheCategories(categoryName)
        // Every new categories list restarts the zip, so the series query always uses the id at
        // categoryIndex in the latest list. The lambda takes one value from each of the four flows
        // and builds a SeriesData from them.
        val response = categoriesResult.flatMapLatest { categories ->
            getAllSeriesFromCategory(
                    SeriesFilterParam(
                        categoryId = categories[categoryIndex].id,
                        database = categoryName
                    )
                ).zipWith4(
                getIsSerieViewModule(Unit),
                getIsCompleteSetIndicator(Unit),
                getIsDatabaseIsFilter(categoryName)
            ) { response, isSerieView, isCompleteSetIndicator, isDatabaseIsFilter ->
                SeriesData(
                    categories = categories,
                    series = response,
                    isSerieViewModule = isSerieView,
                    isCompleteSetIndicator = isCompleteSetIndicator,
                    isDatabaseFilter = isDatabaseIsFilter
                )
            }
        }
        return response.asResult()
    }

    private suspend fun loadCatalog(
        model: SeriesData,
        categoryIndex: Int,
        categoryName: String,
    ): Flow<UiState<*>> {
        // Reads the categories already held in the model instead of the cache, so categoryIndex
        // refers to that list.
        return getAllSeriesFromCategory(
            SeriesFilterParam(
                categoryId = model.categories[categoryIndex].id,
                database = categoryName
            )
        ).map {
            model.copy(series = it)
        }.asResult()
    }

    private suspend fun changeView(
        model: SeriesData,
        newState: Boolean,
    ): Flow<UiState<*>> {
        // The value emitted by the save is ignored. Each emission yields the model with newState
        // applied.
        return setIsSerieViewModule(newState).map {
            model.copy(isSerieViewModule = newState)
        }.asResult(false)
    }

}
