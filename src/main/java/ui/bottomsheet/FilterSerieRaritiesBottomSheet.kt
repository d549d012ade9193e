/*
 * Shows a bottom sheet of horizontal chip rows for toggling the rarities, arts and tags of a
 * FilterSerie. Each row comes from a LazyListScope extension that draws one selector per list
 * entry. On a click, the row copies the current selector list, replaces the entry at the clicked
 * index and passes a copied FilterSerie to onFilterChanged. The sheet keeps no filter state
 * itself, so the caller must feed the new FilterSerie back in before any change shows.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.FilterSerie
import domain.model.selector.ArtSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TagSelector
import ui.base.BottomSheet
import ui.filter.FilterArtSelector
import ui.filter.FilterTagSelector
import ui.filter.FilterRaritySelector

@Composable
fun FilterSerieRaritiesBottomSheet (
    filterSerie: FilterSerie,
    onFilterChanged: (FilterSerie) -> Unit,
    onDismiss: () -> Unit
) {
    BottomSheet(
        color = MaterialTheme.colors.surface,
        onEnd = onDismiss) {
        Column (
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The rarities row is always drawn, even for an empty list, and each row remembers its
            // own scroll position.
            LazyRow(state = rememberLazyListState()) {
                raritiesRow(filterSerie, onFilterChanged)
            }

            // The arts row is only useful when there is more than one art to choose from
            if (filterSerie.artsSelector.size > 1) {
                LazyRow(state = rememberLazyListState()) {
                    artsRow(filterSerie, onFilterChanged)
                }
            }

            // With no tags, the tags row is left out entirely.
            if (!filterSerie.tagsSelector.isEmpty()) {
                LazyRow(state = rememberLazyListState()) {
                    tagsRow(filterSerie, onFilterChanged)
                }
            }
        }
    }
}

private fun LazyListScope.tagsRow(
    serie: FilterSerie,
    onFilterChanged: (FilterSerie) -> Unit
) {
    val tagsSelector = serie.tagsSelector
    // The item index matches the position in serie.tagsSelector because the same list is given as
    // items, so it can be used to replace the entry.
    itemsIndexed(
        items = tagsSelector,
        key = { index, tagSelector -> tagSelector.tag },
        contentType = { _, tagSelector -> null }
    ) { itemIndex, tagSelector ->
        FilterTagSelector(state = tagSelector.selectedState, tag = tagSelector.tag) { selectedState ->
            val newSelectors: MutableList<TagSelector> = mutableListOf()
            // A fresh list is filled so the FilterSerie passed in is never changed in place, and
            // the caller receives a new list.
            newSelectors.addAll(serie.tagsSelector)
            // The tag selector returns the new state it wants, which is stored as given rather
            // than flipped here.
            newSelectors[itemIndex] = tagSelector.copy(selectedState=selectedState)
            onFilterChanged(serie.copy(tagsSelector=newSelectors))
        }
    }
}

private fun LazyListScope.raritiesRow (
    serie : FilterSerie,
    onFilterChanged: (FilterSerie) -> Unit
) {
    val raritiesSelector = serie.raritiesSelector
    itemsIndexed(
        items = raritiesSelector,
        key = { index, rarity -> rarity.rarityCounter.rarity },
        contentType = { _, _ -> null }
    ) { itemIndex, item ->
        FilterRaritySelector(selected = item.isSelected, rarity = item.rarityCounter.rarity) {
            val newRaritiesSelector: MutableList<RaritySelector> = mutableListOf()
            newRaritiesSelector.addAll(serie.raritiesSelector)
            // This flips the flag, so a selected rarity becomes unselected and the reverse.
            newRaritiesSelector[itemIndex] = item.copy(isSelected = !item.isSelected)
            onFilterChanged(serie.copy(raritiesSelector = newRaritiesSelector))
        }
    }
}

private fun LazyListScope.artsRow (
    serie: FilterSerie,
    onFilterChanged: (FilterSerie) -> Unit
) {
    val artsSelector = serie.artsSelector
    itemsIndexed(
        items = artsSelector,
        key = { index, art -> art.art },
        contentType = { _, _ -> null }
    ) { itemIndex, item ->
        FilterArtSelector(selected = item.isSelected, art = item.art.textValue) {
            val newArtsSelector: MutableList<ArtSelector> = mutableListOf()
            newArtsSelector.addAll(serie.artsSelector)
            // This flips the art's selection in the same way as the rarities row.
            newArtsSelector[itemIndex] = item.copy(isSelected = !item.isSelected)
            onFilterChanged(serie.copy(artsSelector = newArtsSelector))
        }
    }
}
