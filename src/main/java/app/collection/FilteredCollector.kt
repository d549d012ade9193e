/*
 * Passes each FilterSerie on unchanged and adds the entity's nbCardsToCollect to the shared
 * counter when the serie is not hidden.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.FilterSerie
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class FilteredCollector(private val collector: FlowCollector<Any?>,
                        private val count:Ref.IntRef,
                        private val entity:SerieEntity
) : FlowCollector<Any?> {
        override suspend fun emit(value:Any?) {
            val serie = value as FilterSerie
            // For example, a counter of 10 with nbCardsToCollect 5 becomes 15; a hidden serie
            // leaves 10.
            if (!serie.isHide) {
                count.element = count.element + entity.nbCardsToCollect
            }
            collector.emit(serie)
        }
}
