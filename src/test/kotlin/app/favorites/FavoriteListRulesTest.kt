/*
 * Checks the favourite list total without any UI. A list with Luffy and Zoro is stored and read
 * back with its prices, given counts of 2 and 1, and priced by FavoritePriceCalculator. A fresh,
 * unsaved empty list is priced too.
 */
package app.favorites

import app.carddetail.catalogue
import app.favorites2.FavoritePriceCalculator
import app.favorites2.SaveFavoriteListUseCase
import app.remote.api.FavoriteListApi
import domain.model.FavoriteList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteListRulesTest {
    @Test
    fun theTotalSumsEachCardPriceTimesItsCountAndAnEmptyListCostsNothing() = runBlocking {
        // catalogue() seeds the cards and prices and starts the Koin context read next.
        catalogue()
        val koin = GlobalContext.get()
        val lists = koin.get<FavoriteListApi>()
        val list = FavoriteList.create("Straw hats")
        koin.get<SaveFavoriteListUseCase>()(list).first()
        lists.addFavoriteList("us/OP01-003", list.id).first()
        lists.addFavoriteList("us/OP01-025", list.id).first()
        // This reads the list back with its cards and prices, which the stored list needs before
        // the counts are changed.
        val saved = lists.getDetails(list.id, false).first()
        // two Luffy at 12.5 and one Zoro at 3.1
        val counted = saved.copy(cardsSelector = saved.cardsSelector.map { it.copy(nbSelect = if (it.card.id == "us/OP01-003") 2 else 1) })
        val total = koin.get<FavoritePriceCalculator>()(FavoritePriceCalculator.Param(counted, false)).first()
        // 2 × 12.5 + 3.1 = 28.1. startsWith ignores any currency text after the number, and the
        // message shows the actual string on failure.
        assertTrue(total, total.startsWith("28.1"))

        // An empty list that was never saved is still priced, and its total starts with 0.
        val empty = koin.get<FavoritePriceCalculator>()(FavoritePriceCalculator.Param(FavoriteList.create("Empty"), false)).first()
        assertTrue(empty, empty.startsWith("0"))
    }
}
