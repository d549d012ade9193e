/*
 * Builds the SerieData shown for one serie of a collection. PricedSerieFlow copies the serie's
 * cards and sealed items with a price map, runs a language use case and two filter use cases, and
 * combines their three flows into one SerieData whose total price comes from the filtered cards.
 * The private extensions work on SerieData flows afterwards: one keeps success states whose data
 * has a matching simple class name, the other rebuilds an existing SerieData from new filtered
 * lists. Both builders set updateFilter to false.
 */
package app.collection.viewmodel

import app.cards.util.zipWith3
import app.collection2.FilterCardsUseCase
import app.filter.CardFilterUseCase
import domain.model.Card
import domain.model.Sealed
import domain.model.Serie
import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import ui.state.UiState
import kotlin.reflect.KClass

class CollectionViewModel {

    // Keeps only the states whose data is of the given type and unwraps that data as SerieData.
    private fun Flow<UiState.Success<*>>.serieDataOfType(type: KClass<*>): Flow<SerieData> =
            filter { state ->
                state.data?.let { type.simpleName == it::class.simpleName } ?: false
            }.map { state ->
                state.data as SerieData
            }

    // Rebuilds the serie data, and its total price, from newly filtered card and sealed lists.
    private fun Flow<Pair<List<Card>, List<Sealed>>>.withFilteredLists(
            serieData: SerieData,
            serie: Serie,
    ): Flow<SerieData> =
            map { (cards, sealed) ->
                serieData.copy(
                        serie = serie.copy(
                                totalPrice = formatTotalPrice(
                                        cardList = cards,
                                        userSubscribe = serieData.settingsData.userIsSubscribe,
                                        collectionFilterEnable = serie.filter.collectionFilterEnable(),
                                        profileCurrencyEnum = serieData.settingsData.profileCurrencyEnum,
                                        isFrench = serieData.isFrench,
                                )
                        ),
                        cardList = cards,
                        sealedList = sealed,
                        updateFilter = false,
                )
            }

    
    /**
     * Declared inner so it can reach the outer instance's defaultLanguageCase, filterCardsCase and
     * filterSealedItemsCase; every other input arrives as a constructor field.
     */
    private inner class PricedSerieFlow(
            val serie: Serie,
            val settingData: SettingData,
            val isFrench: Boolean,
            val showInList: Boolean?,
            val isRefresh: Boolean,
            val needScrollTop: Boolean?,
            val favoriteLists: List<SerieList>?,
    ) {
        suspend fun applyPrices(prices: Map<String, Double>): Flow<SerieData> {
            // Prices are applied before filtering, so the filters see the priced copies; the serie
            // passed to SerieData keeps its own unpriced lists.
            val pricedCardsParam = serie.cards.map { card ->
                card.copyWithPrice(prices)
            }
            val pricedSealedParam = serie.sealed.map { sealed ->
                sealed.copyWithPrice(prices)
            }

            // Starts from the serie's own language; its emissions give defaultLanguage.
            val defaultLanguageFlow = defaultLanguageCase.run(serie.language)
            val filterCardsFLow = filterCardsCase.run(FilterCardsUseCase.FilterParams(
                    pricedCardsParam,
                    serie.filter
            ))
            // Sealed items reuse serie.filter, so cards and sealed items follow one filter.
            val filteredSealedItemsFlow = filterSealedItemsCase.run(CardFilterUseCase.Param(
                    pricedSealedParam,
                    serie.filter
            ))

            // totalPrice is built from the filtered cards only, so a narrower filter lowers it. A
            // null showInList falls back to !isRefresh: a refresh gives false, a first load gives
            // true. A null needScrollTop falls back to settingData.isPlayerMode.
            return zipWith3(
                    defaultLanguageFlow,
                    filterCardsFLow,
                    filteredSealedItemsFlow,
            ) { language, cards, sealed ->
                SerieData(
                        serie = serie.copy(
                                totalPrice = formatTotalPrice(
                                        cardList = cards,
                                        userSubscribe = settingData.userIsSubscribe,
                                        collectionFilterEnable = serie.filter.collectionFilterEnable(),
                                        profileCurrencyEnum = settingData.profileCurrencyEnum,
                                        isFrench = isFrench,
                                )
                        ),
                        prices = prices,
                        cardList = cards,
                        sealedList = sealed,
                        defaultLanguage = language,
                        isFrench = isFrench,
                        showInList = showInList ?: !isRefresh,
                        needUpdateScrollPosition = needScrollTop ?: settingData.isPlayerMode,
                        updateFilter = false,
                        settingsData = settingData,
                        favoriteLists = favoriteLists
                )
            }
        }
    }

}
