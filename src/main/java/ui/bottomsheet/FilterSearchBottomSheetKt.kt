/*
 * Renders the search-filter bottom sheet from one FilterSearch snapshot, with one selector group
 * for each filter dimension that has something to choose. Every tap builds a changed copy of the
 * filter with copy or reset and hands it to onFilterChanged. The sheet never stores the filter, so
 * a new selection only shows once the caller recomposes it with the returned value. The only local
 * state is count, the number carried by the PLUS and LESS collection filters; it is seeded from
 * the filter, moved within 1..9 by the arrow buttons and set back to 1 on reset. Whether the count
 * stepper and the more-filters link appear depends on GameState.gameType, which is read directly
 * rather than passed in.
 */
package ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.Res
import app.res.more_filters

import domain.model.FilterSearch
import domain.model.enumclass.FavoriteEnum
import domain.model.enumclass.FilterCollectionEnum

import app.core.GameState
import app.core.GameType
import app.filtersearch.FilterSearchComposables

import org.jetbrains.compose.resources.stringResource

import ui.base.BottomSheet
import ui.base.MenuIcon

import ui.filter.CircleSelector

/**
 * Takes the current filter and three callbacks. onFilterChanged receives each edited copy,
 * onMoreFilters is invoked only by the more-filters row, and onDismiss is handed to BottomSheet as
 * its onEnd action.
 */
