/*
 * Shows a bottom sheet of card-filter controls and turns every tap into a new Filter handed to
 * onFilterChanged; the sheet never changes the Filter it was given. Private helpers build each new
 * Filter with copy: sort toggles, collection modes and counter steps. FilterRaritiesBottomSheet
 * lays out the rows and wires each control to one helper. One remembered counter is shared by the
 * reset action, the PLUS/LESS selectors and the arrow buttons. The screen only shows a change once
 * the caller passes the updated Filter back in as `filter`.
 */
package ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.GameState
import app.core.GameType
import app.filtersearch.FilterSearchComposables
import domain.model.Filter
import domain.model.FilterSerie
import domain.model.enumclass.DatabaseEnumSelector
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterSortEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.ColorSelector
import domain.model.selector.EditionSelector
import domain.model.selector.LanguageSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import ui.base.BottomSheet
import ui.base.MenuIcon
import ui.filter.CircleSelector
import ui.filter.FilterSortSelector

/**
 * Reads and writes go through the MutableState's value, so the counter Text that reads it
 * recomposes whenever a helper changes it.
 */
private fun readCount(count: MutableState<Int>): Int = count.value

private fun writeCount(count: MutableState<Int>, value: Int) {
    count.value = value
}

/**
 * Puts the counter back to 1 before emitting the reset filter, so a later PLUS or LESS tap starts
 * again from 1 rather than from the old count.
 */
private fun resetFilter(onFilterChanged: (Filter) -> Unit, filter: Filter, count: MutableState<Int>) {
    writeCount(count, 1)
    onFilterChanged(filter.reset())
}

/**
 * Tapping the same key twice flips its direction: RARITY_ASC becomes RARITY_DESC. From RARITY_DESC
 * or from any other sort (e.g. NUMBER_DESC) the result is RARITY_ASC, so a newly chosen key always
 * starts ascending.
 */
private fun sortByRarity(onFilterChanged: (Filter) -> Unit, filter: Filter) {
    val sortEnum = filter.sortEnum
    val fse = FilterSortEnum.RARITY_ASC
    onFilterChanged(filter.copy(sortEnum = if (sortEnum == FilterSortEnum.RARITY_ASC) FilterSortEnum.RARITY_DESC else fse))
}

/**
 * Uses the same ASC/DESC toggle as the other sort keys, but it can only be reached from the "$"
 * chip, which is drawn only when showPrice is true.
 */
private fun sortByPrice(onFilterChanged: (Filter) -> Unit, filter: Filter) {
    val sortEnum = filter.sortEnum
    val fse = FilterSortEnum.PRICE_ASC
    onFilterChanged(filter.copy(sortEnum = if (sortEnum == FilterSortEnum.PRICE_ASC) FilterSortEnum.PRICE_DESC else fse))
}

private fun sortByNumber(onFilterChanged: (Filter) -> Unit, filter: Filter) {
    val sortEnum = filter.sortEnum
    val fse = FilterSortEnum.NUMBER_ASC
    onFilterChanged(filter.copy(sortEnum = if (sortEnum == FilterSortEnum.NUMBER_ASC) FilterSortEnum.NUMBER_DESC else fse))
}

private fun sortByAlpha(onFilterChanged: (Filter) -> Unit, filter: Filter) {
    val sortEnum = filter.sortEnum
    val fse = FilterSortEnum.ALPHA_ASC
    onFilterChanged(filter.copy(sortEnum = if (sortEnum == FilterSortEnum.ALPHA_ASC) FilterSortEnum.ALPHA_DESC else fse))
}

/**
 * ALL, CHECK and NO replace whatever collection mode was set, including PLUS or LESS. The counter
 * state keeps its value, so returning to PLUS or LESS later reuses it.
 */
private fun selectAllCollection(onFilterChanged: (Filter) -> Unit, filter: Filter) {
    onFilterChanged(filter.copy(collectionEnum = FilterCollectionEnum.ALL))
}

private fun selectCheckedCollection(onFilterChanged: (Filter) -> Unit, filter: Filter) {
    onFilterChanged(filter.copy(collectionEnum = FilterCollectionEnum.CHECK))
}

private fun selectNoCollection(onFilterChanged: (Filter) -> Unit, filter: Filter) {
    onFilterChanged(filter.copy(collectionEnum = FilterCollectionEnum.NO))
}

/**
 * The mode takes the counter's value at tap time, so switching from PLUS(3) to LESS yields
 * LESS(3). The counter itself is not changed here.
 */
