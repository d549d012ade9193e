/*
 * Turns each pair of serie entities and filter entities into a Boolean that is true when any
 * filter's serieId is among the serie ids.
 */
package app.collection

import app.cards.model.FilterSerieEntity
import app.cards.model.SerieEntity
import kotlinx.coroutines.flow.FlowCollector

class MatchCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val r = value as Pair<*, *>
        val ids = (r.first as List<SerieEntity>).map(SerieEntity::id)
        // For example, ids [a, b] with filter serieIds [c, b] give true, and an empty filter list
        // gives false.
        val found = (r.second as List<FilterSerieEntity>).firstOrNull {
            ids.contains(it.serieId)
        } != null
        collector.emit(found)
    }
}
