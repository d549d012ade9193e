package app.carddetail

import domain.model.FavoriteList

/** The detail with the favourite lists read back after a change. */
fun CardDetailWithLists(data: CardDetailData, favoriteLists: List<FavoriteList>) = data.copy(favoriteLists = favoriteLists)
