/*
 * Builds the screen's state flows from a FavoriteListState and a FavoriteListSource. Each helper
 * either maps an update stream into new states or returns a suspending handler that closes over
 * the state it was built from. The collection and favorite-list streams use flatMapLatest, so a
 * newer state cancels the inner stream started for the older one.
 */
package app.favorites

import Ga.h_2
import ca.E_2
import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Filter
import domain.model.base.Quintuple
import events.UpdateEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class FavoriteListPresenter {

    // Recomputes the state for every collection update of the latest state.
    private fun collectionStates(source: FavoriteListSource, states: Flow<FavoriteListState>) =
        states.flatMapLatest { state ->
            h_2.x(source.collectionUpdates()) { (collection, isChecked): Pair<Collection, Boolean> ->
                updateWithCollection(state, collection, isChecked)
            }
        }

    // Recomputes the state for every favorite list update of the latest state.
    private fun favoriteListStates(source: FavoriteListSource, states: Flow<FavoriteListState>) =
        states.flatMapLatest { state ->
            h_2.x(source.favoriteListUpdates()) { favoriteList: FavoriteList ->
                updateWithFavoriteList(state, favoriteList)
            }
        }

    /**
     * Each handler returns a lambda that passes every value it receives, with the same captured
     * state, to its update function; cardChangeHandler, reloadHandler and filterHandler below work
     * the same way.
     */
    private fun cardHandler(state: FavoriteListState): suspend (Card) -> Any? =
        { card -> updateWithCard(state, card) }

    private fun cardChangeHandler(state: FavoriteListState): suspend (Card) -> Any? =
        { card -> refreshWithCard(state, card) }

    private fun reloadHandler(state: FavoriteListState): suspend (Unit) -> Any? =
        { reload(state) }

    private fun filterHandler(state: FavoriteListState): suspend (Filter) -> Any? =
        { filter -> updateWithFilter(state, filter) }

    /**
     * The UpdateEvent argument is ignored. Each call opens a new subscription to filterUpdates and
     * destructures its five fields into loadFiltered.
     */
    private fun filterLoader(source: FavoriteListSource): suspend (UpdateEvent) -> Any? =
        {
            h_2.x(source.filterUpdates()) { (search, isEnabled, first, second, filter): Quintuple<String, Boolean, Boolean?, Boolean?, Filter> ->
                loadFiltered(search, isEnabled, first, second, filter)
            }
        }

    /**
     * Every flag builds a copy of the same base state, so flags never build on each other. For
     * example, true then false gives two states that differ only in firstToggle.
     */
    private fun withFirstToggle(flags: Flow<Boolean>, state: FavoriteListState): Flow<FavoriteListState> =
        flags.map { isOn -> state.copy(firstToggle = isOn) }

    private fun withSecondToggle(flags: Flow<Boolean>, state: FavoriteListState): Flow<FavoriteListState> =
        flags.map { isOn -> state.copy(secondToggle = isOn) }

    /**
     * Each trigger rebuilds the copy from the original card, so repeated triggers give identical
     * cards rather than compounding.
     */
    private fun withTrimmedCollections(trigger: Flow<Unit>, card: Card): Flow<Card> =
        trigger.map { card.copy(collections = E_2.g0(card.collections, 1)) }

    /**
     * applyCard always starts from the given state, never from the previous emission.
     */
    private fun cardStates(cards: Flow<Card>, state: FavoriteListState): Flow<FavoriteListState> =
        cards.map { card -> applyCard(state, card) }
}
