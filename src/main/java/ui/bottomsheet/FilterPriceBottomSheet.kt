/*
 * Shows a bottom sheet of price-list sort and filter controls, all driven by one immutable
 * FilterPrice value. The sheet keeps no state of its own. Every tap builds a new FilterPrice with
 * copy and passes it to onFilterChanged, so the change appears only after the caller stores that
 * value and recomposes the sheet with it. Each filter row is a LazyRow filled by one of the
 * LazyListScope extensions below. Each extension flips one entry of a selector list by index, then
 * wraps the new list back into Filter and then into FilterPrice. A row is skipped when its list is
 * too short, as each condition below states.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.ui.draw.rotate
import org.jetbrains.compose.resources.painterResource
import app.core.GameState
import app.core.GameType
import app.res.DrawableScope as DrawableResources
import app.res.getEarthDrawable as earth
import app.res.getFrenchDrawable as french
import app.res.getJapanDrawable as japan
import domain.model.Filter
import domain.model.FilterPrice
import domain.model.enumclass.DatabaseEnumSelector
import domain.model.enumclass.FilterSortPriceEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.ColorSelector
import domain.model.selector.EditionSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import ui.base.BottomSheet
import ui.filter.CircleSelector
import ui.filter.FilterArtSelector
import ui.filter.FilterAttributeSelector
import ui.filter.FilterEditionSelector
import ui.filter.FilterTagSelector
import ui.filter.FilterTypeSelector
import ui.filter.FilterColorSelector
import ui.filter.FilterRaritySelector
import ui.filter.FilterSortSelector

/**
 * The rows are laid out top to bottom: databases, the sort controls, arts, rarities, editions,
 * tags, colors, types and attributes. The sort row is always shown. Every other row is shown only
 * when its condition holds for the current Filter.
 */
@Composable
fun FilterPriceBottomSheet(
    filterPrice: FilterPrice, onFilterChanged: (FilterPrice) -> Unit, onDismiss: () -> Unit
) {

    // Every row builder gets both this filter and filterPrice. A toggle must rebuild both layers,
    // and each click copies from the snapshot taken in this composition.
    val filter = filterPrice.filter

    BottomSheet(
        color = MaterialTheme.colorScheme.surface, onEnd = onDismiss, content = {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 30.dp)
            ) {

                // This row appears only when there are at least two database entries. It has no
                // content padding, unlike the rows below.
                if (filter.databasesSelector.size > 1) {
                    LazyRow(
                        state = rememberLazyListState(),
                    ) {
                        addDatabases(filter, onFilterChanged, filterPrice)
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // selected is true when either price order is active, and the icon turns only
                    // for ascending. A tap moves PRICE_ASC to PRICE_DESC and any
                    // other value to PRICE_ASC. Starting from DATE_DESC, taps give PRICE_ASC, then
                    // PRICE_DESC, then PRICE_ASC again.
                    FilterSortSelector(selected = filterPrice.sortPriceEnum == FilterSortPriceEnum.PRICE_ASC || filterPrice.sortPriceEnum == FilterSortPriceEnum.PRICE_DESC,
                        ascending = filterPrice.sortPriceEnum == FilterSortPriceEnum.PRICE_ASC,
                        text = "$",
                        onClick = {
                            onFilterChanged(filterPrice.copy(
                                sortPriceEnum = when (filterPrice.sortPriceEnum) {
                                    FilterSortPriceEnum.PRICE_ASC -> FilterSortPriceEnum.PRICE_DESC
                                    else -> FilterSortPriceEnum.PRICE_ASC
                                }
                            ))
                        })
                    // Date sorting is marked selected for either date order. A tap moves DATE_DESC
                    // to DATE_ASC and any other value to DATE_DESC. Leaving a price sort therefore
                    // starts at descending date, while leaving a date sort for price starts at
                    // ascending.
                    CircleSelector(
                        selected = (filterPrice.sortPriceEnum == FilterSortPriceEnum.DATE_ASC || filterPrice.sortPriceEnum == FilterSortPriceEnum.DATE_DESC),
                        onClick = {
                            onFilterChanged(filterPrice.copy(
                                sortPriceEnum = when (filterPrice.sortPriceEnum) {
                                    FilterSortPriceEnum.DATE_DESC -> FilterSortPriceEnum.DATE_ASC
                                    else -> FilterSortPriceEnum.DATE_DESC
                                }
                            ))
                        },
                        content = {
                            SortPriceIcons(filterPrice)
                        })
                }
                // GameState.currentTcg is global and is read during composition. The arts row
                // needs ONE_PIECE as the current game and at least two art entries.
                if (GameState.currentTcg == GameType.ONE_PIECE && filter.artsSelector.size > 1) {
                    LazyRow(
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                    ) {
                        addArts(filter, onFilterChanged, filterPrice)
                    }
                }

                if (filter.raritiesSelector.size > 1) {
                    LazyRow(
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                    ) {
                        addRarities(filter, onFilterChanged, filterPrice)
                    }
                }

                if (filter.editionsSelector.size > 1) {
                    LazyRow(
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                    ) {
                        addEditions(filter, onFilterChanged, filterPrice)
                    }
                }
                // Unlike the other rows, tags need only one entry to be shown.
                if (filter.tagsSelector.isNotEmpty()) {
                    LazyRow(
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                    ) {
                        addTags(filter, onFilterChanged, filterPrice)
                    }
                }
                if (filter.colorsSelector.size > 1) {
                    LazyRow(
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                    ) {
                        addColors(filter, onFilterChanged, filterPrice)
                    }
                }
                if (filter.typesSelector.size > 1) {
                    LazyRow(
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                    ) {
                        addTypes(filter, onFilterChanged, filterPrice)
                    }
                }
                if (filter.attributesSelector.size > 1) {
                    LazyRow(
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                    ) {
                        addAttributes(filter, onFilterChanged, filterPrice)
                    }
                }
            }
        })
}

