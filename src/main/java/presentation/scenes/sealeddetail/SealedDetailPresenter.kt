/*
 * Drives a sealed product detail screen by turning three view streams into `SealedDetailData`
 * states: the filters load a product, a remove-collection intent removes an entry and reloads it,
 * and an update-price intent refreshes the price. The load path goes from `getData` to the default
 * language, then to the premium check, and adds the price and the subscription and admin flags
 * only when premium is enabled. The two intent paths first read the view's current `Content`
 * state, keep only states whose data is exactly `SealedDetailData` and cast that data before
 * acting on it. The nested Flow classes wrap collectors to do these filters, casts and copies.
 */
package presentation.scenes.sealeddetail

import app.cards.util.FlowOperators.combinePair
import app.filter.CardListUseCase as GetSealedUseCase
import app.filter.GetSealedUseCase as GetDataUseCase
import app.premium.CheckPremiumIsEnable as CheckPremiumIsEnableUseCase
import app.settings.GetLanguageListUseCase as GetDefaultLanguageUseCase
import app.settings.GetRepositoryEntityUseCase as GetIsAdminModeEnableUseCase
import domain.usecase.collection.RemoveCollectionUseCase
import kotlinx.coroutines.flow.filterIsInstance
import presentation.base.BasePresenter
import prices.PriceDownloader as UpdatePriceUseCase
import prices.PriceFetcher as GetPriceUseCase
import domain.model.Collection
import domain.model.Price
import domain.model.Sealed
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.settings.PremiumStatusChecker
import ui.state.UiState

