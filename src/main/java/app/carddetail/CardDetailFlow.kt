package app.carddetail

import domain.model.Card
import domain.model.FavoriteList
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The detail of a card in its serie, as the presenter's load builds it, each time it is collected. */
class CardDetailFlow(
    private val card: Card,
    private val serie: Serie,
    private val frenchName: Boolean,
    private val favoriteLists: List<FavoriteList>,
    private val defaultLanguage: LanguageEnum,
    private val presenter: CardDetailPresenter,
) : Flow<CardDetailData> {
    override suspend fun collect(collector: FlowCollector<CardDetailData>) {
        presenter.load(card, serie, frenchName, defaultLanguage, favoriteLists).collect(collector)
    }
}