/**
 * Draws the content of the date-sort circle: a sort glyph and a small clock, offset by opposite
 * paddings so they overlap diagonally. The glyph is turned 180 degrees only for DATE_ASC.
 * DATE_DESC and both price orders show it upright, so the glyph alone does not tell a price sort
 * from descending date. Only the circle's selection state tells them apart.
 */
@Composable
private fun SortPriceIcons(filterPrice: FilterPrice) {
    Icon(
        imageVector = Icons.Default.Sort,
        contentDescription = "Sort",
        modifier = Modifier
            .padding(start = 6.dp, bottom = 12.dp)
            .size(22.dp)
            .rotate(
                when (filterPrice.sortPriceEnum) {
                    FilterSortPriceEnum.DATE_ASC -> 180f
                    else -> 0f
                }
            ),
        tint = MaterialTheme.colorScheme.onSurface
    )
    Icon(
        imageVector = Icons.Default.Schedule,
        contentDescription = "Schedule",
        modifier = Modifier
            .padding(top = 8.dp, end = 14.dp)
            .size(14.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Picks a drawable from the database string. "japan" and "french" have their own images, and every
 * other string falls back to the earth image. The same string serves as the content description.
 * The tint draws every image in the single onSurface color, whatever its own colors are.
 */
@Composable
private fun DatabaseIcon(databaseSelector: String) {
    val icon = when (databaseSelector) {
        "japan" -> DrawableResources.japan()
        "french" -> DrawableResources.french()
        else -> DrawableResources.earth()
    }
    Image(
        painter = painterResource(icon),
        contentDescription = databaseSelector,
        modifier = Modifier.size(36.dp),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
    )
}

/**
 * Each item is keyed by its rarity so Compose keeps item identity across recompositions. Keys must
 * be unique in a lazy list, so two entries with the same rarity would make the row fail. A click
 * copies the whole list and flips only the tapped entry, leaving the others as they were.
 */
private fun LazyListScope.addRarities(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.raritiesSelector
    itemsIndexed(list,
        key = { _, item: RaritySelector -> item.rarityCounter.rarity }) { index, raritySelector ->
        FilterRaritySelector(selected = raritySelector.isSelected,
            rarity = raritySelector.rarityCounter.rarity,
            onClick = {
                val newList = list.toMutableList().apply {
                    // The index and the list come from the same composition, so the entry replaced
                    // here is the one that was drawn. Example: with [A on, B off], tapping B gives
                    // [A on, B on].
                    this[index] = raritySelector.copy(isSelected = !raritySelector.isSelected)
                }
                onFilterChanged(
                    filterPrice.copy(
                        filter = filter.copy(raritiesSelector = newList)
                    )
                )
            })
    }
}

/**
 * Edition items are keyed by edition.value, and a click flips isSelected at the tapped position.
 * The same copy-and-replace steps as for rarities produce the new Filter.
 */
private fun LazyListScope.addEditions(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.editionsSelector
    itemsIndexed(list,
        key = { _, item: EditionSelector -> item.edition.value }) { index, editionSelector ->
        FilterEditionSelector(selected = editionSelector.isSelected, edition = editionSelector.edition, onClick = {
            val newList = list.toMutableList().apply {
                this[index] = editionSelector.copy(isSelected = !editionSelector.isSelected)
            }
            onFilterChanged(
                filterPrice.copy(
                    filter = filter.copy(editionsSelector = newList)
                )
            )
        })
    }
}

/**
 * Tags do not flip a boolean here. FilterTagSelector supplies the next selectedState to its
 * onClick callback, and that value replaces the entry's state as given. The tag widget
 * therefore decides how a tag's state moves from one value to the next.
 */
private fun LazyListScope.addTags(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.tagsSelector
    itemsIndexed(list, key = { _, item: TagSelector -> item.tag }) { index, tagSelector ->
        FilterTagSelector(state = tagSelector.selectedState, tag = tagSelector.tag, onClick = {
            val newList = list.toMutableList().apply {
                // Only the entry at index changes. Other tags keep their current selectedState.
                this[index] = tagSelector.copy(selectedState = it)
            }
            onFilterChanged(
                filterPrice.copy(
                    filter = filter.copy(tagsSelector = newList)
                )
            )
        })
    }
}

/**
 * Colors are keyed by color, so each color may appear only once in colorsSelector. A click flips
 * only that color's isSelected.
 */
private fun LazyListScope.addColors(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.colorsSelector
    itemsIndexed(list, key = { _, item: ColorSelector -> item.color }) { index, colorSelector ->
        FilterColorSelector(selected = colorSelector.isSelected, color = colorSelector.color, onClick = {
            val newList = list.toMutableList().apply {
                this[index] = colorSelector.copy(isSelected = !colorSelector.isSelected)
            }
            onFilterChanged(
                filterPrice.copy(
                    filter = filter.copy(colorsSelector = newList)
                )
            )
        })
    }
}

/**
 * Types are keyed by type. A tap flips that one type and rebuilds Filter with the new
 * typesSelector.
 */
private fun LazyListScope.addTypes(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.typesSelector
    itemsIndexed(list, key = { _, item: TypeSelector -> item.type }) { index, typeSelector ->
        FilterTypeSelector(selected = typeSelector.isSelected, type = typeSelector.type, onClick = {
            val newList = list.toMutableList().apply {
                this[index] = typeSelector.copy(isSelected = !typeSelector.isSelected)
            }
            onFilterChanged(
                filterPrice.copy(
                    filter = filter.copy(typesSelector = newList)
                )
            )
        })
    }
}

/**
 * Each database is drawn as a CircleSelector of 70 dp holding its DatabaseIcon, keyed by the
 * database string. A click flips that entry. Nothing stops every database from being turned off at
 * once.
 */
private fun LazyListScope.addDatabases(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.databasesSelector
    itemsIndexed(list, key = { _, item: DatabaseEnumSelector ->
        item.database
    }) { index, databaseSelector ->
        CircleSelector(
            size = 70.dp,
            selected = databaseSelector.isSelected,
            onClick = {
                val newList = list.toMutableList().apply {
                    // This works like the other rows: a fresh list is built with the single entry
                    // replaced, and the stored Filter list is never changed in place.
                    this[index] = databaseSelector.copy(isSelected = !databaseSelector.isSelected)
                }
                onFilterChanged(
                    filterPrice.copy(
                        filter = filter.copy(databasesSelector = newList)
                    )
                )
            },
            content = { DatabaseIcon(databaseSelector.database) }
        )
    }
}

/**
 * Attributes are keyed by attribute, and a click flips that entry's isSelected. The result goes
 * back through filter.copy and filterPrice.copy.
 */
private fun LazyListScope.addAttributes(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.attributesSelector
    itemsIndexed(list,
        key = { _, item: AttributeSelector -> item.attribute }) { index, attributeSelector ->
        FilterAttributeSelector(selected = attributeSelector.isSelected, attribute = attributeSelector.attribute,
            onClick = {
                val newList = list.toMutableList().apply {
                    this[index] = attributeSelector.copy(isSelected = !attributeSelector.isSelected)
                }
                onFilterChanged(
                    filterPrice.copy(
                        filter = filter.copy(attributesSelector = newList)
                    )
                )
            })
    }
}

/**
 * Arts are keyed by the art value, while the label shown comes from art.textValue. A click flips
 * only the tapped art. This builder is called only when the arts row's game and size condition
 * holds.
 */
private fun LazyListScope.addArts(
    filter: Filter, onFilterChanged: (FilterPrice) -> Unit, filterPrice: FilterPrice
) {
    val list = filter.artsSelector
    itemsIndexed(list, key = { _, item: ArtSelector -> item.art }) { index, artSelector ->
        FilterArtSelector(selected = artSelector.isSelected, art = artSelector.art.textValue, onClick = {
            val newList = list.toMutableList().apply {
                this[index] = artSelector.copy(isSelected = !artSelector.isSelected)
            }
            onFilterChanged(
                filterPrice.copy(
                    filter = filter.copy(artsSelector = newList)
                )
            )
        })
    }
}
