/*
 * Builds a stream of collection statistics for the selected country filter, in two stages. The
 * selected country drives buildStatsData, which combines the country-filtered collection with
 * per-country series totals and the profile currency. toStats turns each combination into counts,
 * completion percentages, buy and sell totals, profit figures, and graded and duplicate counts.
 * Each resulting Stats then goes through buildPriceFlow, which depends on the premium and
 * subscription flags, and toStatsPrice attaches the estimated value and its trend. Both stages use
 * flatMapLatest, so a newer country or newer stats replaces the work still running for the
 * previous one.
 */
package app.settings

import app.cards.util.catchAndEmit
import util.combineFlows
import app.cards.util.FlowOperators.combinePair
import app.cards.util.onEmptyEmit
import app.presentation.extensions.toSlug
import app.premium.CheckPremiumIsEnable
import app.remote.api.CardApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import utils.CurrencyConverter
import utils.MessageDispatcher
import domain.model.Collection
import domain.model.Constants
import domain.model.Price
import domain.model.Stats
import domain.model.StatsPrice
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import prices.GetPrices
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The Boolean request is never used for branching; it is only forwarded to every CurrencyConverter
 * formatting call in toStats and toStatsPrice.
 */
class GetStatsUseCase(
    private val userRepository: SettingsApi,
    private val seriesRepository: SerieApi,
    private val collectionsRepository: CardApi,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val getSelectCountry: GetSelectCountry,
    private val getPrices: GetPrices,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Stats>>(logger) {
    override suspend fun execute(request: Boolean): Flow<Stats> {
        return getStats(request)
    }

    suspend fun getStats(
        request: Boolean
    ): Flow<Stats> {
        // A new country restarts buildStatsData. The Triple destructured below carries the Stats,
        // the country-filtered collection and the profile currency into the price stage.
        return getSelectCountry(Unit).flatMapLatest { fce ->
            buildStatsData(fce)
        }.toStats(request).flatMapLatest { dto ->
            val (stats, list, ce) = dto
            // The list passed here is the country-filtered collection, still including sealed and
            // sold items; buildPriceFlow removes the sold and open ones itself.
            buildPriceFlow(list).toStatsPrice(stats, ce, request)
        }
    }

    /**
     * Merges five sources through combineFlows into one StatsData. The filter value fce is
     * captured so that every snapshot records the country it was built for.
     */
    private suspend fun buildStatsData(fce: FilterCountryEnum): Flow<StatsData> {

        return combineFlows(
            collectionsRepository.getCollections().map { it.filterByCountry(fce) },
            if (fce == FilterCountryEnum.ALL || fce == FilterCountryEnum.JAPAN || fce == FilterCountryEnum.GLOBAL_JAPAN || fce == FilterCountryEnum.FRENCH_JAPAN) {
                seriesRepository.getSeriesCount("japan")
            } else {
                flowOf(0)
            },
            if (fce == FilterCountryEnum.ALL || fce == FilterCountryEnum.GLOBAL || fce == FilterCountryEnum.GLOBAL_FRENCH || fce == FilterCountryEnum.GLOBAL_JAPAN) {
                seriesRepository.getSeriesCount(Constants.DATABASE_WORLD)
            } else {
                flowOf(0)
            },
            if (fce == FilterCountryEnum.ALL || fce == FilterCountryEnum.FRENCH || fce == FilterCountryEnum.GLOBAL_FRENCH || fce == FilterCountryEnum.FRENCH_JAPAN) {
                seriesRepository.getSeriesCount("french")
            } else {
                flowOf(0)
            },
            userRepository.getProfileCurrency()
        ) { list, c, d, e, f
            ->
            StatsData(
                selectCountry = fce,
                totalJapanCardsToCollect = c,
                totalWorldCardsToCollect = d,
                totalFrenchCardsToCollect = e,
                profileCurrency = f,
                collection = list
            )
        }

    }

    /**
     * toStats destructures this class by position, so its component order must match the order of
     * the names there.
     */
    private data class StatsData(
        val selectCountry: FilterCountryEnum,
        val totalJapanCardsToCollect: Int,
        val totalWorldCardsToCollect: Int,
        val totalFrenchCardsToCollect: Int,
        val profileCurrency: CurrencyEnum,
        val collection: List<Collection>
    )

    /**
     * toPriceFlow fills the five sums, summing override values in EUR. The zero defaults cover the
     * placeholder states built in buildPriceFlow, where no sums are computed.
     */
    private data class StatsPriceData(
        val userIsSubscribe : Boolean,
        val priceLoading: Boolean,
        val estimatedPrice: Double = 0.0,
        val estimatedPriceWeek: Double = 0.0,
        val estimatedPriceMonth: Double = 0.0,
        val estimatedPriceAverage: Double = 0.0,
        val estimatedPriceMin: Double = 0.0
    )

    /**
     * The when covers every filter value without an else. Each combined filter keeps items of
     * either of its two countries, and ALL keeps everything.
     */
    private fun List<Collection>.filterByCountry(country: FilterCountryEnum): List<Collection> {
        return filter {
            when (country) {
                FilterCountryEnum.ALL -> true
                FilterCountryEnum.JAPAN -> it.countryEnum() == FilterCountryEnum.JAPAN
                FilterCountryEnum.FRENCH -> it.countryEnum() == FilterCountryEnum.FRENCH
                FilterCountryEnum.GLOBAL -> it.countryEnum() == FilterCountryEnum.GLOBAL
                FilterCountryEnum.GLOBAL_FRENCH -> it.countryEnum() == FilterCountryEnum.GLOBAL || it.countryEnum() == FilterCountryEnum.FRENCH
                FilterCountryEnum.GLOBAL_JAPAN -> it.countryEnum() == FilterCountryEnum.GLOBAL || it.countryEnum() == FilterCountryEnum.JAPAN
                FilterCountryEnum.FRENCH_JAPAN -> it.countryEnum() == FilterCountryEnum.FRENCH || it.countryEnum() == FilterCountryEnum.JAPAN
            }
        }
    }

    private suspend fun Flow<StatsData>.toStats(
        request: Boolean
    ): Flow<Triple<Stats, List<Collection>, CurrencyEnum>> =
        map { data ->
            val (
                selectCountry,
                totalJapanCardsToCollect,
                totalWorldCardsToCollect,
                totalFrenchCardsToCollect,
                profileCurrency,
                collection) = data

            // The overall target is the sum of the three series totals, so countries excluded by
            // the filter contribute 0.
            val totalAllCount = totalJapanCardsToCollect + totalWorldCardsToCollect + totalFrenchCardsToCollect

            // Sealed and sold items are excluded from the card counts, while the money totals
            // below work on the unfiltered collection.
            val collectionFiltered = collection.filter { !it.isSealed() }.filter { !it.isSell() }
            val ownCardsCount = collectionFiltered.size
            // Counts distinct cardIds, so several copies of one card count once.
            val differenceOwnCardsCount = collectionFiltered.groupBy { it.cardId }.size

            val differencesFrenchCards = collectionFiltered.filter { it.countryEnum() == FilterCountryEnum.FRENCH }.groupBy { it.cardId }.size
            val differencesWorldCards = collectionFiltered.filter { it.countryEnum() == FilterCountryEnum.GLOBAL }.groupBy { it.cardId }.size
            val differencesJapanCards = collectionFiltered.filter { it.countryEnum() == FilterCountryEnum.JAPAN }.groupBy { it.cardId }.size

            // Integer division truncates, so 37 distinct cards out of 250 gives 3700 / 250 = 14. A
            // zero total is replaced by 1 to avoid division by zero.
            val ownFrenchCardsPercentage = differencesFrenchCards * 100 / totalFrenchCardsToCollect.let { max -> if (max == 0) 1 else max }
            val ownWorldCardsPercentage = differencesWorldCards * 100 / totalWorldCardsToCollect.let { max -> if (max == 0) 1 else max }
            val ownJapanCardsPercentage = differencesJapanCards * 100 / totalJapanCardsToCollect.let { max -> if (max == 0) 1 else max }

            val ownAllCardsPercentage = differenceOwnCardsCount * 100 / totalAllCount.let { max -> if (max == 0) 1 else max }

            // Sold and unsold items are split here. Buy totals use the unsold items, and sell
            // totals and profit use the sold ones.
            val listNotSell = collection.filter { !it.isSell() }
            val listSell = collection.filter { it.isSell() }

            val listBuyNotSell = listNotSell.filter { it.buyPrice != null }
            // Each buy price is converted into the profile currency before summing. Items without
            // a buy price are skipped by the filter above.
            val listBuyNotSellPrice = listBuyNotSell.sumOf { CurrencyConverter.convertCurrency(profileCurrency, it.buyPrice!!, it.buyPriceCurrency)!! }

            val listBuySell = listSell.filter { it.sellPrice != null }
            val listBuySellPrice = listBuySell.sumOf { CurrencyConverter.convertCurrency(profileCurrency, it.sellPrice!!, it.sellPriceCurrency!!)!! }

            // Profit covers only sold items that have both a buy and a sell price. Each pair holds
            // (converted sell, converted buy).
            val listBuy = listSell.filter { it.buyPrice != null && it.sellPrice != null }
            val listPrice = listBuy.map { Pair(CurrencyConverter.convertCurrency(profileCurrency, it.sellPrice!!, it.sellPriceCurrency!!)!!, CurrencyConverter.convertCurrency(profileCurrency, it.buyPrice!!, it.buyPriceCurrency)!!) }
            val listProfitPrice = listPrice.map { it.first - it.second }
            val listProfitSellPrice = listPrice.sumOf { it.first }
            val listProfitBuyPrice = listPrice.sumOf { it.second }
            // Despite its name, this value is the summed profit amount and feeds totalProfit; the
            // percentage is profitPrice below.
            val profitPercentage = listProfitPrice.sum()

            // Example: sells of 150 and 50 against buys of 100 and 60 give (200 − 160) / 160 × 100
            // = 25. Without any positive buy total, the result is 0.
            val profitPrice = if (listProfitBuyPrice > 0) {
                ((listProfitSellPrice - listProfitBuyPrice) / abs(listProfitBuyPrice) * 100).roundToInt()
            } else {
                0
            }

            // Takes the smallest per-item profit, which is −10 in the example above (profits of 50
            // and −10). The result is 0.0 when no sold item has both prices.
            val profitProfit = listProfitPrice.minOrNull() ?: 0.0

            // Counts unsold items that carry any grading, sealed ones included.
            val graded = listNotSell.filter { it.grading != null }.size

            // Counts each distinct card variant (same id, edition, language and grading) held more than once
            val duplicates = listNotSell
                .groupBy { it.cardId }
                .filter { it.value.size > 1 }.let { map ->
                    val newMap = mutableListOf<Collection>()
                    // Compares every pair of copies within a cardId group. An item compared with
                    // itself is skipped because its addDate is equal, so copies sharing an addDate
                    // do not count as a pair.
                    map.forEach {
                        it.value.forEach { item ->
                            it.value.forEach { value ->
                                if (item.addDate != value.addDate && item.edition == value.edition && item.language == value.language && item.grading == value.grading && item.gradingRate == value.gradingRate) {
                                    // The lookup keeps one entry per variant. Three copies of the
                                    // same variant with different addDates therefore add 1, not 3.
                                    if (newMap.firstOrNull { map ->
                                            map.cardId == item.cardId && map.edition == item.edition && map.language == item.language && map.grading == item.grading && map.gradingRate == item.gradingRate
                                        } == null) {
                                        newMap.add(item)
                                    }
                                }
                            }
                        }
                    }
                    newMap
                }.size

            // Returns the collection before the sealed and sold filters, because the price stage
            // applies its own filter.
            Triple(
                Stats(
                    selectCountry,
                    ownAllCardsPercentage,
                    ownCardsCount,
                    differenceOwnCardsCount,
                    differencesWorldCards,
                    differencesJapanCards,
                    differencesFrenchCards,
                    ownWorldCardsPercentage,
                    ownJapanCardsPercentage,
                    ownFrenchCardsPercentage,
                    totalBuy = CurrencyConverter.formatAmount(listBuyNotSellPrice, profileCurrency, request),
                    totalSell = CurrencyConverter.formatAmount(listBuySellPrice, profileCurrency, request),
                    percentageProfit = profitPrice,
                    totalProfit = CurrencyConverter.formatAmount(profitPercentage, profileCurrency, request),
                    mostProfit = CurrencyConverter.formatAmount(profitProfit, profileCurrency, request),
                    nbGraded = graded,
                    nbDuplicates = duplicates
                ),
                collection,
                profileCurrency
            )
        }

    /**
     * Premium and subscription flags are combined, and each change of either flag restarts the
     * price computation through flatMapLatest.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun buildPriceFlow(
        list: List<Collection>
    ) : Flow<StatsPriceData?>
        = combinePair(
            checkPremiumIsEnable(Unit),
            checkUserIsSubscribe(Unit)
        ).flatMapLatest {  (checkPremium, isSubscribe) ->
            when {
                // When premium is disabled, null is emitted, and toStatsPrice then leaves
                // priceData null.
                !checkPremium -> flowOf(null)
                // A non-subscriber gets a non-null entry with zero sums, so the result tells them
                // apart from the premium-off case.
                !isSubscribe -> flowOf(StatsPriceData(
                    userIsSubscribe = false,
                    priceLoading = false,
                ))
                else -> buildStatsFlow(isSubscribe, list.filter { !it.isSell() && !it.isOpen() })
                    .toSubscribeFlow()
                    .onEmptyEmit {
                        // The fallback given to onEmptyEmit is a loading entry flagged as
                        // subscribed with zero sums.
                        StatsPriceData(
                            userIsSubscribe = true,
                            priceLoading = true,
                        )
                    }
            }
        }.catchAndEmit {
            // The error handler reports the message through MessageDispatcher and yields null, the
            // same value as the premium-off case.
            MessageDispatcher.dispatchSecond { "[UseCase [GetStats]] Error : ${it.message}" }
            null
        }

    /**
     * Prices are requested once per distinct cardId, even when several copies are held. Every copy
     * is still summed separately in toPriceFlow.
     */
    private suspend fun buildStatsFlow(subscribe: Boolean, list: List<Collection>): Flow<StatsPriceData> {
        return getPrices(list.map { it.cardId }.distinct())
            .toPriceFlow(list, subscribe)
    }

    private fun Flow<StatsPriceData>.toSubscribeFlow(): Flow<StatsPriceData> = map { data ->
        data.copy(
            estimatedPrice = data.estimatedPrice,
            estimatedPriceWeek = data.estimatedPriceWeek,
            estimatedPriceMonth = data.estimatedPriceMonth,
            estimatedPriceAverage = data.estimatedPriceAverage,
            estimatedPriceMin = data.estimatedPriceMin
        )
    }

    /**
     * Sums five estimates over every item in the list, one price map at a time. Each new map
     * emitted by getPrices produces a fresh StatsPriceData with priceLoading false.
     */
    private fun Flow<Map<String, Price>>.toPriceFlow(
        list: List<Collection>,
        subscribe: Boolean
    ): Flow<StatsPriceData> = map { prices ->
        var estimatedPrice = 0.0
        var estimatedPriceWeek = 0.0
        var estimatedPriceMonth = 0.0
        var estimatedPriceAverage = 0.0
        var estimatedPriceMin = 0.0

        list.forEach { collection ->
            if (collection.priceIsOverride()) {
                // An override is converted into EUR, and 0.0 is used if conversion returns null.
                // It is then added to all five sums alike, whatever the market price says.
                val value = CurrencyConverter.convertCurrency(CurrencyEnum.EUR, collection.overridePrice, collection.overridePriceCurrency!!) ?: 0.0
                estimatedPrice += value
                estimatedPriceWeek += value
                estimatedPriceMonth += value
                estimatedPriceAverage += value
                estimatedPriceMin += value
            } else {
                // Prices are keyed by the slug of the cardId. For an id starting with "fr/", the
                // first two characters become "us", so "fr/abc" falls back to the slug of
                // "us/abc". An item with no price adds nothing.
                val price = prices[collection.cardId.toSlug()] ?: if (collection.cardId.startsWith("fr/")) {
                    prices[collection.cardId.replaceRange(0, 2, "us").toSlug()]
                } else {
                    null
                }

                if (price != null) {
                    // priceOrMin is the base, and week, month and average each fall back to it
                    // when null. Only positive values are added. Example: priceOrMin 10, cmAvg7
                    // null, cmAvg30 12, average null, low 8 adds 10, 10, 12, 10 and 8.
                    price.priceOrMin.also { minPrice ->
                        if (minPrice > 0) estimatedPrice += minPrice

                        val week = price.cmAvg7 ?: minPrice
                        if (week > 0) estimatedPriceWeek += week

                        val month = price.cmAvg30 ?: minPrice
                        if (month > 0) estimatedPriceMonth += month

                        val average = price.average ?: minPrice
                        if (average > 0) estimatedPriceAverage += average

                        // The minimum sum uses only low, adding 0.0 when it is missing, with no
                        // fallback to priceOrMin.
                        estimatedPriceMin += price.low ?: 0.0
                    }
                }
            }
        }

        StatsPriceData(
            userIsSubscribe = subscribe,
            priceLoading = false,
            estimatedPrice = estimatedPrice,
            estimatedPriceWeek = estimatedPriceWeek,
            estimatedPriceMonth = estimatedPriceMonth,
            estimatedPriceAverage = estimatedPriceAverage,
            estimatedPriceMin = estimatedPriceMin
        )
    }

    /**
     * Sets the trend: true when current > week > month (for example 120 > 110 > 100), false when
     * all three strictly rise the other way. Ties, mixed orders and null data give null.
     */
    private fun Flow<StatsPriceData?>.toStatsPrice(
        stats: Stats,
        ce: CurrencyEnum,
        request: Boolean
    ): Flow<Stats> = map { data ->
        val market = when { data != null && (data.estimatedPrice > data.estimatedPriceWeek && data.estimatedPriceWeek > data.estimatedPriceMonth) -> true
            data != null && (data.estimatedPrice < data.estimatedPriceWeek && data.estimatedPriceWeek < data.estimatedPriceMonth) -> false
            else -> null
        }

        // Keeps the stats from toStats unchanged and only replaces priceData. Each sum is
        // formatted with the profile currency ce and the request flag.
        stats.copy(
            priceData = data?.let { data ->
                StatsPrice(
                    userIsSubscribe = data.userIsSubscribe,
                    priceLoading = data.priceLoading,
                    estimatedPrice = CurrencyConverter.formatForProfile(data.estimatedPrice, ce, request),
                    estimatedPriceWeek = CurrencyConverter.formatForProfile(data.estimatedPriceWeek, ce, request),
                    estimatedPriceMonth = CurrencyConverter.formatForProfile(data.estimatedPriceMonth, ce, request),
                    estimatedPriceAverage = CurrencyConverter.formatForProfile(data.estimatedPriceAverage, ce, request),
                    estimatedPriceMin = CurrencyConverter.formatForProfile(data.estimatedPriceMin, ce, request),
                    isIncreasing = market
                )
            }
        )
    }
}
