/*
 * Binds a serie so that a Card alone is enough to generate that serie's default collection.
 */
package app.collection.viewmodel

import domain.model.Card

class CardLambda(private val viewModel: CollectionViewModel, private val serie: SerieData) {
    suspend operator fun invoke(card: Card) = viewModel.callGenerateDefaultCollectionFromCard(serie, card) }
