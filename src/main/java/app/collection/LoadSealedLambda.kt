/*
 * Ignores its Unit argument and saves the serie's sealed items through the repository.
 */
package app.collection

import domain.model.Serie

class LoadSealedLambda(private val repository: SerieRepositoryImpl,private val serie:Serie) {
    suspend fun loadSealed(s:Unit) = repository.sealedItemsRepository.saveSealed(serie.sealed)
}
