/*
 * Turns a card and its serie into a stream of card details that follows the serie's default
 * language. Each language from getDefaultLanguage is mapped by a CardSerieLanguageMapper.
 * flatMapLatest cancels the previous detail stream when a new language arrives, and both flags are
 * passed through as given.
 */
package app.collection3

import app.carddetail.CardDetailData
import domain.model.Card
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class CardSerieFlow(
    private val presenter: CollectionPresenter,
    private val useFrenchName: Boolean,
    private val showAll: Boolean,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
) {

    suspend operator fun invoke(pair: Pair<Card, Serie>): Flow<CardDetailData> {
        val (card, serie) = pair
        return presenter.getDefaultLanguage(serie.language).flatMapLatest(
            CardSerieLanguageMapper(
                card = card,
                serie = serie,
                useFrenchName = useFrenchName,
                showAll = showAll,
                presenter = presenter,
                firstFlag = firstFlag,
                secondFlag = secondFlag,
            )::invoke
        )
    }
}
