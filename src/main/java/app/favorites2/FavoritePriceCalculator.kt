/*
 * Computes the formatted total cost of the cards selected in a favorite list. Prices for the
 * selected card ids are combined with the profile currency. For each emission, every card's price
 * is multiplied by its selected count and the products are summed. The sum is then formatted for
 * that currency, using the French flag from the param. A card with no price found counts as zero.
 */
package app.favorites2

import app.cards.util.zipPair
import app.presentation.extensions.toSlug
import app.settings.GetRepositoryStatusUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.FavoriteList
import domain.model.Price
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import prices.GetPrices
import utils.CurrencyConverter

class FavoritePriceCalculator(
    private val getPrices: GetPrices,
    private val getProfileCurrency: GetRepositoryStatusUseCase,
    logger: Logger,
) : BaseUseCase<FavoritePriceCalculator.Param, Flow<String>>(logger) {

    override suspend fun execute(param: Param): Flow<String> {
        return computeTotalCost(param)
    }

    data class Param(
        val favoriteList: FavoriteList,
        val isFrench: Boolean,
    )

    private suspend fun computeTotalCost(a1: Param): Flow<String> {
        val favoriteSelectedCards = a1.favoriteList.cardsSelector
        val ids: List<String> = favoriteSelectedCards.map { it.card.id }
        /**
         * Example: two selected cards priced 2.5 and 4.0, with counts 3 and 1, give 7.5 + 4.0 =
         * 11.5 before formatting.
         */
        return getPrices(ids).zipPair(
            getProfileCurrency(Unit)
        ).map { (priceByCurrency, profileCurrency) ->
            val total = favoriteSelectedCards.sumOf { card ->
                priceByCurrency.price(card.card.id) * card.nbSelect.toDouble()
            }
            total to profileCurrency
        }.map { (total: Double, profileCurrency: CurrencyEnum) ->
            CurrencyConverter
                .formatForProfile(total, profileCurrency, a1.isFrench)
        }
    }

    private fun Map<String, Price>.price(idCard: String): Double {
        val test = findPrice(idCard)
        // A missing price, or a null priceOrMin, yields 0.0, so one unpriced card lowers the total
        // instead of stopping the sum.
        return (test)?.priceOrMin ?: 0.0
    }

    private fun Map<String, Price>.findPrice(idCard: String): Price? {
        this[idCard.toSlug()]?.let {
            return it
        }

        // French cards fall back to the price of their "us/" counterpart
        return if (idCard.startsWith("fr/")) {
            // replaceRange(0, 2, "us") replaces the first two characters, so "fr/abc" becomes
            // "us/abc" before it is turned into a slug.
            this[idCard.replaceRange(0, 2, "us").toSlug()]
        } else {
            null
        }
    }

}
