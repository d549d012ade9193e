/*
 * Drives a favorite-lists screen by turning view events into state flows handed to the base view
 * model through collectFlows. One flow loads the cached lists along with the premium and
 * subscription flags. Two further flows react only to FavoriteListsState2 content: one saves and
 * selects a chosen list, the other stores a new list order.
 */
package app.ui

import app.cards.util.catchError
import app.cards.util.zip3
import app.favorites2.FavoriteListsLoader
import app.favorites2.SaveFavoriteListUseCase
import app.favorites2.UpdateFavoriteListsOrderUseCase
import app.premium.CheckPremiumIsEnable
import app.settings.PremiumStatusChecker
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import domain.model.FavoriteList
import kotlinx.coroutines.flow.*
import kotlin.coroutines.CoroutineContext

class FavoriteListsPresenter(
  private val getCacheFavoriteLists: FavoriteListsLoader,
  private val addFavoriteList: SaveFavoriteListUseCase,
  private val updateFavoriteListsOrder: UpdateFavoriteListsOrderUseCase,
  private val checkPremiumIsEnable: CheckPremiumIsEnable,
  private val checkUserIsSubscribe: PremiumStatusChecker,
  coroutineContext: CoroutineContext
) : BaseViewModel(coroutineContext) {

  fun bindView(view: FavoriteListsState) {
    attach(view)
    // Each new view state cancels the previous getLists subscription, and each getLists emission
    // rebuilds the state from scratch.
    val lists = view.state.flatMapLatest { view.getLists().flatMapLatest { buildFavoriteListsState() } }
    // Only content states whose data is a FavoriteListsState2 are passed on, cast to that type
    val selected = ContentCastFlow(ContentOnlyFlow(view.state))
      .filter { content ->
        content.data?.let { data -> data::class.qualifiedName == FavoriteListsState2::class.qualifiedName } ?: false
      }
      .map { content -> content.data as FavoriteListsState2 }
      .transformLatest { state ->
        emitAll(
          view.getSelection().flatMapLatest { favoriteList ->
            addAndSelectFavoriteList(state, favoriteList)
          }
        )
      }
    // flatMapLatest drops the getFavorites subscription tied to an older state, so reorders always
    // copy the newest state.
    val updated = ContentCastFlow(ContentOnlyFlow(view.state))
      .filter { content ->
        content.data?.let { data -> data::class.qualifiedName == FavoriteListsState2::class.qualifiedName } ?: false
      }
      .map { content -> content.data as FavoriteListsState2 }
      .flatMapLatest { state ->
        view.getFavorites().flatMapLatest { favoriteLists ->
          updateFavoriteListsOrderSuspend(state, favoriteLists)
        }
      }
    collectFlows(view, lists, selected, updated)
  }

  private suspend fun addAndSelectFavoriteList(
    state: FavoriteListsState2,
    favoriteList: FavoriteList
  ) =
    addFavoriteList(favoriteList)
      .map {
        // Only the selection changes here; the lists field keeps the entries the state already
        // held.
        state.copy(selected = favoriteList)
      }
      .asResult(false)

  private suspend fun updateFavoriteListsOrderSuspend(
    state: FavoriteListsState2,
    lists: List<FavoriteList>
  ) =
    updateFavoriteListsOrder(lists)
      .map {
        // The order sent by the view replaces the stored lists as given.
        state.copy(lists = lists)
      }
      .catchError { keepStateOnError(state, it) }
      .asResult(false)

  /**
   * The error is ignored, so a failed reorder yields the state unchanged.
   */
  private fun keepStateOnError(
    state: FavoriteListsState2,
    it: Throwable
  ) = state

  /**
   * The three results are passed to FavoriteListsState2 positionally: lists, premium flag, then
   * subscription flag.
   */
  private suspend fun buildFavoriteListsState() =
    getCacheFavoriteLists(Unit).zip3(checkPremiumIsEnable(Unit), checkUserIsSubscribe(Unit))
      .map { (favoriteLists, isPremium, isSubscribed) ->
        FavoriteListsState2(favoriteLists, isPremium, isSubscribed)
      }
      .asResult()
}
