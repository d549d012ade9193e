/*
 * Builds the detail of one card for a given language and emits it once. With showAll, it instead
 * re-emits a priced copy of that detail on each price map.
 */
package app.collection3

import app.carddetail.CardDetailData
import domain.model.Card
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import prices.GetCardPrices

class CardSerieLanguageMapper(
    private val card: Card,
    private val serie: Serie,
    private val useFrenchName: Boolean,
    private val showAll: Boolean,
    private val presenter: CollectionPresenter,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
) {

    suspend operator fun invoke(language: LanguageEnum): Flow<CardDetailData> {
        val showFrenchPicture = card.showFrenchPicture(language, serie.frenchPicture)
        // Unlike the list path, the card is used as received, without sorting its collections, and
        // no favorite lists are set.
        val cardDetailData = CardDetailData(
            card = card,
            serieId = serie.id,
            serieName = serie.getSerieName(useFrenchName),
            serieShortName = serie.shortName,
            serieShortNameNumber = serie.shortNameNumber,
            serieImage = serie.image,
            defaultLanguage = language,
            showFrenchPicture = showFrenchPicture,
            sealedId = card.sealedListId.firstOrNull(),
            numberCards = serie.numberCards,
        )
        if (showAll.not()) {
            return flowOf(cardDetailData)
        }

        // Prices are fetched for the whole serie's cards and sealed items, not just for this card.
        val prices = presenter
            .getPricesForCards(
                GetCardPrices.Param(
                    cards = serie.cards,
                    sealedItems = serie.sealed
                )
            )
        return CardPriceFlow(
            flow = prices,
            detail = cardDetailData,
            firstFlag = firstFlag,
            secondFlag = secondFlag,
        )
    }
}
