/*
 * What FavoriteListsScreen shows: whether loading is done, whether the user has access to every
 * list (premium feature on and subscribed), the lists, and a message to report.
 */
package app.ui

import domain.model.FavoriteList

data class DeckCreateData(
  val isLoaded: Boolean? = null,
  val hasAccess: Boolean? = null,
  val lists: List<FavoriteList> = emptyList(),
  val message: String? = null,
)
