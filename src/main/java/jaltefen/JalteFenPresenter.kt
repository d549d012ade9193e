/*
 * Drives a filter-series screen: a category pick loads that category's sorted series together with
 * the stored ascending flag, and later view events change the category, the order flag or the
 * series filters and then reload the list. Every pipeline ends in asResult and is handed to
 * collectFlows with the attached view. Apart from category selection, each event pipeline restarts
 * whenever the view emits new JalteFenData content. Series lists are always reloaded through
 * refreshSeries, which pairs them with the current order flag.
 */
package jaltefen

import app.cards.util.FlowOperators
import app.category.GetCacheCategoriesUseCase
import app.serie.GetSortedSeriesUseCase
import app.serie.SerieFilterUseCase2
import app.serie.SerieMapper
import app.settings.DatabaseSelectUseCase
import app.settings.GetDatabaseWorldUseCase
import app.viewmodel.BaseViewModel
import domain.model.FilterSerie
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Keeps no mutable state of its own; the current screen data travels through the view's state flow
 * and is passed into each handler.
 */
class JalteFenPresenter(
    private val getCacheCategories: GetCacheCategoriesUseCase,
    private val getAllSeriesFromCategory: GetSortedSeriesUseCase,
    private val setFiltersSerie: SerieMapper,
    private val setFilterSerie: SerieFilterUseCase2,
    private val getSerieOrderAsc: GetDatabaseWorldUseCase,
    private val setSerieOrderAsc: DatabaseSelectUseCase,
    context: CoroutineContext
) : BaseViewModel(context){

    /**
     * For each emitted category list, selection must be a valid index into it; that category's id
     * both picks the series to fetch and becomes the data's selected category, so selection 2
     * loads the series of categories[2].id.
     */
    private suspend fun loadSeriesForCategory(
        database: String,
        selection: Int
    ) = getCacheCategories(database).flatMapConcat { categories ->
            FlowOperators.combinePair(
                getAllSeriesFromCategory(GetSortedSeriesUseCase.Param(categories[selection].id, database)),
                getSerieOrderAsc(database)
            ).map { (series, orderAsc) ->
                JalteFenData(categories, series, categories[selection].id, orderAsc)
            }
        }.asResult()

    // Reloads the series of the data's category together with the current sort order
    private suspend fun refreshSeries(
        data: JalteFenData,
        database: String
    ): Flow<JalteFenData> {
        // copy keeps categories and category and replaces only series and orderAsc, so callers
        // must set the category before calling.
        return FlowOperators.combinePair(
            getAllSeriesFromCategory(GetSortedSeriesUseCase.Param(data.category, database)),
            getSerieOrderAsc(database)
        ).map { (series, orderAsc) ->
                data.copy(
                    series = series,
                    orderAsc = orderAsc,
                )
            }
    }

    /**
     * Switches the selected category to categories[idx] and reloads; idx indexes the list already
     * held in data, with no new category load.
     */
    private suspend fun applySerieOrder(
        data: JalteFenData,
        db: String,
        idx: Int
    ) = refreshSeries(data.copy(category = data.categories[idx].id), db)
            .asResult()

    /**
     * The flag is written first and the reload starts only after the write emits, so the reload
     * reads the stored value; each write emission triggers one reload, in order.
     */
    private suspend fun changeFilterState(
        data: JalteFenData,
        db: String,
        asc: Boolean
    ) = setSerieOrderAsc
            .invoke(DatabaseSelectUseCase.Param(db, asc))
            .flatMapConcat {
                refreshSeries(data, db)
            }
            .asResult()

    /**
     * Applies the whole filter list, then reloads; unlike the order and category handlers, the
     * result is wrapped with asResult(false).
     */
    private suspend fun jalteFen(
        data: JalteFenData,
        db: String,
        filter: List<FilterSerie>,
    ) = setFiltersSerie(filter)
            .flatMapConcat {
                refreshSeries(data, db)
            }
            .asResult(false)

    /**
     * Same write-then-reload sequence as jalteFen, for a single filter through
     * SerieFilterUseCase2.
     */
    private suspend fun filterSerie(
        data: JalteFenData,
        db: String,
        filter: FilterSerie,
    ) = setFilterSerie.loadSerieFilter(filter)
            .flatMapConcat {
                refreshSeries(data, db)
            }
            .asResult(false)

    /**
     * attach runs before any flow is built or collected, binding the view that receives the
     * results.
     */
    fun observeView(view: JalteFenView) {
        super.attach(view)

        // Each selection pairs a database with a category index; flatMapConcat handles them in
        // arrival order, each after the previous load's flow completes.
        val serverSelection = view
            .categorySelection()
            .flatMapConcat { selection -> loadSeriesForCategory(selection.first, selection.second) }

        // Each selection below is handled against the latest loaded content
        val serverOrder = view.state
            .onlyContent()
            .cast<JalteFenData>()
            .flatMapLatest { data ->
                view
                    .serieOrderSelection()
                    .flatMapConcat { selection ->
                        applySerieOrder(data, selection.first, selection.second)
                    }
            }

        val serverFilter = view.state
            .onlyContent()
            .cast<JalteFenData>()
            .flatMapLatest { data ->
                view
                    .filterStateSelection()
                    .flatMapConcat { selection ->
                        changeFilterState(data, selection.first, selection.second)
                    }
            }

        val serverFilterList = view.state
            .onlyContent()
            .cast<JalteFenData>()
            .flatMapLatest { data ->
                view
                    .jalteFenSelection()
                    .flatMapConcat { selection ->
                        jalteFen(data, selection.first, selection.second)
                    }
            }

        val serverFilterSearch = view.state
            .onlyContent()
            .cast<JalteFenData>()
            .flatMapLatest { data ->
                view
                    .filterSerieSelection()
                    .flatMapConcat { selection ->
                        filterSerie(data, selection.first, selection.second)
                    }
            }

        // All five pipelines are collected together against the same view.
        collectFlows(view, serverSelection, serverOrder, serverFilter, serverFilterList, serverFilterSearch)
    }

}
