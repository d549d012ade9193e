/*
 * The data FavoriteListsPresenter renders: the lists the user may see, the premium feature flag,
 * the subscription flag, and the list just created (null until one is).
 */
package app.ui

import domain.model.FavoriteList

data class FavoriteListsState2(
  val lists: List<FavoriteList>,
  val isPremium: Boolean,
  val isSubscribed: Boolean,
  val selected: FavoriteList? = null,
)
