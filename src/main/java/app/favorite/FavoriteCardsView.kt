/*
 * The card picker of a favourite list as FavoriteCardsPresenter sees it: the state it renders into
 * and the four intent streams it reads (load, search text, filter, favourite toggle).
 */
package app.favorite

import app.viewmodel.UiView
import domain.model.Card
import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

interface FavoriteCardsView : UiView {
    fun state(): Flow<UiState<*>> = state

    /** The list id, the search text and the filter (null: the default one) to load. */
    fun loadCardsIntent(): Flow<Triple<String, String, FilterSearch?>>

    fun searchQueryIntent(): Flow<String>

    fun filterIntent(): Flow<FilterSearch>

    fun favoriteCardIntent(): Flow<Card>
}