@Composable
fun FilterSearchBottomSheet(
    filter: FilterSearch,
    onMoreFilters: () -> Unit,
    onFilterChanged: (FilterSearch) -> Unit,
    onDismiss: () -> Unit
) {

    // Count used by the PLUS / LESS collection filters
    var count by remember {
        // remember has no key, so count is read from the filter only on the first composition;
        // later filters from the caller do not re-seed it, and only the reset action and the
        // arrows change it. Example: a filter that opens with LESS(3) starts count at 3, while
        // ALL, CHECK, NO or a null collection starts it at 1.
        mutableStateOf(
            when (val selector = filter.collectionEnum) {
                is FilterCollectionEnum.PLUS -> selector.count
                is FilterCollectionEnum.LESS -> selector.count
                else -> 1
            }
        )
    }

    // The start action resets count before sending filter.reset(), so a later PLUS or LESS tap
    // starts again from 1 instead of reusing the old number.
    BottomSheet(
        color = MaterialTheme.colors.background,
        onEnd = onDismiss,
        icon = Icons.Default.Close,
        onStart = {
            count = 1
            onFilterChanged(filter.reset())
        }
    ) {
        // Only the Column scrolls vertically; the selector rows inside scroll horizontally, so the
        // two directions do not compete.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A group appears only when it offers more than one choice; an empty or single-entry
            // list hides it. Each item composable is built from the whole list, the filter and the
            // callback, and the lambda it returns is invoked with the item scope and the index.
            if(filter.databasesSelector.size > 1) {
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        end = 10.dp
                    )
                ) {
                    // LazyRow needs unique keys, so each database value must appear only once in
                    // databasesSelector. A duplicate makes Compose throw.
                    itemsIndexed(filter.databasesSelector, key = { _, databaseSelector -> databaseSelector.database }) { index, _ ->
                        DatabaseSelectorItem(filter.databasesSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Categories follow the same pattern, keyed by category, so each category must also be
            // unique within categoriesSelector.
            if(filter.categoriesSelector.size > 1) {
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        end = 10.dp
                    )
                ) {
                    itemsIndexed(filter.categoriesSelector, key = { _, categorySelector -> categorySelector.category }) { index, _ ->
                        CategorySelectorItemContent(filter.categoriesSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // A null favoriteEnum hides the favorite choices entirely. The three selectors are
            // mutually exclusive, since each one is marked selected by equality with a single
            // value and each tap replaces that value.
            if(filter.favoriteEnum != null) {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState())
                ) {
                    CircleSelector(
                        selected = filter.favoriteEnum == FavoriteEnum.ALL,
                        onClick = {
                            onFilterChanged(
                                filter.copy(
                                    favoriteEnum = FavoriteEnum.ALL
                                )
                            )
                        }
                    ) {
                        // The ALL option reuses the same circleSpacer content as the collection
                        // ALL option below.
                        FilterSearchComposables.circleSpacer(this)
                    }

                    CircleSelector(
                        selected = filter.favoriteEnum == FavoriteEnum.FAVORITE,
                        onClick = {
                            onFilterChanged(
                                filter.copy(
                                    favoriteEnum = FavoriteEnum.FAVORITE
                                )
                            )
                        }
                    ) {
                        FilterSearchComposables.cardFavorite(this)
                    }

                    CircleSelector(
                        selected = filter.favoriteEnum == FavoriteEnum.NO_FAVORITE,
                        onClick = {
                            onFilterChanged(
                                filter.copy(
                                    favoriteEnum = FavoriteEnum.NO_FAVORITE
                                )
                            )
                        }
                    ) {
                        FilterSearchComposables.cardFavoriteNo(this)
                    }
                }
            }

            // A null collectionEnum hides this whole block, including the PLUS/LESS stepper nested
            // inside it.
            if(filter.collectionEnum != null) {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState())
                ) {
                    CircleSelector(
                        selected = filter.collectionEnum == FilterCollectionEnum.ALL,
                        onClick = {
                            onFilterChanged(
                                filter.copy(
                                    collectionEnum = FilterCollectionEnum.ALL
                                )
                            )
                        }
                    ) {
                        FilterSearchComposables.circleSpacer(this)
                    }

                    CircleSelector(
                        selected = filter.collectionEnum == FilterCollectionEnum.CHECK,
                        onClick = {
                            onFilterChanged(
                                filter.copy(
                                    collectionEnum = FilterCollectionEnum.CHECK
                                )
                            )
                        }
                    ) {
                        FilterSearchComposables.circleCollectionCheck(this)
                    }

                    CircleSelector(
                        selected = filter.collectionEnum == FilterCollectionEnum.NO,
                        onClick = {
                            onFilterChanged(
                                filter.copy(
                                    collectionEnum = FilterCollectionEnum.NO
                                )
                            )
                        }
                    ) {
                        FilterSearchComposables.circleCollectionNo(this)
                    }
                }

                // PLUS, LESS and the count stepper are only offered for GameType.ONE_PIECE, and
                // only when the collection filter is present.
                if(GameState.gameType == GameType.ONE_PIECE) {
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Selection uses an is check, so PLUS is shown as selected whatever its
                        // number. A tap uses the current count, which means switching keeps the
                        // number. Example: with LESS(4) active and count 4, tapping PLUS sends
                        // PLUS(4).
                        CircleSelector(
                            selected = filter.collectionEnum is FilterCollectionEnum.PLUS,
                            onClick = {
                                onFilterChanged(
                                    filter.copy(
                                        collectionEnum = FilterCollectionEnum.PLUS(count)
                                    )
                                )
                            }
                        ) {
                            FilterSearchComposables.circleCollectionPlus(this)
                        }

                        // Like PLUS, a tap wraps the current count, so LESS(count) never starts
                        // below 1 or above 9.
                        CircleSelector(
                            selected = filter.collectionEnum is FilterCollectionEnum.LESS,
                            onClick = {
                                onFilterChanged(
                                    filter.copy(
                                        collectionEnum = FilterCollectionEnum.LESS(count)
                                    )
                                )
                            }
                        ) {
                            FilterSearchComposables.circleCollectionLess(this)
                        }

                        // Dimmed while neither PLUS nor LESS is selected
                        Box(
                            modifier = (
                                if (filter.collectionFilterLessOrPlus()) {
                                    // With no alpha the stepper is drawn at full opacity; alpha is
                                    // applied before the padding, so the padded area dims too.
                                    Modifier
                                } else {
                                    // Half opacity only dims the stepper. The arrow handlers below
                                    // do their own check before changing anything.
                                    Modifier.alpha(0.5f)
                                }
                            ).padding(4.dp)
                        ) {

                            // Border width and color follow the same condition as the dimming. The
                            // inactive case uses 0.dp in the surface color, which matches the
                            // surface background, so no outline shows.
                            Row(
                                modifier = Modifier.height(48.dp).border(
                                    if (filter.collectionFilterLessOrPlus()) {
                                        2.dp
                                    } else {
                                        0.dp
                                    },
                                    if (filter.collectionFilterLessOrPlus()) {
                                        MaterialTheme.colors.onSurface
                                    } else {
                                        MaterialTheme.colors.surface
                                    },
                                    RoundedCornerShape(4.dp)
                                ).background(MaterialTheme.colors.surface, RoundedCornerShape(4.dp))
                                    .clip(RoundedCornerShape(4.dp)),
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // The down arrow is the only control that lowers count, and it
                                // acts only while the collection filter passes
                                // collectionFilterLessOrPlus().
                                MenuIcon(
                                    imageVector = Icons.Default.KeyboardArrowDown,
                                    contentDescription = "Down",
                                    tint = MaterialTheme.colors.onSurface,
                                    onClick = {
                                        if (filter.collectionFilterLessOrPlus()) {
                                            // The lower bound is 1. count is decremented before
                                            // the copy is built, so the new value goes out.
                                            // Example: LESS(2) with count 2 becomes count 1 and
                                            // sends LESS(1). At 1 nothing changes and no callback
                                            // fires.
                                            if (count > 1) {
                                                count--

                                                onFilterChanged(
                                                    filter.copy(
                                                        collectionEnum = if (filter.collectionEnum is FilterCollectionEnum.PLUS) {
                                                            FilterCollectionEnum.PLUS(count)
                                                        } else {
                                                            FilterCollectionEnum.LESS(count)
                                                        }
                                                    )
                                                )
                                            }
                                        }
                                    }
                                )

                                // The current count is shown even while the stepper is dimmed.
                                // Because the arrows keep it between 1 and 9, it always fits on
                                // one line in the narrow 12.dp slot.
                                Text(
                                    text = count.toString(),
                                    modifier = Modifier.width(12.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.body2
                                )

                                // The up arrow mirrors the down arrow, with the same guard and the
                                // same choice between PLUS and LESS.
                                MenuIcon(
                                    imageVector = Icons.Default.KeyboardArrowUp,
                                    contentDescription = "Up",
                                    tint = MaterialTheme.colors.onSurface,
                                    onClick = {
                                        if (filter.collectionFilterLessOrPlus()) {
                                            // The upper bound is 9. Example: PLUS(8) with count 8
                                            // becomes count 9 and sends PLUS(9); a further tap at
                                            // 9 changes nothing and sends nothing.
                                            if (count < 9) {
                                                count++

                                                onFilterChanged(
                                                    filter.copy(
                                                        collectionEnum = if (filter.collectionEnum is FilterCollectionEnum.PLUS) {
                                                            FilterCollectionEnum.PLUS(count)
                                                        } else {
                                                            FilterCollectionEnum.LESS(count)
                                                        }
                                                    )
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }



            // Arts, rarities, colors and blocks repeat the database pattern. Each is shown only
            // with more than one entry and keyed by art, rarity, color or blockNumber, each of
            // which must be unique within its list.
            if(filter.artsSelector.size > 1) {
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        end = 10.dp
                    )
                ) {
                    itemsIndexed(filter.artsSelector, key = { _, artSelector -> artSelector.art }) { index, _ ->
                        ArtSelectorItem(filter.artsSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Rarity rows are keyed by rarity.
            if(filter.raritiesSelector.size > 1) {
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        end = 10.dp
                    )
                ) {
                    itemsIndexed(filter.raritiesSelector, key = { _, raritySelector -> raritySelector.rarity }) { index, _ ->
                        RaritySelectorItem(filter.raritiesSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Color rows are keyed by color.
            if(filter.colorsSelector.size > 1) {
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        end = 10.dp
                    )
                ) {
                    itemsIndexed(filter.colorsSelector, key = { _, colorSelector -> colorSelector.color }) { index, _ ->
                        ColorSelectorItem(filter.colorsSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // Block rows are keyed by blockNumber rather than by a name.
            if(filter.blocksSelector.size > 1) {
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        end = 10.dp
                    )
                ) {
                    itemsIndexed(filter.blocksSelector, key = { _, blockSelector -> blockSelector.blockNumber }) { index, _ ->
                        BlockSelectorItemContent(filter.blocksSelector, filter, onFilterChanged)(this, index)
                    }
                }
            }

            // The link to further filters is also offered only for GameType.ONE_PIECE, with 10.dp
            // spacers above and below it.
            if(GameState.gameType == GameType.ONE_PIECE) {

                Spacer(modifier = Modifier.size(10.dp))

                // The whole row is the tap target, and tapping anywhere on it only invokes
                // onMoreFilters; the filter itself is not changed here.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            onMoreFilters.invoke()
                        }
                        .clip(RoundedCornerShape(5.dp))
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The two dividers share the leftover width equally through weight(1f), which
                    // keeps the label and arrow centered between two faint lines.
                    Divider(
                        modifier = Modifier.weight(1f).height(1.dp),
                        color = MaterialTheme.colors.surface.copy(alpha = 0.5f)
                    )

                    // The localized label is upper-cased at display time, so the resource string
                    // itself can stay in normal case.
                    Text(
                        text = stringResource(Res.string.more_filters).uppercase(),
                        modifier = Modifier.padding(start = 20.dp, end = 12.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )


                    // The arrow is sized to ButtonDefaults.IconSize to match button icons, and the
                    // spacer after it balances the label's start padding.
                    Icon(
                        Icons.Default.KeyboardArrowDown,
                        "KeyboardArrowDown",
                        modifier = Modifier.size(ButtonDefaults.IconSize),
                        tint = MaterialTheme.colors.onSurface,
                    )

                    Spacer(modifier = Modifier.size(16.dp))

                    Divider(
                        modifier = Modifier.weight(1f).height(1.dp),
                        color = MaterialTheme.colors.surface.copy(alpha = 0.5f)
                    )
                }

                // The closing spacer matches the one above the link, so the link sits evenly
                // spaced above the Column's 12.dp bottom padding.
                Spacer(modifier = Modifier.size(10.dp))

            }
        }
    }
}
