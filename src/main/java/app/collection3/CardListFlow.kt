/*
 * Cold flow that turns every card-detail list from the source into a holder; each collect starts a
 * new upstream subscription.
 */
package app.collection3

import app.carddetail.CardDetailData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardListFlow(
    private val flow: Flow<List<CardDetailData>>,
) : Flow<CardListHolder> {

    override suspend fun collect(collector: FlowCollector<CardListHolder>) {
        flow.collect(CardListCollector(collector))
    }
}