private fun selectPlusCollection(onFilterChanged: (Filter) -> Unit, filter: Filter, count: MutableState<Int>) {
    onFilterChanged(filter.copy(collectionEnum = FilterCollectionEnum.PLUS(readCount(count))))
}

private fun selectLessCollection(onFilterChanged: (Filter) -> Unit, filter: Filter, count: MutableState<Int>) {
    onFilterChanged(filter.copy(collectionEnum = FilterCollectionEnum.LESS(readCount(count))))
}

/**
 * Acts only while the filter is in PLUS or LESS mode and the counter is above 1, so the counter
 * never goes below 1. The state is written first and then read back, so the emitted copy carries
 * the new value in the same variant. For example PLUS(2) becomes counter 1 and PLUS(1); at 1 a tap
 * does nothing.
 */
private fun decreaseCount(filter: Filter, onFilterChanged: (Filter) -> Unit, count: MutableState<Int>) {
    if (filter.collectionFilterLessOrPlus() && readCount(count) > 1) {
        writeCount(count, readCount(count) - 1)
        onFilterChanged(
            filter.copy(
                collectionEnum = if (filter.collectionEnum is FilterCollectionEnum.PLUS) FilterCollectionEnum.PLUS(
                    readCount(count)
                ) else FilterCollectionEnum.LESS(readCount(count))
            )
        )
    }
}

/**
 * Mirrors decreaseCount with an upper bound of 9, so together they keep the counter within 1..9.
 * For example LESS(4) becomes LESS(5), while LESS(9) is left unchanged.
 */
private fun increaseCount(filter: Filter, onFilterChanged: (Filter) -> Unit, count: MutableState<Int>) {
    if (filter.collectionFilterLessOrPlus() && readCount(count) < 9) {
        writeCount(count, readCount(count) + 1)
        onFilterChanged(
            filter.copy(
                collectionEnum = if (filter.collectionEnum is FilterCollectionEnum.PLUS) FilterCollectionEnum.PLUS(
                    readCount(count)
                ) else FilterCollectionEnum.LESS(readCount(count))
            )
        )
    }
}

/**
 * Every key function has the (index, item) shape that itemsIndexed expects for `key`, so it can be
 * passed as a function reference. The index is ignored and the key comes only from the item's
 * value. That value must therefore be unique within its list, because a LazyRow does not accept
 * duplicate keys.
 */
private fun artKey(index: Int, artSelector: ArtSelector): Any = artSelector.art

private fun databaseKey(index: Int, databaseSelector: DatabaseEnumSelector): Any = databaseSelector.database

private fun rarityKey(index: Int, raritySelector: RaritySelector): Any = raritySelector.rarityCounter.rarity

private fun editionKey(index: Int, editionSelector: EditionSelector): Any = editionSelector.edition.value

private fun languageKey(index: Int, languageSelector: LanguageSelector): Any = languageSelector.language.value

private fun tagKey(index: Int, tagSelector: TagSelector): Any = tagSelector.tag

private fun colorKey(index: Int, colorSelector: ColorSelector): Any = colorSelector.color

private fun typeKey(index: Int, typeSelector: TypeSelector): Any = typeSelector.type

private fun attributeKey(index: Int, attributeSelector: AttributeSelector): Any = attributeSelector.attribute

