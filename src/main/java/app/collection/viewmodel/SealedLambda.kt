/*
 * Binds a serie so that a Sealed value alone is enough to generate that serie's default
 * collection.
 */
package app.collection.viewmodel

import domain.model.Sealed

class SealedLambda(private val viewModel: CollectionViewModel, private val serie: SerieData) {
    suspend operator fun invoke(sealed: Sealed) = viewModel.callGenerateDefaultCollectionFromSealed(serie, sealed) }
