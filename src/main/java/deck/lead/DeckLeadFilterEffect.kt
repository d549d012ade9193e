/*
 * Wraps a callback as a suspending function of a coroutine scope that passes the held data's
 * filter to it.
 */
package deck.lead

import kotlinx.coroutines.CoroutineScope
import domain.model.FilterSearch

class DeckLeadFilterEffect(
    private val onEffect: (FilterSearch) -> Unit,
    private val data: DeckLeadData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onEffect.invoke(data.filter)
    }
}