@Composable
fun FilterRaritiesBottomSheet(filter: Filter, serie: FilterSerie? = null, showPrice: Boolean = false, onFilterChanged: (Filter) -> Unit, onDismiss: () -> Unit) {
    // When a serie is given and isArtsSelect() is true, only the filter's arts whose art value is
    // selected in the serie are kept. For example, a serie with A and B selected and a filter with
    // A, B and C gives A and B. In every other case the full list is used.
    val artsList = if (serie!= null && serie.isArtsSelect()) {
        val selectedArts = serie.artsSelector.filter { it.isSelected }.map { it.art }
        filter.artsSelector.filter { selectedArts.contains(it.art) }
    } else {
        filter.artsSelector
    }
    // Applies the same serie restriction to rarities, matching on rarityCounter.rarity. The result
    // drives both the visibility of the rarity row and which of its items are drawn.
    val raritiesList = if (serie!= null && serie.isRaritiesSelect()) {
        val selectedRarities = serie.raritiesSelector.filter { it.isSelected }.map { it.rarityCounter.rarity }
        filter.raritiesSelector.filter { selectedRarities.contains(it.rarityCounter.rarity) }
    } else {
        filter.raritiesSelector
    }
    // Seeded once from the incoming PLUS or LESS count, falling back to 1 for any other mode;
    // opening the sheet on LESS(4) shows 4. remember has no keys, so a filter changed from outside
    // does not re-seed it. Only the helpers in this file keep it in step.
    val count = remember {
        mutableStateOf(
            (filter.collectionEnum as? FilterCollectionEnum.PLUS)?.count
                ?: (filter.collectionEnum as? FilterCollectionEnum.LESS)?.count ?: 1
        )
    }

    // The start icon resets the filter and the counter together. The end Close only dismisses the
    // sheet and keeps the current filter.
    BottomSheet(MaterialTheme.colorScheme.surface, onDismiss, Icons.Default.Close, { resetFilter(onFilterChanged, filter, count) }) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Databases
            if (filter.databasesSelector.size > 1) {
                // Shown only when there is more than one database to choose between; each item's
                // content receives its index and the whole list.
                LazyRow(state = rememberLazyListState()) {
                    itemsIndexed(items = filter.databasesSelector, key = ::databaseKey) { index, _ ->
                        DatabaseEnumItemContent(filter.databasesSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Sort Section
            Row {
                // Each chip is marked selected when the filter sorts by its key in either
                // direction, and ascending is true only for that key's ASC value. The labels "1",
                // "A", "R" and "$" stand for number, alphabetical, rarity and price.
                FilterSortSelector(selected = filter.sortEnum == FilterSortEnum.NUMBER_ASC || filter.sortEnum == FilterSortEnum.NUMBER_DESC, ascending = filter.sortEnum == FilterSortEnum.NUMBER_ASC, text = "1") { sortByNumber(onFilterChanged, filter) }
                FilterSortSelector(selected = filter.sortEnum == FilterSortEnum.ALPHA_ASC || filter.sortEnum == FilterSortEnum.ALPHA_DESC, ascending = filter.sortEnum == FilterSortEnum.ALPHA_ASC, text = "A") { sortByAlpha(onFilterChanged, filter) }
                FilterSortSelector(selected = filter.sortEnum == FilterSortEnum.RARITY_ASC || filter.sortEnum == FilterSortEnum.RARITY_DESC, ascending = filter.sortEnum == FilterSortEnum.RARITY_ASC, text = "R") { sortByRarity(onFilterChanged, filter) }
                if (showPrice)
                    FilterSortSelector(selected = filter.sortEnum == FilterSortEnum.PRICE_ASC || filter.sortEnum == FilterSortEnum.PRICE_DESC, ascending = filter.sortEnum == FilterSortEnum.PRICE_ASC, text = "$") { sortByPrice(onFilterChanged, filter) }
            }

            // Collection Section
            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                // ALL, CHECK and NO are compared with ==, while PLUS and LESS below are tested
                // with `is`, because those two carry a count and any count should light their
                // selector.
                CircleSelector(
                    selected = filter.collectionEnum == FilterCollectionEnum.ALL,
                    onClick = { selectAllCollection(onFilterChanged, filter) },
                    content = FilterSearchComposables.circleSpacer
                )
                CircleSelector(
                    selected = filter.collectionEnum == FilterCollectionEnum.CHECK,
                    onClick = { selectCheckedCollection(onFilterChanged, filter) },
                    content = FilterSearchComposables.circleCollectionCheck
                )
                CircleSelector(
                    selected = filter.collectionEnum == FilterCollectionEnum.NO,
                    onClick = { selectNoCollection(onFilterChanged, filter) },
                    content = FilterSearchComposables.circleCollectionNo
                )
            }

            // ONE PIECE ONLY
            if (GameState.currentGameType == GameType.ONE_PIECE) {
                // The game type is read from the global GameState during composition, so this row,
                // the arts row and the hiding of languages all follow the current game.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // PLUS and LESS send the counter's current value, so the number shown beside
                    // them is the one applied.
                    CircleSelector(
                        selected = filter.collectionEnum is FilterCollectionEnum.PLUS,
                        onClick = { selectPlusCollection(onFilterChanged, filter, count) },
                        content = FilterSearchComposables.circleCollectionPlus
                    )
                    CircleSelector(
                        selected = filter.collectionEnum is FilterCollectionEnum.LESS,
                        onClick = { selectLessCollection(onFilterChanged, filter, count) },
                        content = FilterSearchComposables.circleCollectionLess
                    )
                    // The counter is dimmed while neither PLUS nor LESS is selected
                    Box(
                        modifier = (if (filter.collectionFilterLessOrPlus()) Modifier else Modifier.alpha(0.5f))
                            .padding(4.dp)
                    ) {
                        // The border is 2dp in the primary colour while PLUS or LESS is active,
                        // and 0dp otherwise.
                        Row(
                            modifier = Modifier.height(48.dp)
                                .border(
                                    if (filter.collectionFilterLessOrPlus()) 2.dp else 0.dp,
                                    if (filter.collectionFilterLessOrPlus()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                                    RoundedCornerShape(4.dp)
                                )
                                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(4.dp))
                                .clip(RoundedCornerShape(4.dp)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Both arrows stay clickable while dimmed, but their helpers return
                            // early unless PLUS or LESS is selected, so taps then change nothing.
                            MenuIcon(Icons.Default.KeyboardArrowDown, "Down", MaterialTheme.colorScheme.onSurface) {
                                decreaseCount(
                                    filter,
                                    onFilterChanged,
                                    count
                                )
                            }
                            // The 12dp width and single line are enough for one digit, which the
                            // 1..9 bounds in the step helpers guarantee.
                            Text(
                                modifier = Modifier.width(12.dp),
                                text = readCount(count).toString(),
                                fontSize = 12.sp,
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            MenuIcon(Icons.Default.KeyboardArrowUp, "Up", MaterialTheme.colorScheme.onSurface) {
                                increaseCount(
                                    filter,
                                    onFilterChanged,
                                    count
                                )
                            }
                        }
                    }
                }
            }

            // Arts
            if (GameState.currentGameType == GameType.ONE_PIECE && artsList.size > 1) {
                // Needs both the One Piece game type and more than one art after the serie
                // restriction. artsList supplies both the items and the list passed to each item.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = artsList, key = ::artKey) { index, _ ->
                        ArtItemContent(artsList, artsList, onFilterChanged, filter)(this, index)
                    }
                }
            }

            // Rarities
            if (raritiesList.size > 1) {
                // Iterates the full filter.raritiesSelector, so the index passed to
                // RarityItemContent is a position in the unrestricted list. Items outside
                // raritiesList emit no content. The row appears only when the restricted list has
                // more than one entry.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = filter.raritiesSelector, key = ::rarityKey) { index, raritySelector ->
                        // Only the rarities of the selected serie are offered
                        if (raritiesList.contains(raritySelector)) {
                            // Here the index refers to filter.raritiesSelector, which is why that
                            // full list is passed rather than raritiesList.
                            RarityItemContent(filter.raritiesSelector, filter.raritiesSelector, onFilterChanged, filter)(this, index)
                        }
                    }
                }
            }

            // Editions
            if (filter.editionsSelector.size > 1) {
                // Like the other selector rows, editions only appear when there is a real choice,
                // meaning more than one entry.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = filter.editionsSelector, key = ::editionKey) { index, _ ->
                        EditionItemContent(filter.editionsSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Languages
            if (GameState.currentGameType != GameType.ONE_PIECE && filter.languagesSelector.size > 1) {
                // Languages are offered for every game except One Piece, and only when there is
                // more than one.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = filter.languagesSelector, key = ::languageKey) { index, _ ->
                        LanguageItemContent(filter.languagesSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Tags
            if (filter.tagsSelector.isNotEmpty()) {
                // Unlike the other rows, tags are shown as soon as there is at least one, so a
                // single tag still gets its own row.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = filter.tagsSelector, key = ::tagKey) { index, _ ->
                        TagSelectorItem(filter.tagsSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Colors
            if (filter.colorsSelector.size > 1) {
                // Colours are keyed by colorSelector.color, so each colour may appear only once in
                // the list.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = filter.colorsSelector, key = ::colorKey) { index, _ ->
                        ColorSelectorItem(filter.colorsSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Types
            if (filter.typesSelector.size > 1) {
                // Types follow the same more-than-one rule and are keyed by typeSelector.type.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = filter.typesSelector, key = ::typeKey) { index, _ ->
                        TypeSelectorItem(filter.typesSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Attributes
            if (filter.attributesSelector.size > 1) {
                // Attributes close the sheet's column and are keyed by
                // attributeSelector.attribute, so duplicate attribute values in the list are not
                // allowed.
                LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(start = 10.dp, end = 10.dp)) {
                    itemsIndexed(items = filter.attributesSelector, key = ::attributeKey) { index, _ ->
                        AttributeSelectorItem(filter.attributesSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }
        }
    }
}
