package app.search

import app.viewmodel.UiView
import domain.model.FilterSearch
import domain.model.base.Quadruple
import kotlinx.coroutines.flow.Flow

/** The search screen that SearchPresenter renders SearchData into, and the user's requests. */
interface SearchView : UiView {
    /** A new search: the query, the player mode, the database and the filter (none: the default one). */
    fun loadIntent(): Flow<Quadruple<String, Boolean?, String, FilterSearch?>>

    /** The requests on the shown results, each with the SearchData shown when it was made. */
    fun intents(): Flow<SearchIntent>
}
