/*
 * Builds the card list for a chosen language from the selected ids of one serie, then either emits
 * it once or, when showAll is set, keeps re-emitting it with prices. The holder is built once per
 * language, and SerieCardsLoader reprices that same holder whenever the subscription or admin
 * flags change.
 */
package app.collection3

import app.carddetail.CardDetailData
import app.cards.util.zipPair
import domain.model.Card
import domain.model.FavoriteList
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class LanguageCardsMapper(
    private val ids: List<String>,
    private val showAll: Boolean,
    private val presenter: CollectionPresenter,
    private val serie: Serie,
    private val useFrenchName: Boolean,
    private val serieId: String,
    private val favoriteLists: List<FavoriteList>,
) {

    suspend operator fun invoke(language: LanguageEnum): Flow<CardListHolder> {
        // Each id must match a card of the serie, otherwise first() throws.
        val cardList = ids.map { selectedIds ->
            val serieCard = serie.cards.first { it.id == selectedIds }
            val card = with(Card) { serieCard.sortCollections() }
            val showFrenchPicture = card.showFrenchPicture(language, serie.frenchPicture)
            CardDetailData(
                card = card,
                serieId = serieId,
                serieName = serie.getSerieName(useFrenchName),
                serieShortName = serie.shortName,
                serieShortNameNumber = serie.shortNameNumber,
                serieImage = serie.image,
                defaultLanguage = language,
                showFrenchPicture = showFrenchPicture,
                sealedId = card.sealedListId.firstOrNull(),
                numberCards = serie.numberCards,
                favoriteLists = favoriteLists,
            )
        }
        val holder = CardListHolder(cards = cardList)
        // Without showAll, no price lookup or flag flow is started.
        if (showAll.not()) {
            return flowOf(holder)
        }
        return presenter.checkUserIsSubscribe(Unit).zipPair(
            presenter.getIsAdminModeEnable(
                Unit
            )
        ).flatMapLatest(
            SerieCardsLoader(
                presenter = presenter,
                serie = serie,
                holder = holder,
            )::invoke
        )
    }
}
