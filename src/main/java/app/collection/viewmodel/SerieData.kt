/*
 * Bundles one series with its prices, cards, sealed items, default language and display flags, so
 * a screen can render from a single value. toSmartAdd derives smart-add settings from the series
 * filter, and toString gives a compact log line.
 */
package app.collection.viewmodel

import domain.model.Card
import domain.model.Sealed
import domain.model.Serie
import domain.model.SettingData
import domain.model.SmartAdd
import domain.model.enumclass.LanguageEnum

/**
 * Holds everything one series screen needs to render.
 */
data class SerieData (
    val serie: Serie,
    val pricesMap: Map<*, *>,
    val cards: List<Card>,
    val sealedItems: List<Sealed>,
    val defaultLanguage: LanguageEnum,
    val isFrench: Boolean,
    val showInList: Boolean,
    val isCompact: Boolean,
    val needScrollTop: Boolean,
    val settingsData: SettingData,
    val favoriteLists: List<*>?,
    val updateFilter: Boolean = false
){
    /**
     * Reads only the rarity and art selectors from serie.filter plus defaultLanguage; no other
     * field of this class affects the result.
     */
    fun toSmartAdd(): SmartAdd {
        return  SmartAdd(
            raritiesSelector = serie.filter.raritiesSelector,
            artsSelector = serie.filter.artsSelector,
            languageEnum = defaultLanguage
        )
    }

    // Collections are logged by size only; isCompact and favoriteLists are left out.
    override fun toString(): String {
        // updateFilter is also omitted, so two instances that differ only in that flag print the
        // same.
        return "SerieData[serie=$serie, pricesMap=${pricesMap.size}, cards=${cards.size}, " +
            "sealedItems=${sealedItems.size}, defaultLanguage=$defaultLanguage, isFrench=$isFrench, " +
            "showInList=$showInList, needScrollTop=$needScrollTop, settingsData=$settingsData]"
    }
}
