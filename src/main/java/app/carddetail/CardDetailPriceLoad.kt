package app.carddetail

import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The detail with the given price looked up again (and downloaded when its product ids changed). */
class CardDetailPriceLoad(
    private val price: Price,
    private val presenter: CardDetailPresenter,
    private val data: CardDetailData,
) : Flow<CardDetailData> {
    override suspend fun collect(collector: FlowCollector<CardDetailData>) {
        presenter.priceMapper(data, price).collect(collector)
    }
}