class SealedDetailPresenter(
    private val getData: GetDataUseCase,
    private val getSealed: GetSealedUseCase,
    private val getDefaultLanguage: GetDefaultLanguageUseCase,
    private val getPrice: GetPriceUseCase,
    private val checkPremiumIsEnable: CheckPremiumIsEnableUseCase,
    private val removeCollection: RemoveCollectionUseCase,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val getIsAdminModeEnable: GetIsAdminModeEnableUseCase,
    private val updatePrice: UpdatePriceUseCase,
    context: CoroutineContext
) : BasePresenter<SealedDetailView>(context) {

    /**
     * Lets each chain end with `launchFlow`. `isRefresh` defaults to true, and only
     * `fetchSealedDetail` passes false.
     */
    private fun <T> Flow<T>.toUiStateFlow(isRefresh: Boolean = true) = launchFlow(this, isRefresh)

    override fun bindView(view: SealedDetailView) {
        super.bindView(view)

        // `flatMapConcat` handles one filter emission at a time, so a new filter (id, set,
        // isUpdate) is loaded only after the previous load flow completes.
        val getSerieFlow = view.filters().flatMapConcat { (id, set, isUpdate) ->
            loadSerie(id, set, isUpdate)
        }

        // Content states are narrowed to `SealedDetailData` and then cast. `flatMapLatest` drops
        // the intent subscription made for older data when a new state arrives, so each removal
        // works on the most recent detail data.
        val removeCollectionFlow = DetailDataFlow(
            SerieFilterFlow(
                view.state.filterIsInstance<UiState.Content<*>>(), SealedDetailData::class
            )
        ).flatMapLatest { detailData ->
            view.removeCollectionIntent().flatMapConcat { collection ->
                fetchSealedDetail(detailData, collection)
            }
        }

        // This follows the same pattern as the removal flow, but it uses the price update intent
        // and calls `updatePrice` with the latest shown data.
        val combineFlow = DetailMapFlow(
            SealedFilterFlow(
                view.state.filterIsInstance<UiState.Content<*>>(), SealedDetailData::class
            )
        ).flatMapLatest { detailData ->
            view.updatePriceIntent().flatMapConcat { price ->
                updatePrice(detailData, price)
            }
        }

        launchViewFlows(view, getSerieFlow, removeCollectionFlow, combineFlow)
    }


    /**
     * Removes the collection entry, then reloads the sealed product by `collection.cardId`.
     * `CopyPriceFlow` puts back the price already held in `deckData`, so the reloaded product
     * keeps the shown price.
     */
    private suspend fun fetchSealedDetail(
        deckData: SealedDetailData,
        collection: Collection
    ) = removeCollection(collection).flatMapConcat {
        // Each reloaded product replaces only the `sealed` field of `deckData`, and every other
        // detail field stays as it was.
        CopyPriceFlow(getSealed(collection.cardId), deckData)
    }.toUiStateFlow(false)


    /**
     * Destructures the `getData` result into the product and its serie, resolves the language from
     * the serie's language, and derives `showFrenchPicture` from that language and the serie's
     * `frenchPicture`.
     */
    private suspend fun loadSerie(
        id: String, set: String?, isUpdate: Boolean
    ) = getData(GetDataUseCase.Params(id, set)).flatMapConcat { (sealed, serie) ->
        getDefaultLanguage(serie.language).flatMapConcat { language ->
            val showFrenchPicture = sealed.showFrenchPicture(language, serie.frenchPicture)
            // `isUpdate` selects which serie name is shown. This object is emitted as is when
            // premium is disabled.
            val detailData = SealedDetailData(
                sealed,
                serie.id,
                serie.getSerieName(isUpdate),
                serie.shortName,
                serie.shortNameNumber,
                language,
                showFrenchPicture
            )
            // When premium is disabled, neither the price nor the subscription or admin checks are
            // requested. Otherwise, each pair of subscription and admin flags starts a price load
            // for `sealed.id`.
            checkPremiumIsEnable(Unit).flatMapConcat { isPremiumEnable ->
                if (!isPremiumEnable) {
                    flowOf(detailData)
                } else {
                    combinePair(checkUserIsSubscribe(Unit), getIsAdminModeEnable(Unit))
                        .flatMapConcat { (isSubscribe, isAdminMode) ->
                            SerieSubscriptionFlow(getPrice(sealed.id), detailData, isSubscribe, isAdminMode)
                        }
                }
            }
        }
    }.toUiStateFlow()


    /**
     * `forceSearch` is true when either product id differs. For example, a current `cmProductId`
     * of 10 and a new one of 12 give true, while equal ids on both sides give false. With no
     * current price, both sides compare null against the new ids, so `forceSearch` is true unless
     * both new ids are null as well.
     */
    private fun updatePrice(detailData: SealedDetailData, price: Price) =
        flowOf(detailData.sealed.price).flatMapConcat { currentPrice ->
            // A new product id means the price has to be searched again
            val forceSearch = currentPrice?.cmProductId != price.cmProductId ||
                currentPrice?.tcgProductId != price.tcgProductId
            // Each value from the price updater becomes the product's price in a copy of
            // `detailData`.
            UpdatePriceFlow(
                updatePrice.invoke(UpdatePriceUseCase.Param(price, forceSearch, null)), detailData
            )
        }.toUiStateFlow()


    /** Emits the detail data with the loaded price and the subscription and admin flags. */
    class SerieSubscriptionFlow(
        private val flow: Flow<Any?>,
        private val detailData: SealedDetailData,
        private val isSubscribe: Boolean,
        private val isAdminMode: Boolean
    ) : Flow<SealedDetailData> {
        // Each upstream value is mapped to one copy of the detail data. Nothing is emitted if the
        // price flow emits nothing.
        override suspend fun collect(collector: FlowCollector<SealedDetailData>) {
            flow.collect(SerieSubscriptionCollector(collector))
        }

        private inner class SerieSubscriptionCollector(
            private val collector: FlowCollector<SealedDetailData>
        ) : FlowCollector<Any?> {
            /**
             * A non-null value that is not a `Price` throws `ClassCastException`, and a null value
             * clears the price. The flags passed to the constructor are set on every emission.
             */
            override suspend fun emit(value: Any?) {
                collector.emit(
                    detailData.copy(
                        sealed = detailData.sealed.copy(price = value as Price?),
                        userIsSubscribe = isSubscribe,
                        isAdminModeEnable = isAdminMode
                    )
                )
            }
        }
    }

    /** Passes only the states whose data is an instance of the given class. */
    class SerieFilterFlow(private val flow: Flow<Any?>, private val clazz: KClass<*>) : Flow<Any?> {

        /**
         * This flow is used on the remove-collection path.
         */
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(SerieFilterCollector(collector, clazz))
        }

        private inner class SerieFilterCollector(
            private val collector: FlowCollector<Any?>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast throws for anything but `UiState.Content`, and it holds here because
                // the upstream `filterIsInstance` passes only `Content` states.
                value as UiState.Content<*>
                // Comparing qualified names matches only the exact class, so subclasses of the
                // target class are dropped, and so is null data.
                if (value.data != null && clazz.qualifiedName == value.data!!::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }


    /**
     * Casts filtered `Content` states to their `SealedDetailData`, and it relies on the upstream
     * filter to guarantee that type.
     */
    class DetailDataFlow(private val flow: Flow<Any?>) : Flow<SealedDetailData> {
        override suspend fun collect(collector: FlowCollector<SealedDetailData>) {
            flow.collect(DetailDataCollector(collector))
        }

        private inner class DetailDataCollector(
            private val collector: FlowCollector<SealedDetailData>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // This cast throws if the data is not a `SealedDetailData`, which the preceding
                // class filter prevents.
                collector.emit((value as UiState.Content<*>).data as SealedDetailData)
            }
        }

    }

    /** Emits the detail data with the updated price. */
    class UpdatePriceFlow(private val flow: Flow<Any?>, private val detailData: SealedDetailData) :
        Flow<SealedDetailData> {
        /**
         * Every collection of this flow collects the wrapped price flow once again.
         */
        override suspend fun collect(collector: FlowCollector<SealedDetailData>) {
            flow.collect(UpdatePriceCollector(collector, detailData))
        }

        private inner class UpdatePriceCollector(
            private val collector: FlowCollector<SealedDetailData>,
            private val detailData: SealedDetailData
        ) : FlowCollector<Any?> {
            /**
             * Only the price changes, and the serie, language and flags from `detailData` are
             * kept.
             */
            override suspend fun emit(value: Any?) {
                collector.emit(
                    detailData.copy(
                        sealed = detailData.sealed.copy(price = value as Price?)
                    )
                )
            }
        }
    }

    /** Emits the reloaded sealed, keeping the price already shown. */
    class CopyPriceFlow(private val flow: Flow<Any?>, private val deckData: SealedDetailData) :
        Flow<SealedDetailData> {
        /**
         * Each value from `getSealed` yields one detail state.
         */
        override suspend fun collect(collector: FlowCollector<SealedDetailData>) {
            flow.collect(CopyPriceFlowCollector(collector, deckData))
        }

        private inner class CopyPriceFlowCollector(
            private val collector: FlowCollector<SealedDetailData>,
            private val deckData: SealedDetailData
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast throws unless `getSealed` emits `Sealed` values.
                value as Sealed
                collector.emit(
                    deckData.copy(
                        sealed = value.copy(price = deckData.sealed.price)
                    )
                )
            }
        }
    }

    /**
     * This works the same way as `DetailDataFlow` and is used on the price update path.
     */
    class DetailMapFlow(
        private val detailMap: Flow<Any?>
    ) : Flow<SealedDetailData> {
        override suspend fun collect(collector: FlowCollector<SealedDetailData>) {
            detailMap.collect(DetailMapCollector(collector))
        }

        private inner class DetailMapCollector(
            private val collector: FlowCollector<SealedDetailData>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The upstream `SealedFilterFlow` guarantees a `Content` state carrying
                // `SealedDetailData`.
                collector.emit((value as UiState.Content<*>).data as SealedDetailData)
            }
        }

    }

    /** Passes only the states whose data is an instance of the given class. */
    class SealedFilterFlow(private val flow: Flow<Any?>, private val clazz: KClass<*>) : Flow<Any?> {

        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(SealedFilterCollector(collector, clazz))
        }

        private inner class SealedFilterCollector(
            private val collector: FlowCollector<Any?>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any?> {

            /**
             * Like `SerieFilterCollector`, this forwards only `Content` states whose non-null data
             * has exactly the target class.
             */
            override suspend fun emit(value: Any?) {
                value as UiState.Content<*>
                if (value.data != null && clazz.qualifiedName == value.data!!::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }
}
