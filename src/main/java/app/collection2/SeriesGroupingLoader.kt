/*
 * Builds a map from a group key to series ids from the deck categories. Categories and their
 * series are visited in ascending number order, so each id list keeps that order.
 */
package app.collection2

import app.remote.api.DeckApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SeriesGroupingLoader(
  private val repository: DeckApi,
  logger: Logger
) : BaseUseCase<Unit, Flow<Map<String, List<String>>>>(logger) {

  suspend fun loadGroupedSeries(unit: Unit): Flow<MutableMap<String, List<String>>> {
    return repository.getCategories().map {
      val newGroupedSeries = mutableMapOf<String, List<String>>()
      val oldSets = mutableMapOf<String, List<String>>()
      // The inner it shadows the category, so it.number sorts categories and it.series holds that
      // category's series.
      it.sortedBy { it.number }.forEach {
        it.series.sortedBy { it.number }.forEach { series ->
          // Series with a short name number are keyed "name-number", the rest "name set"
          if (series.shortName != null && series.shortNameNumber != null) {
            // For example, two series with short name "AB" and number 2 both land under "AB-2", in
            // visiting order.
            val key = "${series.shortName}-${series.shortNameNumber}"
            newGroupedSeries[key] = if (newGroupedSeries.containsKey(key)) {
              newGroupedSeries[key]!! + series.id
            } else {
              listOf(series.id)
            }
          } else {
            // A null shortName or set is rendered as the text "null" in this key.
            val key = "${series.shortName} ${series.set}"
            oldSets[key] = if (oldSets.containsKey(key)) {
              oldSets[key]!! + series.id
            } else {
              listOf(series.id)
            }
          }
        }
      }
      // mutableMapOf keeps insertion order, so the "name set" keys follow the "name-number" keys.
      // An equal key would take the oldSets list.
      newGroupedSeries.putAll(oldSets)
      newGroupedSeries
    }
  }

  override suspend fun doExecute(params: Unit): Any {
    return loadGroupedSeries(params)
  }
}
