/*
 * Adds the cards of a series that match a smart-add selection to the collection, a chosen number
 * of times each, then reloads the user and updates the series. SmartAddFlow turns each SettingData
 * from GetSettingDataUseCase into filtered Collection entries priced in the currencies for the
 * series. CardsFlow repeats that list nbCards times with distinct add dates. flatMapConcat then
 * chains insertCollections, getUser and updateSerie. Both wrapper flows are cold and run only when
 * collected.
 */
package app.collection.usecase

import app.cards.util.currentDateTime
import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import app.remote.api.CardApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.settings.GetSettingDataUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import domain.model.Constants
import domain.model.Serie
import domain.model.SettingData
import domain.model.SmartAdd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat

class AddSmartSeriesUseCase(private val collectionsRepository: CardApi,
                            private val seriesRepository: SerieApi,
                            private val userRepository: SettingsApi,
                            private val getSettingData: GetSettingDataUseCase,
                            logger: Logger) : BaseUseCase<AddSmartSeriesUseCase.Param, Flow<Any?>>( logger = logger) {


    data class Param(val serie: Serie, val smartAdd: SmartAdd)


    override suspend fun doExecute(param: Param): Flow<Any?> {
        val addParam = param as Param
        return addSmartSeries(param = addParam)
    }


    suspend fun addSmartSeries(param: Param) : Flow<Any?> {

        // Only the Flow type is checked at runtime; the element type is taken as SettingData
        // without a check.
        val settingDataFlow = getSettingData.run(Unit) as Flow<SettingData>

        val smartAddFlow = SmartAddFlow(settingDataFlow, param)


        return  smartAddFlow.let {
            CardsFlow(it, param)
        }.flatMapConcat {
            collectionsRepository.saveCollections(it)
        }.flatMapConcat {
            userRepository.updateCollectionsLastUpdateNow()
        }.flatMapConcat {
            seriesRepository.updateSerie(param.serie.id)
        }
    }

    private class CardsFlow(private val flow: Flow<List<Collection>>,
                                    private val param: Param) : Flow<List<Collection>> {

        override suspend fun collect(collector: FlowCollector<List<Collection>>) {
            flow.collect(CardsCopyCollector(collector, param))
        }

        private class CardsCopyCollector(private val downstream: FlowCollector<List<Collection>>,
                                         private val param: Param
        ) : FlowCollector<List<Collection>> {

            override suspend fun emit(value: List<Collection>) {

                val cards = value

                // Holds nbCards references to one list. With cards A and B and an nbCards of 3,
                // flattening gives A, B, A, B, A, B; an nbCards of 0 gives an empty list.
                val mapCards = List(param.smartAdd.nbCards) {
                    cards
                }

                // Each copy gets its own add date, shifted by its index in milliseconds
                val collectionsWithDate = mapCards.flatten().mapIndexed { index, item ->
                    item.copy(addDate = (item.addDate.epochMillisOf() + index).toDateTime())
                }


                // All entries share the nowDate set in SmartAddFlow, so in that example the dates
                // become now plus 0 to 5 ms and none repeat within one emission.
                downstream.emit(collectionsWithDate)
            }
        }
    }

    private class SmartAddFlow(private val flow: Flow<SettingData>,
                               private val param: Param) : Flow<List<Collection>> {

        override suspend fun collect(collector: FlowCollector<List<Collection>>) {
            flow.collect(SmartAddFilterCollector(collector, param))
        }

        private class SmartAddFilterCollector(private val downstream: FlowCollector<List<Collection>>,
                                              private val param: Param
                                       ) : FlowCollector<SettingData> {

            override suspend fun emit(value: SettingData) {

                val setting = value

                val filterRarity = param.smartAdd.raritiesSelector.any { it.isSelected }
                val filterArt = param.smartAdd.artsSelector.any { it.isSelected }

                // Read once per emission so every entry built here starts from the same add date.
                val nowDate = currentDateTime()


                val filtered = param.serie.cards.filter { card ->

                    if (!filterArt || filterRarity) {
                        param.smartAdd.raritiesSelector.any {
                            it.isSelected && it.rarityCounter.rarity == card.rarity
                        }
                    } else {
                        true
                    }
                }.filter { card ->

                    if (filterArt) {
                        param.smartAdd.artsSelector.any {
                            it.isSelected && it.art == card.art
                        }
                    } else {
                        true
                    }
                }


                val collectionsToAdd = filtered.map { card ->
                    Collection(cardId = card.id,
                            addDate = nowDate,
                            language = param.smartAdd.languageEnum,
                            state = param.smartAdd.state,
                            edition = param.smartAdd.edition)
                            .run {
                                // Any database value other than Constants.DATABASE_WORLD gets the
                                // Japan buy and sell currencies.
                                if (param.serie.database == Constants.DATABASE_WORLD)  {
                                    copy(
                                            buyPriceCurrency = setting.worldBuyCurrencyEnum,
                                            sellPriceCurrency = setting.worldSellCurrencyEnum
                                    )
                                } else {
                                    copy(
                                            buyPriceCurrency = setting.japanBuyCurrencyEnum,
                                            sellPriceCurrency = setting.japanSellCurrencyEnum
                                    )
                                }
                            }
                }

                // Each settings value emits one full batch, so a settings flow that emits again
                // sends another batch through insertion and the later steps.
                downstream.emit(collectionsToAdd)
            }
        }
    }

}
