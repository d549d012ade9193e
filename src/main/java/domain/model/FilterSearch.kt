/*
 * Holds the state of a search filter as an immutable, serializable value: per-dimension lists of
 * selectable options, optional enum modes, a chosen set and feature, and optional numeric ranges
 * for cost, power, counter and life. Each dimension has a predicate that reports whether it
 * currently narrows results. isEnable combines all of them, and isMoreFilterEnable combines a
 * subset. Nothing is mutated in place: reset builds a new instance in which every one of those
 * predicates is false.
 */
package domain.model

import domain.model.enumclass.DatabaseEnumSelector
import domain.model.enumclass.FavoriteEnum
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.SelectedStateEnum
import domain.model.enumclass.TriggerEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.BlockSelector
import domain.model.selector.CategorySelector
import domain.model.selector.ColorSelector
import domain.model.selector.EffectKeySelector
import domain.model.selector.RaritySelectorLight
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates the serializer, so every property type, including the
 * Pair ranges, must itself be serializable; with all defaults, FilterSearch() enables nothing.
 */
@Serializable
data class FilterSearch(
    val databasesSelector: List<DatabaseEnumSelector> = listOf(),
    val categoriesSelector: List<CategorySelector> = listOf(),
    val raritiesSelector: List<RaritySelectorLight> = listOf(),
    val colorsSelector: List<ColorSelector> = listOf(),
    val attributesSelector: List<AttributeSelector> = listOf(),
    val typesSelector: List<TypeSelector> = listOf(),
    val blocksSelector: List<BlockSelector> = listOf(),
    val artsSelector: List<ArtSelector> = listOf(),
    val tagsSelector: List<TagSelector> = listOf(),
    val collectionEnum: FilterCollectionEnum? = null,
    val favoriteEnum: FavoriteEnum? = null,

    val effectKeysSelector: List<EffectKeySelector> = listOf(),
    val triggerEnum: TriggerEnum? = null,

    val sets: Map<String, List<String>> = mapOf(),
    val selectSet: Pair<String, List<String>>? = null,

    val features: List<String> = listOf(),
    val selectFeature: String? = null,

    val withCost: Boolean = false,
    val rangeCost: Pair<Int, Int>? = null,

    val withPower: Boolean = false,
    val rangePower: Pair<Int, Int>? = null,

    val withCounter: Boolean = false,
    val rangeCounter: Pair<Int, Int>? = null,

    val withLife: Boolean = false,
    val rangeLife: Pair<Int, Int>? = null,

    ) {

    /**
     * A list dimension is active when at least one option has isSelected set, so an empty list or
     * one with no selection gives false.
     */
    fun databasesSelected(): Boolean = databasesSelector.any { it.isSelected }

    fun categoriesSelected(): Boolean = categoriesSelector.any { it.isSelected }

    fun raritiesSelected(): Boolean = raritiesSelector.any { it.isSelected }

    fun colorsSelected(): Boolean = colorsSelector.any { it.isSelected }

    fun attributesSelected(): Boolean = attributesSelector.any { it.isSelected }

    fun typesSelected(): Boolean = typesSelector.any { it.isSelected }

    fun blocksSelected(): Boolean = blocksSelector.any { it.isSelected }

    fun artsSelected(): Boolean = artsSelector.any { it.isSelected }

    /**
     * Tags and effect keys use a tri-state selectedState, and any state other than NONE activates
     * the filter, not just one positive state.
     */
    fun tagsSelected(): Boolean = tagsSelector.any { it.selectedState != SelectedStateEnum.NONE }

    fun effectKeysSelected(): Boolean =
            effectKeysSelector.any { it.selectedState != SelectedStateEnum.NONE }

    /**
     * Both null and ALL mean no trigger filtering, so a filter holding ALL behaves like one that
     * never had a trigger mode.
     */
    fun triggerFilterEnable(): Boolean = triggerEnum != null && triggerEnum != TriggerEnum.ALL

    fun collectionFilterEnable(): Boolean = collectionEnum != null && collectionEnum != FilterCollectionEnum.ALL

    /**
     * Matched with type checks rather than equality, so ALL, null or any other mode gives false.
     */
    fun collectionFilterLessOrPlus(): Boolean =
            collectionEnum is FilterCollectionEnum.LESS || collectionEnum is FilterCollectionEnum.PLUS

    fun favoriteFilterEnable(): Boolean = favoriteEnum != null && favoriteEnum != FavoriteEnum.ALL

    /**
     * Only nullness matters here; the with* flags are never consulted, so withCost = true with
     * rangeCost = null still leaves isRangeCostSelect false.
     */
    val isSetSelect: Boolean get() = selectSet != null

    val isFeatureSelect: Boolean get() = selectFeature != null

    val isRangeCostSelect: Boolean get() = rangeCost != null

    val isRangePowerSelect: Boolean get() = rangePower != null

    val isRangeCounterSelect: Boolean get() = rangeCounter != null

    val isRangeLifeSelect: Boolean get() = rangeLife != null

    /**
     * True as soon as any single dimension is active; for example, one selected color with
     * everything else default is enough.
     */
    val isEnable: Boolean
        get() =
            (databasesSelected() || categoriesSelected() || raritiesSelected() || colorsSelected() ||
                    attributesSelected() || typesSelected() || blocksSelected() || artsSelected() ||
                    tagsSelected() || collectionFilterEnable() || favoriteFilterEnable() ||
                    effectKeysSelected() || triggerFilterEnable() ||
                    isSetSelect || isFeatureSelect

                    || isRangeCostSelect || isRangePowerSelect || isRangeCounterSelect ||
                    isRangeLifeSelect)

    /**
     * Covers only attributes, types, effect keys, trigger, set, feature and the four ranges;
     * databases, categories, rarities, colors, blocks, arts, tags, collection and favorite do not
     * count here.
     */
    val isMoreFilterEnable: Boolean
        get() = (attributesSelected() || typesSelected() || effectKeysSelected() ||
            triggerFilterEnable() ||
            isSetSelect || isFeatureSelect

            || isRangeCostSelect || isRangePowerSelect || isRangeCounterSelect ||
            isRangeLifeSelect)

    // Clears every selection while keeping the available options, sets, features and the with* flags.
    fun reset(): FilterSearch {
        // selectSet, selectFeature and the four ranges are not passed, so they fall back to null
        // defaults and are dropped. Enum modes become ALL only when already set, and a null mode
        // stays null through ?.let. As a result, isEnable is false on the returned value.
        return FilterSearch(
                databasesSelector = databasesSelector.map { it.copy(isSelected = false) },

                categoriesSelector = categoriesSelector.map { it.copy(isSelected = false) },

                raritiesSelector = raritiesSelector.map { it.copy(isSelected = false) },

                colorsSelector = colorsSelector.map { it.copy(isSelected = false) },

                attributesSelector = attributesSelector.map { it.copy(isSelected = false) },
                typesSelector = typesSelector.map { it.copy(isSelected = false) },

                blocksSelector = blocksSelector.map { it.copy(isSelected = false) },
                artsSelector = artsSelector.map { it.copy(isSelected = false) },

                tagsSelector = tagsSelector.map { it.copy(selectedState = SelectedStateEnum.NONE) },
                collectionEnum = collectionEnum?.let { FilterCollectionEnum.ALL },
                favoriteEnum = favoriteEnum?.let { FavoriteEnum.ALL },

                effectKeysSelector = effectKeysSelector.map { it.copy(selectedState = SelectedStateEnum.NONE) },
                triggerEnum = triggerEnum?.let { TriggerEnum.ALL },
                sets = sets,

                features = features,

                withCost = withCost,

                withPower = withPower,

                withCounter = withCounter,

                withLife = withLife,
        )
    }
}
