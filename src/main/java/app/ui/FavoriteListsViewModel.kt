/*
 * The favourite-lists screen's view for FavoriteListsPresenter: it holds the UiState the presenter
 * writes and the three flows the presenter reads (load requests, new orders, created lists), and
 * maps each state to the DeckCreateData that FavoriteListsScreen shows. A load is requested at
 * bind time and again after each created list, so the new list shows among the others.
 */
package app.ui

import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import ui.state.UiState

class FavoriteListsViewModel(private val presenter: FavoriteListsPresenter) : FavoriteListsState {
  override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
  private val loadRequested = MutableStateFlow(true)
  private val orders = MutableSharedFlow<List<FavoriteList>>(extraBufferCapacity = 1)
  private val creations = MutableSharedFlow<FavoriteList>(extraBufferCapacity = 1)

  /** Each created list, once saved. */
  val saved = MutableSharedFlow<FavoriteList>(extraBufferCapacity = 1)

  init {
    presenter.bindView(this)
    // A list was saved and selected: hand it on and load the lists again.
    state.onEach { ui ->
      ((ui as? UiState.Content<*>)?.data as? FavoriteListsState2)?.selected?.let { selected ->
        saved.tryEmit(selected)
        loadRequested.value = true
      }
    }.launchIn(presenter.scope)
  }

  val uiState: StateFlow<DeckCreateData?> = state.map { ui ->
    when (ui) {
      is UiState.Loading -> null
      is UiState.Error -> DeckCreateData(isLoaded = true, hasAccess = false, message = ui.message)
      is UiState.Content<*> -> (ui.data as FavoriteListsState2).let { data ->
        DeckCreateData(true, data.isPremium && data.isSubscribed, data.lists, ui.snackMessage)
      }
    }
  }.stateIn(presenter.scope, SharingStarted.Eagerly, null)

  /** Each list the user creates. */
  val listChanges: Flow<FavoriteList> = creations

  // Emits once for each pending request, whichever subscription of the presenter is current.
  override fun getLists(): Flow<*> = loadRequested.filter { it }.onEach { loadRequested.value = false }

  override fun getFavorites(): Flow<List<FavoriteList>> = orders

  override fun getSelection(): Flow<FavoriteList> = creations

  fun create(favoriteList: FavoriteList) {
    creations.tryEmit(favoriteList)
  }

  fun reorder(favoriteLists: List<FavoriteList>) {
    orders.tryEmit(favoriteLists)
  }
}
