/*
 * Binds a serie so that a Card alone is enough to add it to that serie's default collection.
 */
package app.collection.viewmodel

import domain.model.Card

class CardLambda2(private val viewModel: CollectionViewModel, private val serie: SerieData) {
    suspend operator fun invoke(card: Card) = viewModel.callAddCardToDefaultCollection(serie, card) }
