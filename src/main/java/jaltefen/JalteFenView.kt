package jaltefen

import app.viewmodel.UiView
import domain.model.FilterSerie
import kotlinx.coroutines.flow.Flow

/** The series filter screen as JalteFenPresenter sees it: its requests, each with its database. */
interface JalteFenView : UiView {
    /** (database, category index) to load. */
    fun categorySelection(): Flow<Pair<String, Int>>

    /** (database, category index) of each tab chosen. */
    fun serieOrderSelection(): Flow<Pair<String, Int>>

    /** (database, ascending) of each order chosen. */
    fun filterStateSelection(): Flow<Pair<String, Boolean>>

    /** (database, filters) of the series hidden or shown together. */
    fun jalteFenSelection(): Flow<Pair<String, List<FilterSerie>>>

    /** (database, filter) of one serie. */
    fun filterSerieSelection(): Flow<Pair<String, FilterSerie>>
}
