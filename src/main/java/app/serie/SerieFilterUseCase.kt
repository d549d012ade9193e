/*
 * Turns each serie emitted by the API into the same serie with its six filter selector lists
 * (edition, language, color, type, attribute, tag) rebuilt from its cards. Each list is first
 * built from the distinct values found on the cards and, for four of them, ordered by one of the
 * nested comparators. Every selector whose key also appears in the serie's existing filter then
 * takes that stored selection state. Values that no card carries any longer are dropped, so the
 * filter only ever offers options the serie can match.
 */
package app.serie

import app.core.GameType
import app.core.GameState
import app.presentation.extensions.cardTypeToCode
import app.presentation.extensions.colorNameToIndex
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Collection
import domain.model.Filter
import domain.model.Serie
import domain.model.selector.AttributeSelector
import domain.model.selector.ColorSelector
import domain.model.selector.EditionSelector
import domain.model.selector.LanguageSelector
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * UseCase building the filter selectors of a serie
 * (edition, language, color, type, attribute and tag), keeping the current selection
 */
class SerieFilterUseCase(
    private val repository: SerieApi,
    logger: Logger
) : BaseUseCase<SerieFilterUseCase.Param, Flow<Serie>>(logger){

    /**
     * The work runs inside Flow.map, so every new emission of the serie is rebuilt again against
     * the filter it carries at that moment.
     */
    override suspend fun doExecute(param: Param): Flow<Serie> = createFilter(param)

    suspend fun createFilter(param: Param): Flow<Serie> {
        return repository
            .getSerie(
                id = param.serieId
            ).map {
                // Editions and languages come only from the collections that
                // noSellOrOpenCollections returns per card, while colors, types, attributes and
                // tags come from the cards themselves.
                val collections = it.cards.flatMap { card -> card.noSellOrOpenCollections() }
                val displayCollections = collections.run {
                    // distinctBy keeps the first collection seen for each edition, and the list is
                    // then sorted by EditionComparator.
                    distinctBy { coll ->
                        coll.edition
                    }.sortedWith(EditionComparator())
                }
                // New editions selectors list
                val newEditionsSelectors =
                    displayCollections.map { EditionSelector(it.edition) }.toMutableList()
                        .also { selectorList ->
                            it.filter.editionsSelector.forEach { selectedSel ->
                                selectorList.forEachIndexed { index, oldSelector ->
                                    if (selectedSel.edition == oldSelector.edition && selectedSel.isSelected != oldSelector.isSelected) {
                                        // The carry-over only replaces an entry when the stored
                                        // state differs. If the stored list holds the same edition
                                        // twice, the later entry wins. Editions missing from the
                                        // stored filter keep the state that EditionSelector's
                                        // constructor gives them.
                                        selectorList[index] =
                                            oldSelector.copy(isSelected = selectedSel.isSelected)
                                    }
                                }
                            }
                        }
                // if selector = only one selector available only
                // then disable it by default
                if (newEditionsSelectors.size == 1) {
                    // This runs after the carry-over, so a stored selection is overridden. For
                    // example, a serie whose collections all share one edition yields a single
                    // selector, and it ends up unselected.
                    newEditionsSelectors[0] =
                        newEditionsSelectors[0].copy(isSelected = false)
                }

                // New languages selectors list
                val newLanguagesSelectors = collections.distinctBy { coll ->
                    coll.language
                }.sortedWith(LanguageComparator()
                ).map { coll -> LanguageSelector(coll.language) }.toMutableList().also { langSelectorsList ->
                    it.filter.languagesSelector.forEach { selectedSel ->
                        langSelectorsList.forEachIndexed { index, oldSelector ->
                            if (selectedSel.language == oldSelector.language && selectedSel.isSelected != oldSelector.isSelected) {
                                // Same carry-over as for editions, matched on language. Unlike
                                // editions, a single remaining language is not forced to
                                // unselected.
                                langSelectorsList[index] =
                                    oldSelector.copy(isSelected = selectedSel.isSelected)
                            }
                        }
                    }
                }

                // New colors selectors list
                val newColorsSelectors =
                    it.cards.asSequence().map { card -> card.color.split("/") }
                        .flatten().distinct()
                        .map { col -> ColorSelector(col) }.sortedWith(ColorComparator())
                        .toMutableList().also { colorSelectorList ->
                            it.filter.colorsSelector.forEach { selectedCol ->
                                colorSelectorList.forEachIndexed { index, oldSelector ->
                                    if (selectedCol.color == oldSelector.color && selectedCol.isSelected != oldSelector.isSelected) {
                                        // Multi-colour cards are split on "/", so a card coloured
                                        // "Red/Blue" adds both "Red" and "Blue" before duplicates
                                        // are removed. The merge then matches on the individual
                                        // colour name.
                                        colorSelectorList[index] =
                                            oldSelector.copy(isSelected = selectedCol.isSelected)
                                    }
                                }
                            }
                        }

                // New types selectors list, restricted to the known types for Pokemon
                val types = it.cards.distinctBy { card ->
                    card.type
                }.let { cardsList ->
                    val allTypes = TypeSelector.allTypes().map { typeSelector -> typeSelector.type }
                    // Only for the Pokemon game are card types outside TypeSelector.allTypes()
                    // dropped. For every other game, any type found on a card becomes a selector.
                    if (GameState.currentTcg == GameType.POKEMON) {
                        cardsList.filter { card -> allTypes.contains(card.type) }
                    } else {
                        cardsList
                    }
                }.map { card -> card.type }.map { TypeSelector(it) }.sortedWith(TypeComparator())
                // Types are already sorted by TypeComparator here, so the carry-over keeps that
                // order and only swaps entries in place.
                val newTypesSelectors = types.toMutableList().also { typeSelectorList ->
                    it.filter.typesSelector.forEach { selectedType ->
                        typeSelectorList.forEachIndexed { index, oldSelector ->
                            if (selectedType.type == oldSelector.type && selectedType.isSelected != oldSelector.isSelected) {
                                typeSelectorList[index] =
                                    oldSelector.copy(isSelected = selectedType.isSelected)
                            }
                        }
                    }
                }

                // New attributes selectors list
                val newAttributesSelectors =
                    it.cards.filter { card -> card.attribute != null }.distinctBy { card ->
                        card.attribute
                    }.map { card -> AttributeSelector(card.attribute!!) }.toMutableList()
                        .also { attributeSelectorList ->
                            it.filter.attributesSelector.forEach { selectedAttribute ->
                                attributeSelectorList.forEachIndexed { index, oldSelector ->
                                    if (selectedAttribute.attribute == oldSelector.attribute &&
                                        selectedAttribute.isSelected != oldSelector.isSelected
                                    ) {
                                        // Attributes are not sorted and follow the order in which
                                        // cards first show each attribute. Cards with a null
                                        // attribute were filtered out first, which the !! above
                                        // relies on.
                                        attributeSelectorList[index] =
                                            oldSelector.copy(isSelected = selectedAttribute.isSelected)
                                    }
                                }
                            }
                        }

                //New Tags
                val newTagsList =
                    it.cards.flatMap { card -> card.tags }
                        .distinct()
                        .map { TagSelector(it) }
                        .toMutableList().also { tagsList ->
                            it.filter.tagsSelector.forEach { selectedTag ->
                                tagsList.forEachIndexed { index, tagSelector ->
                                    if (selectedTag.tag == tagSelector.tag &&
                                        selectedTag.selectedState != tagSelector.selectedState
                                    ) {
                                        // Tags carry a selectedState instead of isSelected, and
                                        // that state is what gets copied over. Tags are also left
                                        // unsorted, in first-appearance order across the cards.
                                        tagsList[index] =
                                            tagSelector.copy(selectedState = selectedTag.selectedState)
                                    }
                                }
                            }
                        }

                // Only the six selector lists are replaced. Any other field of the stored filter
                // and of the serie passes through unchanged.
                it.copy(
                    filter = it.filter.copy(
                        editionsSelector = newEditionsSelectors,
                        languagesSelector = newLanguagesSelectors,
                        colorsSelector = newColorsSelectors,
                        attributesSelector = newAttributesSelectors,
                        typesSelector = newTypesSelectors,
                        tagsSelector = newTagsList
                    )
                )
            }
    }

    /**
     * serieId is the only field that createFilter reads.
     */
    data class Param(
        val serieId: String,
        val isFrench: Boolean
    )

    class EditionComparator : Comparator<Collection> {
        override fun compare(
            editionCardCollection0: Collection,
            editionCardCollection1: Collection
        ): Int {
            // Orders collections by their edition's rarityValueToOrderFilter, ascending. As with
            // any compareValues call, a null value sorts before a non-null one.
            return compareValues(
                editionCardCollection0.edition.getRarityValueToOrderFilter(),
                editionCardCollection1.edition.getRarityValueToOrderFilter()
            )
        }
    }

    class LanguageComparator : Comparator<Collection> {
        override fun compare(
            languageCardCollection0: Collection,
            languageCardCollection1: Collection
        ): Int {
            // Orders collections by their language's languageValueToOrderFilter, ascending. This
            // gives the order of the language selectors.
            return compareValues(
                languageCardCollection0.language.languageValueToOrderFilter,
                languageCardCollection1.language.languageValueToOrderFilter
            )
        }
    }

    class ColorComparator : Comparator<ColorSelector> {
        override fun compare(
            colorSelector0: ColorSelector,
            colorSelector1: ColorSelector
        ): Int {
            // Colour selectors are ordered by the index that colorNameToIndex returns for each
            // colour name, smallest first.
            return compareValues(
                colorSelector0.color.colorNameToIndex(),
                colorSelector1.color.colorNameToIndex()
            )
        }
    }

    class TypeComparator : Comparator<TypeSelector> {
        override fun compare(
            typeSelector0: TypeSelector,
            typeSelector1: TypeSelector
        ): Int {
            // Type selectors are ordered by the code that cardTypeToCode gives each type. Because
            // sortedWith is stable, types with equal codes keep their card order.
            return compareValues(
                typeSelector0.type.cardTypeToCode(),
                typeSelector1.type.cardTypeToCode()
            )
        }
    }
}
