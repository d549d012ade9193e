package app.collection.viewmodel

import domain.model.Serie
import domain.model.SettingData
import domain.model.SmartAdd
import domain.model.enumclass.LanguageEnum

/**
 * Holds everything one series screen needs to render. Maps and lists use star projections, so only
 * size is read here.
 */
data class SerieData (
    val serie: Serie,
    val pricesMap: Map<*, *>,
    val cards: List<*>,
    val sealedItems: List<*>,
    val defaultLanguage: LanguageEnum,
    val isFrench: Boolean,
    val showInList: Boolean,
    val isCompact: Boolean,
    val needScrollTop: Boolean,
    val settingsData: SettingData,
    val favoriteLists: List<*>
){
    /**
     * Builds the quick-add defaults from the series filter's rarity and art selectors, using the
     * default language.
     */
    fun toSmartAdd(): SmartAdd {
        return  SmartAdd(
            rarities = serie.filter.raritiesSelector,
            arts = serie.filter.artsSelector,
            language = defaultLanguage
        )
    }

    // Collections are logged by size only; isCompact and favoriteLists are left out.
    override fun toString(): String {
        return "SerieData[serie=$serie, pricesMap=${pricesMap.size}, cards=${cards.size}, " +
            "sealedItems=${sealedItems.size}, defaultLanguage=$defaultLanguage, isFrench=$isFrench, " +
            "showInList=$showInList, needScrollTop=$needScrollTop, settingsData=$settingsData]"
    }
}
