/*
 * Emits the card names with blank entries dropped and the rest sorted, once for every list the
 * repository flow emits.
 */
package app.collection2

import app.remote.api.CollectionApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NonBlankNamesLoader(
  private val repository: CollectionApi,
  logger: Logger
) : BaseUseCase<Unit, Flow<List<String>>>(logger) {

  suspend fun loadNamesFlow(unit: Unit): Flow<List<String>> {
    // Whitespace-only names count as blank and are removed. sort() uses natural String order,
    // which is case-sensitive.
    return repository.getCardNames().map { list ->
      list.filter { name -> !name.isBlank() && name.isNotEmpty() }
        .toMutableList()
        .also { names -> names.sort() }
    }
  }

  override suspend fun doExecute(params: Unit): Any {
    return loadNamesFlow(params)
  }
}
