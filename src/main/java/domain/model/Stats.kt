/*
 * Immutable snapshot of collection statistics for one country filter: counts, completion
 * percentages, buy, sell and profit figures, plus optional price data.
 */
package domain.model

import domain.model.enumclass.FilterCountryEnum

/**
 * Amounts are Strings while counts and percentages are Ints; priceData defaults to null when
 * omitted.
 */
data class Stats(
    val selectCountry: FilterCountryEnum,
    val percentageComplete: Int,
    val totalCards: Int,
    val totalUniqueCards: Int,
    val totalWorld: Int,
    val totalJapan: Int,
    val totalFrench: Int,
    val percentageCompleteWorld: Int,
    val percentageCompleteJapan: Int,
    val percentageCompleteFrench: Int,
    val totalBuy: String,
    val totalSell: String,
    val percentageProfit: Int,
    val totalProfit: String,
    val mostProfit: String,
    val nbGraded: Int,
    val nbDuplicates: Int,
    val priceData: StatsPrice? = null
)
