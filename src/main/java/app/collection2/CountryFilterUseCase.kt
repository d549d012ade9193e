/*
 * Turns a list of cards into a flow of Filter values, rebuilding one for every value the
 * selected-country setting emits. Each rebuild takes distinct rarity, art, edition, language,
 * color, type and attribute values from the same cards and their no-sell-or-open collections. Each
 * list except attributes is ordered by a private comparator that ranks by a helper value. Database
 * selectors come only from the emitted country value. The card list is captured when execute is
 * called, so a changed list needs a new call.
 */
package app.collection2

import app.cards.util.rarityRank
import app.core.GameType
import app.core.GameState.currentTcg
import app.presentation.extensions.cardTypeToCode
import app.presentation.extensions.colorNameToIndex
import app.settings.GetSelectCountry
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Collection
import domain.model.Filter
import domain.model.RarityCounter
import domain.model.enumclass.FilterCountryEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.ColorSelector
import domain.model.selector.EditionSelector
import domain.model.selector.LanguageSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TypeSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Builds a [Filter] flow from the given cards, rebuilt for every selected country filter.
 */
class CountryFilterUseCase(
    private val selectCountry: GetSelectCountry,
    logger: Logger
) : BaseUseCase<List<Card>, Flow<Filter>>(logger) {

    /**
     * The returned flow does no work until it is collected, and each country emission repeats the
     * whole derivation over the captured cards.
     */
    override suspend fun execute(cards: List<Card>): Flow<Filter> {
        return selectCountry(Unit).map { filterCountry ->
            val collections = cards.flatMap { it.noSellOrOpenCollections() }

            // Rarity filter - use value order comparator
            val raritySelector = cards.distinctBy { it.rarity }.sortedWith(RarityComparator())
                .map { card ->
                    val cardsWithRarity = cards.filter { it.rarity == card.rarity }
                    // raritySelectedCount counts checked cards and rarityMax counts all cards of
                    // that rarity: for example, cards with rarities A, A (checked) and B give A
                    // with 1 of 2 and B with 0 of 1.
                    RaritySelector(
                        RarityCounter(
                            rarity = card.rarity,
                            nbCheck = cardsWithRarity.count { it.isCheck },
                            total = cardsWithRarity.count()
                        )
                    )
                }

            // Art filter - use value order comparator
            val artSelector = cards.distinctBy { it.art }
                .sortedWith(ArtComparator())
                .map { ArtSelector(art = it.art) }

            // Edition filter - use value order comparator
            val editionsSelector = collections.distinctBy { it.edition }.sortedWith(EditionComparator())
                .map { EditionSelector(edition = it.edition) }
                .toMutableList()

            // When there is exactly one edition, that selector is copied with isSelectedNullable
            // set to false; with zero or several editions every selector keeps its defaults.
            if (editionsSelector.size == 1) {
                editionsSelector[0] = editionsSelector[0].copy(isSelected = false)
            }

            // Language filter - use value order comparator
            val languageSelector = collections.distinctBy { it.language }.sortedWith(LanguageComparator())
                .map { LanguageSelector(language = it.language) }
                .toMutableList()

            // Color filter - use value order comparator
            val colorSelector = cards.distinctBy { it.color }
                .map { ColorSelector(color = it.color) }
                .sortedWith(ColorComparator())
                .toMutableList()

            // Type filter - use value order comparator
            val mutableTypes = cards.distinctBy { it.type }
            // The valid type names from TypeSelector.allTypes are only used by the Pokémon branch
            // below.
            val listTypeValid = TypeSelector.allTypes().map { it.type }

            // currentTcg is read again on every emission, so the game type at that moment decides
            // whether unknown types are dropped.
            val typeSelector = if (currentTcg == GameType.POKEMON) {
                // Pokémon only keeps the types known to TypeSelector
                mutableTypes.filter { it.type in listTypeValid }
            } else {
                // Other games keep every distinct type, including ones TypeSelector does not list.
                mutableTypes
            }.map { card ->
                TypeSelector(
                    card.type,
                )
            }
                .sortedWith(TypeComparator())
                .toMutableList()

            // Null attributes are dropped before deduplication, and no comparator is applied, so
            // attributes keep the order in which they first appear in the cards.
            val attributeSelector = cards.mapNotNull { it.attribute }.distinct()
                .map { AttributeSelector(attribute = it) }
                .toMutableList()

            // Database filters
            val allDatabases = FilterCountryEnum.allDatabasesSelector(
                filterCountry
            )

            Filter(
                databasesSelector = allDatabases,
                raritiesSelector = raritySelector,
                editionsSelector = editionsSelector,
                languagesSelector = languageSelector,
                colorsSelector = colorSelector,
                attributesSelector = attributeSelector,
                typesSelector = typeSelector,
                artsSelector = artSelector,
            )
        }
    }

    // Comparators for filter ordering
    private class RarityComparator : Comparator<Card> {
        /**
         * sortedWith is stable, so rarities that share a rank keep the order in which they first
         * appear.
         */
        override fun compare(a: Card, b: Card): Int {
            return compareValues(a.rarity.rarityRank(), b.rarity.rarityRank())
        }
    }

    private class ArtComparator : Comparator<Card> {
        /**
         * Art values are ordered by their position result, smallest first.
         */
        override fun compare(a: Card, b: Card): Int = compareValues(a.art.position(), b.art.position())
    }

    private class EditionComparator : Comparator<Collection> {
        override fun compare(a: Collection, b: Collection): Int {
            // Editions are ordered by rarityValueToOrderFilter, taken from the first collection
            // that carries each edition.
            return compareValues(a.edition.getRarityValueToOrderFilter(), b.edition.getRarityValueToOrderFilter())
        }
    }

    private class LanguageComparator : Comparator<Collection> {
        override fun compare(a: Collection, b: Collection): Int {
            // Languages are ordered by languageValueToOrderFilter, smallest first.
            return compareValues(a.language.languageValueToOrderFilter, b.language.languageValueToOrderFilter)
        }
    }

    private class ColorComparator : Comparator<ColorSelector> {
        override fun compare(a: ColorSelector, b: ColorSelector): Int {
            // This comparator runs after the mapping to ColorSelector, so it compares selectors by
            // colorNameToIndex rather than comparing cards.
            return compareValues(a.color.colorNameToIndex(), b.color.colorNameToIndex())
        }
    }

    private class TypeComparator : Comparator<TypeSelector> {
        override fun compare(a: TypeSelector, b: TypeSelector): Int {
            // Types are ordered by the code that cardTypeToCode gives for each type, after the
            // Pokémon filter has been applied.
            return compareValues(a.type.cardTypeToCode(), b.type.cardTypeToCode())
        }
    }
}
