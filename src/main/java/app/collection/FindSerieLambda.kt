/*
 * Ignores its Unit argument and returns the repository's filter serie for the stored id.
 */
package app.collection

class FindSerieLambda(
    private val repository: SerieRepositoryImpl,
    private val serieId:String
) {
    suspend fun findSerie(firstValue: Unit): Any {
        return repository.getFilterSerie(serieId)
    }
}
