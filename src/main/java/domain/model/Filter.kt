/*
 * Holds an immutable, serializable snapshot of filter state: per-category selector lists, a
 * collection mode and a sort order. The per-category query methods check whether any entry in
 * their list is switched on. isEnable combines them to tell whether the filter differs from its
 * defaults. reset returns a copy with every selection cleared, while the selector lists themselves
 * are kept.
 */
package domain.model

import domain.model.enumclass.DatabaseEnumSelector
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterSortEnum
import domain.model.enumclass.SelectedStateEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.ColorSelector
import domain.model.selector.EditionSelector
import domain.model.selector.LanguageSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import kotlinx.serialization.Serializable

/**
 * Every field has a default (empty lists, ALL, NUMBER_ASC), so a freshly built Filter reports
 * isEnable() as false.
 */
@Serializable
data class Filter(
	val databasesSelector: List<DatabaseEnumSelector> = emptyList(),
	val raritiesSelector: List<RaritySelector> = emptyList(),
	val editionsSelector: List<EditionSelector> = emptyList(),
	val languagesSelector: List<LanguageSelector> = emptyList(),
	val colorsSelector: List<ColorSelector> = emptyList(),
	val attributesSelector: List<AttributeSelector> = emptyList(),
	val typesSelector: List<TypeSelector> = emptyList(),
	val artsSelector: List<ArtSelector> = emptyList(),
	val tagsSelector: List<TagSelector> = emptyList(),
	val collectionEnum: FilterCollectionEnum = FilterCollectionEnum.ALL,
	val sortEnum: FilterSortEnum = FilterSortEnum.NUMBER_ASC,
) {

	fun artsSelected(): Boolean {
		return artsSelector.any { it.isSelected }
	}

	fun attributesSelected(): Boolean {
		return attributesSelector.any { it.isSelected }
	}

	fun collectionFilterEnable(): Boolean {
		return collectionEnum != FilterCollectionEnum.ALL
	}

	/**
	 * True only for LESS or PLUS, which makes this narrower than collectionFilterEnable, where any
	 * value other than ALL counts.
	 */
	fun collectionFilterLessOrPlus(): Boolean {
		return collectionEnum is FilterCollectionEnum.LESS
		  || collectionEnum is FilterCollectionEnum.PLUS
	}

	fun colorsSelected(): Boolean {
		return colorsSelector.any { it.isSelected }
	}

	fun databasesSelected(): Boolean {
		return databasesSelector.any { it.isSelected }
	}

	fun editionsSelected(): Boolean {
		return editionsSelector.any { it.isSelected }
	}

	/**
	 * Sort counts as changed only outside NUMBER_ASC and NONE. For example, a default filter with
	 * sortEnum = NONE still returns false, even though reset writes NUMBER_ASC rather than NONE.
	 */
	fun isEnable(): Boolean {
		return databasesSelected()
			|| raritiesSelected()
			|| editionsSelected()
			|| languageSelected()
			|| colorsSelected()
			|| attributesSelected()
			|| typesSelected()
			|| artsSelected()
			|| tagsSelected()
			|| collectionFilterEnable()
			|| sortEnum !in listOf(FilterSortEnum.NUMBER_ASC, FilterSortEnum.NONE)
	}

	fun languageSelected(): Boolean {
		return languagesSelector.any { it.isSelected }
	}

	fun raritiesSelected(): Boolean {
		return raritiesSelector.any { it.isSelected }
	}

	/**
	 * Keeps each selector entry, clearing only its flag, so list sizes and order survive and the
	 * options remain available for reselection; afterwards isEnable() is false.
	 */
	fun reset(): Filter {
		return copy(
			databasesSelector = databasesSelector.map { it.copy(isSelected = false) },
			raritiesSelector = raritiesSelector.map { it.copy(isSelected = false) },
			editionsSelector = editionsSelector.map { it.copy(isSelected = false) },
			languagesSelector = languagesSelector.map { it.copy(isSelected = false) },
			colorsSelector = colorsSelector.map { it.copy(isSelected = false) },
			attributesSelector = attributesSelector.map { it.copy(isSelected = false) },
			typesSelector = typesSelector.map { it.copy(isSelected = false) },
			artsSelector = artsSelector.map { it.copy(isSelected = false) },
			tagsSelector = tagsSelector.map { it.copy(selectedState = SelectedStateEnum.NONE) },
			collectionEnum = FilterCollectionEnum.ALL,
			sortEnum = FilterSortEnum.NUMBER_ASC,
		)
	}

	/**
	 * Tags use a multi-valued selectedState instead of a boolean, so any state other than NONE
	 * counts as selected.
	 */
	fun tagsSelected(): Boolean {
		return tagsSelector.any { it.selectedState != SelectedStateEnum.NONE }
	}

	fun typesSelected(): Boolean {
		return typesSelector.any { it.isSelected }
	}
}
