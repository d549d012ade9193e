/*
 * Builds the card detail state as flows. load resolves the language and builds a base
 * CardDetailData, then follows the premium flow. Non-premium users get that base value once;
 * premium users get it again with the current price and the subscription and admin flags. The copy
 * extensions map card or price flows onto an existing detail and keep the part that did not
 * change. priceMapper chains the price lookup into priceUpdater.
 */
package app.carddetail

import app.cards.util.zipPair
import domain.model.Card
import domain.model.FavoriteList
import domain.model.Price
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import prices.PriceDownloader.DownloadParam

class CardDetailPresenter(
        private val premiumCheck: PremiumCheck,
        private val userSubscriptionCheck: UserSubscriptionCheck,
        private val adminModeCheck: AdminModeCheck,
        private val isAdminModeEnable: IsAdminModeEnable,
        private val price2: Price2,
        private val priceUpdater: PriceUpdater
) {
    suspend fun load(
            card: Card, serie: Serie, frenchName: Boolean, defaultLanguage: LanguageEnum, favoriteLists: List<FavoriteList>
    ) = card.getLanguage(defaultLanguage)
            .suspendBind {
                // Uses the resolved language rather than the raw default, and is stored as
                // isAdminModeEnable.
                val showFrenchPicture = card.showFrenchPicture(it, serie.frenchPicture)
                val cardDetail = CardDetailData(
                        card = card,
                        serieId = serie.id,
                        serieName = serie.getSerieName(frenchName),
                        serieShortName = serie.shortName,
                        serieShortNameNumber = serie.shortNameNumber,
                        serieImage = serie.image,
                        defaultLanguage = it,
                        isAdminModeEnable = showFrenchPicture,
                        sealedListId = card.sealedListId.firstOrNull(),
                        numberCards = serie.numberCards,
                        favoriteLists = favoriteLists
                )
                // flatMapLatest cancels the inner subscription and price flow whenever premium
                // status changes, so losing premium falls back to the base detail.
                premiumCheck.run(Unit).flatMapLatest { isPremium ->
                    if (!isPremium) return@flatMapLatest flowOf(cardDetail)
                    val flow1 = userSubscriptionCheck.run(Unit)
                    val flow2 = adminModeCheck.run(Unit)
                    val flowZip = zipPair(
                            flow1,
                            flow2,
                    )
                    // Each new flag pair restarts the price flow, and each emitted price replaces
                    // only the card price and the two flags.
                    flowZip.flatMapLatest { (userIsSubscribe, adminModeEnable) ->
                        price2.run(card.id).map { cardPrice ->
                            cardDetail.copy(
                                    card = cardDetail.card.copy(price = cardPrice),
                                    userIsSubscribe = userIsSubscribe,
                                    adminModeEnable = adminModeEnable
                            )
                        }
                    }
                }

            }

    /**
     * Keeps the detail's already loaded price on every emitted card, so a card update never
     * overwrites it.
     */
    @JvmName("CardCopyFlow")
    infix fun Flow<Card>.copy(cardDetail: CardDetailData) = map {
        cardDetail.copy(
                card = it.copy(price = cardDetail.card.price)
        )
    }

    /**
     * Like CardCopyFlow, but also swaps in the given favoriteLists.
     */
    @JvmName("ListUpdateFlow")
    fun Flow<Card>.copy(
            cardDetail: CardDetailData,
            favoriteLists: List<FavoriteList>,
    ) = map {
        cardDetail.copy(
                card = it.copy(price = cardDetail.card.price),
                favoriteLists = favoriteLists
        )
    }

    /**
     * The distinct JvmName values are needed because Flow<Card> and Flow<Price> erase to the same
     * JVM type.
     */
    @JvmName("PriceUpdateFlow")
    infix fun Flow<Price>.copy(cardDetail: CardDetailData) = map {
        cardDetail.copy(
                card = cardDetail.card.copy(price = it)
        )
    }

    suspend fun getCardPrice(card: Card) = price2.run(card.id)

    // Forces a new download when the known price points to other product ids
    private fun Flow<Price?>.refreshPrice(price: Price, cardDetail: CardDetailData) = flatMapLatest { currentPrice ->
        priceUpdater.run(DownloadParam(price, currentPrice?.cmProductId != price.cmProductId
                || currentPrice?.tcgProductId != price.tcgProductId, cardDetail.card.rarity)) copy cardDetail
    }


    /**
     * Example: if the stored cmProductId is 7 and the given one is 8, the download is forced. If
     * no price is stored yet, any non-null product id also forces it.
     */
    suspend fun priceMapper(
            cardDetail: CardDetailData,
            price: Price
    ): Flow<CardDetailData> {
        return getCardPrice(cardDetail.card).refreshPrice(price, cardDetail)
    }
}
