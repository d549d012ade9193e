/*
 * Builds a flow of a favorite list's details and can add card prices and a country filter to it.
 * The repository's detail flow is paired with a flow that decides whether prices may be added.
 * Each emitted list then passes through two flatMapConcat stages, pricing first and then filter
 * generation. When a stage's flag is off, that stage re-emits the list unchanged.
 */
package app.favorites2

import app.cards.util.zipPair
import app.collection2.CountryFilterUseCase
import app.premium.CheckPremiumIsEnable
import app.remote.api.FavoriteListApi
import app.settings.PremiumStatusChecker
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import prices.GetCardPrices

class LoadFavoriteListDetailsUseCase(
  private val repository: FavoriteListApi,
  private val checkPremiumIsEnable: CheckPremiumIsEnable,
  private val checkUserIsSubscribe: PremiumStatusChecker,
  private val getPricesForCards: GetCardPrices,
  private val generateFilterFromCards: CountryFilterUseCase,
  logger: Logger,
) : BaseUseCase<LoadFavoriteListDetailsUseCase.Param, Flow<FavoriteList>>(logger) {
  override suspend fun doExecute(param: Param): Flow<FavoriteList> = buildDetails(param)

  suspend fun buildDetails(param: Param): Flow<FavoriteList> {

    val favoriteListFlow =
      repository.getDetails(
        id = param.id,
        withCollections = param.withCollections,
      )

    // Prices are only loaded when premium is enabled and the user is subscribed
    val withPrices =
      if (param.withPrice) {
        // The two checks are paired and reduced with a logical AND, so premium true and subscribed
        // false gives false, and no prices are fetched.
        checkPremiumIsEnable(Unit)
          .zipPair(checkUserIsSubscribe(Unit))
          .map { (enablePremium, isSubscribed) -> enablePremium && isSubscribed }
      } else {
        // When withPrice is false, neither premium check is run.
        flowOf(false)
      }

    return favoriteListFlow
      .zipPair(withPrices)
      .flatMapConcat { (favoriteList, canWithPrice) ->
        if (!canWithPrice) return@flatMapConcat flowOf(favoriteList)
        val cards = favoriteList.cardsSelector.map { it.card }

        // Prices are requested with an empty second list. Each card selector then gets its card
        // replaced by copyWithPrice over the fetched prices.
        getPricesForCards(GetCardPrices.Param(cards, emptyList())).map { cardPrices ->
          favoriteList.copy(
            cardsSelector =
              favoriteList.cardsSelector.map { cardSelector ->
                cardSelector.copy(card = cardSelector.card.copyWithPrice(cardPrices))
              },
          )
        }
      }.flatMapConcat { pricedList ->
        if (!param.withFilter) return@flatMapConcat flowOf(pricedList)

        // The filter is built from the cards after the pricing stage, so it sees the priced copies
        // when prices were added.
        val cards = pricedList.cardsSelector.map { cardSelector -> cardSelector.card }
        generateFilterFromCards(cards).map { filter -> pricedList.copy(filter = filter) }
      }
  }

  /**
   * Every flag defaults to false, so Param(id) gives the plain repository details without
   * collections, prices or filter.
   */
  data class Param(
    val id: String,
    val withCollections: Boolean = false,
    val withPrice: Boolean = false,
    val withFilter: Boolean = false,
  )
}
